/*
 * Opens a product page in a WebView and runs a script in it after every page finishes loading. The
 * address is built from the intent's "id" extra, the device's ANDROID_ID, the app version and two
 * string resources. The script is the Umeng online parameter "js_value", or a built-in script when
 * that value is null or empty. The WebViewClient routes link clicks: http and https load in place
 * and raise backNum, and other schemes go to another app. firstNum is fixed by a delayed handler
 * message, and together with backNum it gates the back button.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.R;
import com.ixmerex.service.DbDatabase;
import com.ixmerex.service.Source;

public class GoodsDetailActivity extends Activity {

	private WebView webview;
	private TextView textview;
	private ImageView back,goone,backone,refresh,shoucang;
	private Activity activity;

	private int backNum=0;
	private int firstNum = 0;
	private String id;
	private String oid = null;
	private String pic_url = null;
	private ProgressBar progressBar1 = null;
	private String js_value = null;
	private String url = null;
	private DbDatabase mydbDatabase = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.goods_detail);
		Intent it = getIntent();
		 id=it.getStringExtra("id");
		 pic_url = it.getStringExtra("pic_url");
		oid = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);  //应该是设备的唯一标识
		String version = Source.getVerName(getApplicationContext());
		 // The id, ANDROID_ID and version are joined into the query string by plain concatenation,
		 // with no URL encoding.
		 url="http://cloud.example/goto/item.php?app_id=2&app_oid="+oid+"&app_version="+version+"&app_channel="+getResources().getString(R.string.channel)+"&id="+id+"&sche="+getResources().getString(R.string.pashley);
		 mydbDatabase = new DbDatabase(GoodsDetailActivity.this);
		textview=(TextView) findViewById(R.id.title);
		refresh=(ImageView) findViewById(R.id.refresh);
		goone=(ImageView) findViewById(R.id.goOne);
		backone=(ImageView) findViewById(R.id.backOne);
		
		webview=(WebView) findViewById(R.id.webview);
		
		webview.getSettings().setBuiltInZoomControls(true);
		
		MobclickAgent.updateOnlineConfig(this);
		// The value is read right after updateOnlineConfig is called. The check below handles both
		// a null and an empty result.
		js_value = MobclickAgent.getConfigParams(this, "js_value");
		if(js_value==null || "".equals(js_value)){
			// The built-in script removes the elements with ids J_smartFrame and -banner, hides
			// smartAd, and replaces the content of J_NoArea. It also strips a set of text patterns
			// from the page title and the .d-info block with a global regex.
			js_value = "var removead=document.getElementById('J_smartFrame');removead.parentNode.removeChild(removead);document.getElementById(\"smartAd\").style.visibility=\"hidden\";document.title=document.title.replace(/\u6298800|\u3010\u5929\u5929\u7279\u4ef7\u3011|\u67d0\u67d0\u7f51/g,'');var tb_title1=document.querySelector(\".d-info\").innerHTML;document.querySelector(\".d-info\").innerHTML=tb_title1.replace(/\u6298800|\u3010\u5929\u5929\u7279\u4ef7\u3011|\u67d0\u67d0\u7f51/g,'');document.getElementById('J_NoArea').innerHTML='<span>\u5b9d\u8d1d\u5df2\u62a2\u5149</span>';var removetm=document.getElementById('-banner');removetm.parentNode.removeChild(removetm);";
		}
		
		webview.getSettings().setJavaScriptEnabled(true);
		
		webview.setDrawingCacheEnabled(true);
		webview.canGoBackOrForward(10);
		webview.loadUrl(url);
		webview.clearHistory(); // 这个是清空历史的
		
		// After 3 s the handler copies backNum into firstNum, so links followed before then cannot
		// be stepped back past.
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
		// This client replaces the WebView's default link handling, so every link clicked in the
		// page passes through shouldOverrideUrlLoading below.
		webview.setWebViewClient(new WebViewClient() {
			
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Runs js_value in the loaded page after every finished load, including reloads.
				webview.loadUrl("javascript:"+js_value);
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
					// Only a link loaded here is counted, not one handed to another app.
					Uri uri = Uri.parse(url);
					if(uri.getScheme().equals("http")||uri.getScheme().equals("https") ){
					// http/https 地址直接交给 WebView 加载
						    backNum++;
						    view.loadUrl(url);
					 }else{
								 // Any other scheme goes to an app that handles ACTION_VIEW. If
								 // none can be started, the failure is ignored and the current
								 // page stays.
								 Intent it = new Intent(Intent.ACTION_VIEW,uri); 
								 try{  
									 startActivity(it); 
								 }catch(Exception e){
									 
								 }
					 }  
				   }
					 // Returning true means the WebView never loads the link by itself; the
					 // http/https branch loads it explicitly through view.loadUrl.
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
					Toast.makeText(GoodsDetailActivity.this, "不能再往前了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
		backone.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Example: two links followed after the 3 s mark leave backNum 2 above firstNum 0,
				// so two back steps are allowed before the toast appears.
				if(firstNum<backNum){
					webview.goBack();  //返回上一页面
					backNum--;
				}else{
					Toast.makeText(GoodsDetailActivity.this, "不能再往后了！", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
	
	Handler handlerSleep = new Handler() {  // 延时后把当前位置设为后退的起点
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
