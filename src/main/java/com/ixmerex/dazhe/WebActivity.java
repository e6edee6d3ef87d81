/*
 * Shows one web page under a title bar; the title and the address come from the intent, and a
 * progress bar shows while each page loads. For WEB_PRODUCT pages it also sets up the collect
 * button against the DataHelper favourites table. Each tap on that button flips the bean's row
 * between present and absent, then relabels the button from the table. The back image closes the
 * screen, and resume and pause are reported to the analytics agent.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.db.DataHelper;
import com.ixmerex.dazhe.myview.MyWebView;
import com.ixmerex.dazhe.util.SomeFlagCode;
import com.ixmerex.dazhe.vo.ProductBean;

/**
 * A web page of the 9.9 screens under a title bar. Extras: flag (SomeFlagCode.WEB_*), url and
 * titleContent; for WEB_PRODUCT also the bean, which the collect button adds to the favourites or
 * takes out of them.
 */
public class WebActivity extends Activity {
	private ImageView back;
	private TextView title, collect;
	private ProgressBar progressBar;
	private MyWebView webview;
	private ProductBean bean;
	private DataHelper dataHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, since a window feature cannot be requested once content
		// is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		Intent intent = getIntent();
		back = (ImageView) findViewById(R.id.back);
		title = (TextView) findViewById(R.id.title);
		collect = (TextView) findViewById(R.id.collect);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		webview = (MyWebView) findViewById(R.id.webview);
		title.setText(intent.getStringExtra("titleContent"));
		// 只有商品页可以收藏
		if (intent.getIntExtra("flag", 0) == SomeFlagCode.WEB_PRODUCT) {
			// bean and dataHelper are set only here, for WEB_PRODUCT; showCollect and the collect
			// click both read them.
			bean = (ProductBean) intent.getSerializableExtra("bean");
			dataHelper = new DataHelper(this);
			collect.setVisibility(View.VISIBLE);
			showCollect();
		}
		// Shows the progress bar from each page start until that page finishes, including pages
		// reached by following links.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		// Loaded after the client is set, so the first page's start and finish also drive the
		// progress bar.
		webview.loadUrl(intent.getStringExtra("url"));
		allListener();
	}

	/**
	 * A non-null row for the bean's num_iid means the product is already saved, and the label says
	 * so.
	 */
	private void showCollect() {
		if (dataHelper.select(bean.getNum_iid()) != null) {
			collect.setText("已收藏");
		} else {
			collect.setText("收藏");
		}
	}

	private void allListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebActivity.this.finish();
			}
		});
		collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 已收藏的再点一次取消收藏
				if (dataHelper.select(bean.getNum_iid()) != null) {
					dataHelper.delete(bean.getNum_iid());
					Toast.makeText(getApplicationContext(), "已取消收藏",
							Toast.LENGTH_SHORT).show();
				} else {
					dataHelper.insert(bean.getNum_iid(), bean.getTitle(),
							bean.getPic_url(), bean.getNow_price(),
							bean.getOrigin_price(), bean.getDiscount());
					Toast.makeText(getApplicationContext(), "收藏成功",
							Toast.LENGTH_SHORT).show();
				}
				// Re-reads the table so the label follows the insert or delete just made.
				showCollect();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports this screen's resume to the analytics agent; onPause sends the matching pause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
