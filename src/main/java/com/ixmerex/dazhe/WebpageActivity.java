/*
 * Shows one web page under a title bar, taking the title and the address from the Title and Url
 * extras. A progress bar shows while each page loads, and the back image closes the activity. Its
 * resume and pause are reported to the analytics agent.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.ixmerex.dazhe.myview.MyWebView;

/**
 * A page that the Mingpin and Hotselling screens open from their links: extras Url and Title, with
 * back and progress, on activity_mingpin's layout.
 */
public class WebpageActivity extends Activity {
	private ImageView back;
	private ProgressBar progressBar1;
	private MyWebView webview;
	private TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mingpin);
		progressBar1 = (ProgressBar) findViewById(R.id.main_layout0);
		webview = (MyWebView) findViewById(R.id.webview1);
		title = (TextView) findViewById(R.id.title);
		back = (ImageView) findViewById(R.id.back);
		title.setText(getIntent().getStringExtra("Title"));
		// The client only toggles the progress bar; link handling stays with the default
		// WebViewClient behaviour.
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				progressBar1.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				progressBar1.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		// Loaded after the client is set, so the first page's start and finish also drive the
		// progress bar.
		webview.loadUrl(getIntent().getStringExtra("Url"));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebpageActivity.this.finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
