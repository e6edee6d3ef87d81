/*
 * Shows the page whose URL arrives in the launching intent in a WebView with JavaScript, DOM
 * storage and geolocation turned on. The back button is handled by PushButtonListener and page
 * events by PushWebViewClient, and both are given this activity. JuReceiver's notifications open
 * this activity for command "3".
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PushActivity extends Activity {
	private WebView webView;
	private Button backButton;
	ProgressBar progressBar;
	TextView titleView;

	// Opens the given page in Taobao_Activity with a slide transition
	static void openTaobaoPage(PushActivity activity, String url, String title) {
		Intent intent = new Intent();
		intent.setClass(activity, Taobao_Activity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		activity.startActivity(intent);
		// The transition has to be set right after startActivity for it to apply to this switch.
		activity.overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push);
        Intent intent = getIntent();
        titleView = (TextView) findViewById(R.id.push_webview_title_web);
        progressBar = (ProgressBar) findViewById(R.id.push_webview_progressbar);
        backButton = (Button) findViewById(R.id.push_webview_button_back);
    	backButton.setOnClickListener(new PushButtonListener(this));
    	webView =( WebView)findViewById(R.id.push_webview_web);
    	webView.setHorizontalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setAppCacheEnabled(true);
	    settings.setCacheMode(WebSettings.LOAD_NORMAL);
	    settings.setDomStorageEnabled(true);
	    settings.setGeolocationEnabled(true);
	    // Geolocation permissions are stored under the app's hard-coded data directory path, the
	    // same one ItemActivity uses.
	    settings.setGeolocationDatabasePath("/data/data/com.ixmerex.dazhe/databases/");
    	webView.setWebViewClient(new PushWebViewClient(this));

    	String url = intent.getStringExtra("url");
    	// The URL is loaded after the client is attached, so the first page's events already reach
    	// PushWebViewClient. Unlike ItemActivity, no network check is made first.
    	webView.loadUrl(url);
    	
    }
    @Override
    protected void onPause() {
        super.onPause();
        com.a.a.a.b(this);
    }
    @Override
    protected void onResume() {
    	super.onResume();
        com.a.a.a.a(this);
    }
}
