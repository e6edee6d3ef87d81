/*
 * Shows the page named by the intent's "url" extra in a WebView, with refresh, forward and back
 * buttons. Its WebViewClient loads http and https links in place, counting each one in backNum,
 * and hands other schemes to another app. firstNum is set by a handler message three seconds after
 * start, and back is refused unless backNum is above it. Unlike the detail screen, it injects no
 * script and sets no download listener. Each pause and resume is reported to two analytics
 * platforms.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.R;

public class MytaobaoActivity extends Activity {
	
	private WebView webview;
	private TextView textview;
	private ImageView back,goone,backone,refresh;
	private Activity activity;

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
		
		webview.getSettings().setBuiltInZoomControls(true);
		
		String url = getIntent().getStringExtra("url");
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.loadUrl(url);
		webview.clearHistory(); // 这个是清空历史的
		
		// After 3 s the handler copies backNum into firstNum, so links followed before then cannot
		// be stepped back past. If the sleep throws, no message is sent and firstNum stays 0.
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

		allListener();
	}
	
	private void allListener(){
		webview.setWebViewClient(new WebViewClient() {
			
			// Both page callbacks only call super, so the page is shown as loaded.
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A URL that contains "tel:" anywhere is neither loaded nor handed on. The true
				// returned below still stops the WebView from loading it.
				if(url.indexOf("tel:")<0){
					// Counts only a link loaded here, not one handed to another app.
					Uri uri = Uri.parse(url);
					if(uri.getScheme().equals("http")||uri.getScheme().equals("https") ){
					// http/https 地址直接交给 WebView 加载
						    backNum++;
						    view.loadUrl(url);
					 }else{
								 // Any other scheme goes to an app that handles ACTION_VIEW. A
								 // failure to start one is ignored and the current page stays.
								 Intent it = new Intent(Intent.ACTION_VIEW,uri); 
								 try{  
									 startActivity(it); 
								 }catch(Exception e){
									 
								 }
					 }  
				   }
					 // Returning true means the WebView never loads the link by itself; the
					 // http/https branch loads it explicitly.
					 return true;
			 }
		});
		refresh.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				webview.reload();  //刷新
			}
		});
		goone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(webview.canGoForward()){
					webview.goForward();  //下一页
					backNum++;
				}else{
					Toast.makeText(MytaobaoActivity.this, "不能再往前了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		backone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: three links followed after the 3 s mark give backNum 3 over firstNum 0,
				// so three back steps are allowed before the toast appears.
				if(firstNum<backNum){
					webview.goBack();  //返回上一页面
					backNum--;
				}else{
					Toast.makeText(MytaobaoActivity.this, "不能再往后了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	// 延时后把当前位置设为后退的起点
	Handler handlerSleep = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The message's fields are not read; only the backNum at arrival time matters.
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
