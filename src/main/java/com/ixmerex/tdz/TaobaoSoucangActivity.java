/*
 * Shows the page named by the intent's "url" extra in a WebView, runs a JavaScript snippet on
 * every finished page, and offers refresh, forward and back buttons. The snippet is read from
 * MobclickAgent's online parameter "js_value", with a built-in script used when that is empty or
 * absent. Two counters, backNum and firstNum, track navigation inside the WebView so the back
 * button stops at the page reached during the first three seconds.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.R;

public class TaobaoSoucangActivity extends Activity {
	
	private WebView webview;
	private String js_value = null;
	private String url = null;
	private ImageView refresh,goone,backone;
	/**
	 * Counts navigations since load: plus one for each link followed in the WebView and each
	 * forward step, minus one for each back step.
	 */
	private int backNum = 0;
	/**
	 * Baseline copied from backNum three seconds after creation; the back button works only while
	 * backNum is above it.
	 */
	private int firstNum = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taobaoshoucang);
		
		refresh = (ImageView) findViewById(R.id.refresh);
		goone = (ImageView) findViewById(R.id.goOne);
		backone = (ImageView) findViewById(R.id.backOne);
		url = this.getIntent().getStringExtra("url");
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setBuiltInZoomControls(true);
		MobclickAgent.updateOnlineConfig(this);
		js_value= MobclickAgent.getConfigParams(this, "js_value");
		// "".equals(null) is false, so a null value still reaches the second test without
		// throwing.
		if("".equals(js_value) || js_value==null){
			js_value = "var removead=document.getElementById('J_smartFrame');removead.parentNode.removeChild(removead);document.getElementById(\"smartAd\").style.visibility=\"hidden\";document.title=document.title.replace(/折800|【天天特价】|一家网/g,'');var tb_title1=document.querySelector(\".d-info\").innerHTML;document.querySelector(\".d-info\").innerHTML=tb_title1.replace(/折800|【天天特价】|一家网/g,'');document.getElementById('J_NoArea').innerHTML='<span>宝贝已抢光</span>';var removetm=document.getElementById('-banner');removetm.parentNode.removeChild(removetm);";
		}
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setDrawingCacheEnabled(true);
        webview.canGoBackOrForward(10);
        webview.loadUrl(url);
        webview.clearHistory();
        
        // Sleeps three seconds off the main thread, then posts to handlerSleep; links followed
        // during the first load before then become the baseline. If two such links were counted,
        // backNum=2 becomes firstNum=2, so back is refused at that page.
        new Thread(new Runnable(){
			public void run(){
				try {
					 Thread.sleep(3000);
				     handlerSleep.sendMessage(handlerSleep.obtainMessage(100,1));
				} catch (Exception e) {
					
				}
			}
		}).start();
        this.allListener();
	}
	
	/**
	 * Created on the main thread with the activity, so handleMessage runs there; it ignores the
	 * message content and only records the baseline.
	 */
	Handler handlerSleep = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			firstNum = backNum;
		}
	};
	
	private void allListener(){
		webview.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Injects the script after every finished load, including pages reached by links
				// or by the buttons.
				TaobaoSoucangActivity.this.webview.loadUrl("javascript:"+TaobaoSoucangActivity.this.js_value);
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Every non-tel: link loads in this same WebView and is counted. Returning true
				// for all URLs means tel: links are neither dialed nor loaded.
				if (url.indexOf("tel:") < 0) {
					backNum ++;
					view.loadUrl(url);
				}
				return true;
			}
		});
		refresh.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				webview.reload();
			}
		});
		goone.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				if(webview.canGoForward()){
					webview.goForward();
					// A forward step counts like a new navigation so that back can undo it.
					backNum ++;
				}else{
					Toast.makeText(TaobaoSoucangActivity.this, "不能再往前了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		backone.setOnClickListener(new OnClickListener(){
			public void onClick(View v){
				// With backNum=3 and firstNum=1, two back steps are allowed, then the toast is
				// shown.
				if(firstNum < backNum){
					webview.goBack();
					backNum--;
				}else{
					Toast.makeText(TaobaoSoucangActivity.this, "不能再往后了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
	}
	//数据统计，页面方式。
	@Override
	protected void onPause(){
		// Statistics pause is paired with the resume calls below.
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}
	

}
