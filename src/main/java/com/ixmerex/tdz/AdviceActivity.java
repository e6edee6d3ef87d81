/*
 * Opens the URL from the url extra in a WebView with JavaScript and zoom enabled. After every page
 * load it runs a script taken from the MobclickAgent online parameter js_value, or a built-in
 * script when that parameter is null or empty. Links with http or https schemes load in the same
 * WebView and raise backNum, while other schemes go to whatever app handles them. The back and
 * forward buttons keep backNum in step, and firstNum, fixed three seconds after start, is the
 * lowest point the back button can return to.
 */
package com.ixmerex.tdz;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.bodong.dianjinstatistics.DianJinStatisticsPlatform;
import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.R;

/**
 * 类: 公告/资讯点击按钮
 */
public class AdviceActivity extends Activity {

	// 商家后退前进
	private ImageView backone;
	private ImageView goone;
	private ImageView refresh;

	private WebView webview;
	// 页面加载完成后注入的脚本
	private String js_value = null;
	// 前进后退控制标识符
	private int backNum = 0;
	private int firstNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_detail);
		goone = (ImageView) findViewById(R.id.goOne);
		backone = (ImageView) findViewById(R.id.backOne);
		refresh = (ImageView) findViewById(R.id.refresh);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setBuiltInZoomControls(true);
		MobclickAgent.updateOnlineConfig(this);
		js_value = MobclickAgent.getConfigParams(this, "js_value");
		if ((js_value == null) || ("".equals(js_value))) {
			js_value = "var removead=document.getElementById('J_smartFrame');removead.parentNode.removeChild(removead);document.getElementById(\"smartAd\").style.visibility=\"hidden\";document.title=document.title.replace(/折800|【天天特价】|示例站/g,'');var tb_title1=document.querySelector(\".d-info\").innerHTML;document.querySelector(\".d-info\").innerHTML=tb_title1.replace(/折800|【天天特价】|示例站/g,'');document.getElementById('J_NoArea').innerHTML='<span>宝贝已抢光</span>';var removetm=document.getElementById('-banner');removetm.parentNode.removeChild(removetm);";
		}
		// 返回intent对象
		Intent intent = getIntent();
		// 获取要打开的地址
		String url = intent.getStringExtra("url");
		// 加载特卖页面
		webview.loadUrl(url);
		// 3秒后把当前位置设为后退的起点
		handlerSleep.sendEmptyMessageDelayed(100, 3000);

		// 关联WebViewClient
		webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 不处理拨打电话的链接
				if (url.indexOf("tel:") < 0) {
					// 返回true表示由本WebView处理该链接
					Uri uri = Uri.parse(url);
					// Only http and https links are loaded here and counted in backNum.
					if (uri.getScheme().equals("http")
							|| uri.getScheme().equals("https")) {
						backNum++;
						view.loadUrl(url);
					} else {
						// 非http链接交给系统中能处理它的应用打开
						Intent it = new Intent(Intent.ACTION_VIEW, uri);
						// CATEGORY_BROWSABLE limits the target to activities that accept links
						// opened from a browser; if none exists, startActivity throws and the
						// exception is ignored.
						it.addCategory(Intent.CATEGORY_BROWSABLE);
						try {
							startActivity(it);
						} catch (Exception e) {
						}
					}
				}
				// Returning true for every URL stops the WebView from loading it itself, so links
				// containing tel: are neither loaded nor handed on.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The script runs inside the finished page by loading it as a javascript: URL.
				webview.loadUrl("javascript:" + js_value);
			}

		});
		refresh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				webview.reload();
			}
		});
		goone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (webview.canGoForward()) {
					webview.goForward();
					backNum++;
				} else {
					Toast.makeText(AdviceActivity.this, "不能再往前了！",
							Toast.LENGTH_SHORT).show();
				}

			}
		});

		backone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going back is allowed only while backNum stays above the floor that handlerSleep
				// set.
				if (firstNum < backNum) {
					webview.goBack();
					backNum--;
				} else {
					Toast.makeText(AdviceActivity.this, "不能再往后了！",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Runs on the main thread three seconds after onCreate and freezes the current backNum as the
	 * floor for going back. For example, if the start page redirects twice within those three
	 * seconds, backNum and firstNum both become 2. One tapped link then makes backNum 3, one back
	 * press returns it to 2, and a second press only shows the toast.
	 */
	Handler handlerSleep = new Handler() {
		public void handleMessage(Message msg) {
			firstNum = backNum;
		};
	};

	/*
	 * 发送统计数据
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		DianJinStatisticsPlatform.onPause(this);
	}

	/*
	 * 发送统计数据
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		DianJinStatisticsPlatform.onResume(this);
	}
}
