/*
 * Shows the page named by the intent's "url" extra in a WebView, with refresh, forward and back
 * buttons. backNum counts the steps taken through those buttons. firstNum is set once, by a
 * handler message posted three seconds after start, and back is refused unless backNum is above
 * it. Downloads go to the listener below, and each pause and resume is reported to two analytics
 * platforms.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.R;

public class GengduoActivity extends Activity {
	
	private WebView webview;
	private TextView textview;
	private ImageView back,goone,backone,refresh;
	private Activity activity;

	/**
	 * Net steps moved through the forward and back buttons. Back is allowed only while this
	 * exceeds firstNum.
	 */
	private int backNum=0;
	private int firstNum = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_detail);
		
		refresh=(ImageView) findViewById(R.id.refresh);
		goone=(ImageView) findViewById(R.id.goOne);
		backone=(ImageView) findViewById(R.id.backOne);
		
		webview=(WebView) findViewById(R.id.webview);
		
		webview.getSettings().setBuiltInZoomControls(true); //显示放大缩小按钮
		
		String url = getIntent().getStringExtra("url");
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.loadUrl(url);
		webview.clearHistory(); // 这个是清空历史的
		// Waits 3 s on a background thread and then messages handlerSleep. The handler runs on the
		// main thread because it was built there as a field during construction. If the sleep
		// throws, the exception is swallowed, no message is sent and firstNum stays 0.
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(3000);
					handlerSleep.sendMessage(handlerSleep.obtainMessage(100,
							1));
				} catch (Exception e) {
				}
			}
		}).start();

		// Downloads are not done in-app; the URL is handed to whichever app takes ACTION_VIEW for
		// it, and dropped when none does.
		webview.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		});
		allListener();
		
	}
	private void allListener(){
		refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webview.reload();  //刷新
			}
		});
		goone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Forward moves only when the WebView holds a forward entry, and each move raises
				// backNum by one.
				if(webview.canGoForward()){
					webview.goForward();  //下一页
					backNum++;
				}else{
					Toast.makeText(GengduoActivity.this, "不能再往前了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		backone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no WebViewClient here, backNum changes only through these two buttons.
				// Example: firstNum 0 and backNum 1 allow one back step, which returns backNum to
				// 0; further presses only show the toast.
				if(firstNum<backNum){
					webview.goBack();  //返回上一页面
					backNum--;
				}else{
					Toast.makeText(GengduoActivity.this, "不能再往后了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	// 延时后把当前位置设为后退的起点
	Handler handlerSleep = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message's what (100) and obj (1) are not read; only its arrival matters.
			// Example: backNum 2 at that moment makes firstNum 2.
			firstNum = backNum;
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the resume calls below for both analytics platforms.
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}
	
	

}
