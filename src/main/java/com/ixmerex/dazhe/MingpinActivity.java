/*
 * Shows one fixed web page in a WebView under the title 名品团, with a back button that closes the
 * screen and a loading progress bar. onCreate loads the page only if the connectivity check
 * passes, otherwise it shows a toast, then enables JavaScript and wires the listeners. Links the
 * page navigates to are opened in WebpageActivity rather than in place. The progress bar appears
 * when a page starts and hides when it finishes or after three seconds, whichever comes first.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.myview.MyWebView;
import com.ixmerex.dazhe.util.ConnectInternet;
import com.ixmerex.dazhe.util.HttpUrl;

//名品团界面
public class MingpinActivity extends Activity{
	private ImageView back;
	private ProgressBar progressBar1 = null;
	private MyWebView webview;
	private TextView titile=null;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mingpin);
		progressBar1=(ProgressBar) findViewById(R.id.main_layout0);
		webview=(MyWebView) findViewById(R.id.webview1);
		titile=(TextView) findViewById(R.id.title);
		back=(ImageView) findViewById(R.id.back);
		titile.setText("名品团");
		// When offline nothing is loaded and the page stays blank, with no retry.
		Boolean con=ConnectInternet.isConnectInternet(this.getApplicationContext());
		if(con){
			webview.loadUrl(HttpUrl.mingpin);
		}else{
			Toast.makeText(getApplicationContext(), "网络未打开！请检查网络设置...", Toast.LENGTH_LONG).show();
		}
		WebSettings webSettings = webview.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.clearHistory();
		allListener();
	}

	private void allListener() {
		OnClickListener listener=new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.back:
					MingpinActivity.this.finish();
					break;

				default:
					break;
				}

			}
		};
		back.setOnClickListener(listener);
		webview.setWebViewClient(new WebViewClient() {
			// Built on the main thread during onCreate, so its messages run there, letting the
			// background timer safely change the progress bar.
			Handler handler_s=new Handler(){
				public void handleMessage(Message msg) {
					switch (msg.what) {
					// -1 means the sleep was interrupted and 1 means it expired; both hide the
					// bar.
					case -1:
					case 1:
						progressBar1.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				};
			};
			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar1.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar1.setVisibility(View.VISIBLE);
				// Caps the visible spinner at 3000 ms even if the page is still loading; each page
				// start spawns another timer thread.
				delayed(3000);
				super.onPageStarted(view, url, favicon);
			}
			private void delayed(final int time) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(time);
							handler_s.sendMessage(handler_s.obtainMessage(1));
						} catch (Exception e) {
							handler_s.sendMessage(handler_s.obtainMessage(-1));
						}
					}
				}).start();
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Intent it=new Intent(MingpinActivity.this,WebpageActivity.class);
				it.putExtra("Url", url);
				it.putExtra("Title", "名品团");
				startActivity(it);
				// Returning true stops this WebView from navigating, so it keeps showing the first
				// page.
				return true;
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics library can time the visit.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
