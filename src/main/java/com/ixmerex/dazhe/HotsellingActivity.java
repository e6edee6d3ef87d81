/*
 * Shows a web page in a WebView when ConnectInternet.isConnectInternet returns true, and sends
 * every link the user follows to WebpageActivity instead of loading it here. onCreate binds the
 * views and starts the load, then enables JavaScript and installs the page client through
 * allListener. The client keeps a progress bar visible from the start of each page until the page
 * finishes or three seconds pass, whichever comes first. The Back key switches the tab host held
 * by AppFlag to its discount tab instead of closing the screen.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.myview.MyWebView;
import com.ixmerex.dazhe.util.AppFlag;
import com.ixmerex.dazhe.util.ConnectInternet;
import com.ixmerex.dazhe.util.HttpUrl;

/**
 * 热卖团
 */
public class HotsellingActivity extends Activity {

	private ProgressBar progressBar1 = null;
	private MyWebView webview;
	private TextView titile = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotselling);

		progressBar1 = (ProgressBar) findViewById(R.id.main_layout0);
		webview = (MyWebView) findViewById(R.id.webview1);
		titile = (TextView) findViewById(R.id.title);
		titile.setText("热卖团");

		// 连接网络
		Boolean connect = ConnectInternet.isConnectInternet(getApplicationContext());
		// Without a connection nothing is loaded and only a toast is shown, but the WebView
		// settings and listener below are still applied.
		if (connect) {
			webview.loadUrl(HttpUrl.remai);
		} else {
			Toast.makeText(getApplicationContext(), "网络未打开！请检查网络设置...",
					Toast.LENGTH_LONG).show();
		}
		// 能加载js
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.clearHistory();// 清除历史记录
		// 监听事件
		allListener();
	}

	private void allListener() {

		// 点击网页后跳转至下一界面，而不是在当前界面继续加载该地址
		webview.setWebViewClient(new WebViewClient() {
			// 开始提示条
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar1.setVisibility(View.VISIBLE);
				// Hides the bar after 3000 ms even if onPageFinished never arrives, so a stalled
				// page does not leave it showing.
				delayed(3000);
				super.onPageStarted(view, url, favicon);
			}

			// 结束提示条
			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar1.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}

			// 延时结束后隐藏提示条
			Handler handler_s = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// The handler is built while allListener runs on the main thread, so this also
					// runs there and may touch the bar. Code 1 is the normal timeout and -1 an
					// interrupted sleep, and both hide it.
					switch (msg.what) {
					case 1:
					case -1:
						progressBar1.setVisibility(View.GONE);
						break;
					}
				}

			};

			// Sleeps on its own thread so the UI thread is not blocked, then posts the outcome
			// back to handler_s.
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

			// 设置跳转
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 跳转至新界面，展示网页
				Intent it = new Intent(HotsellingActivity.this,
						WebpageActivity.class);
				// 传递要跳转界面的网址
				it.putExtra("Url", url);
				// 传递标题
				it.putExtra("Title", "热卖团");
				startActivity(it);
				// 返回true表示由应用自己处理这个网址，而不是在当前WebView中加载
				return true;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes Back: the shared radio group and tab host from AppFlag both move to
			// discount, and returning true keeps this activity from finishing.
			AppFlag.getRadioGroup().check(R.id.radio_discount);
			// 切换到底层到界面
			AppFlag.getTabHost().setCurrentTabByTag("discount");
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so Umeng analytics records when this screen is
		// shown and left.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
