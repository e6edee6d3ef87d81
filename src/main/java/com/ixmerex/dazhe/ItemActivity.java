/*
 * Shows a page in a WebView under a title bar, taking the URL and title from the launching intent.
 * onCreate wires the view clients and the button listener, each built with this activity, then
 * hands the URL to loadUrlIfOnline. That method loads the page only when an active network is
 * available; otherwise it opens a dialog whose retry and close buttons are handled by
 * ItemConfirmListener and ItemCancelListener. The package-private fields stay reachable for those
 * helpers in the same package.
 */
package com.ixmerex.dazhe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

public class ItemActivity extends Activity {
	WebView webView;
	TextView statusView;
	String title;
	String statusText = "";
	private int retryCount = 0;
	/**
	 * Set in onCreate when the URL does not start with the app's API host; stays false for API
	 * pages.
	 */
	boolean externalUrl =false;
	private Button actionButton;
	private TextView titleView;
	String friendUrl =  "http://app.api.shop.example/tbdazhe/iphone/friend.php";
    /**
     * Both clients are created by the field initialisers, before onCreate runs, and are attached
     * to the WebView only after its settings are applied.
     */
    WebChromeClient chromeClient = new ItemChromeClient(this);
	WebViewClient webViewClient = new ItemWebViewClient(this);
    @Override
    protected void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
       
        setContentView(R.layout.item);
        Intent intent = this.getIntent();
        String url = intent.getStringExtra("url");
        if (!url.startsWith("http://app.api.shop.example/")) {
			externalUrl = true;
		}
        title = intent.getStringExtra("title");
        titleView = (TextView) findViewById(R.id.item_title);
        titleView.setText(title);
        Log.i("rootuel", url);
        webView = (WebView) findViewById(R.id.item_webview);
        actionButton = (Button) findViewById(R.id.item_button);
        statusView = (TextView) findViewById(R.id.item_progressbar_text);

        final WebSettings settings = webView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);        
	    settings.setCacheMode(WebSettings.LOAD_NORMAL);
	    settings.setGeolocationEnabled(true);
	    // Geolocation permissions are stored under the app's own data directory, given as a
	    // hard-coded package path.
	    settings.setGeolocationDatabasePath("/data/data/com.ixmerex.dazhe/databases/");
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(chromeClient);
        // Loading happens last, so both view clients are already attached when the first page
        // starts.
        loadUrlIfOnline(url,webView);
        actionButton.setOnClickListener(new ItemButtonListener(this));
       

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
    final void loadUrlIfOnline(String url,WebView webView) {
    	ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo info = cm.getActiveNetworkInfo();
    	// A null NetworkInfo means there is no active network, so both null and unavailable lead
    	// to the error dialog instead of a load.
    	boolean connectionAvailable = info != null && info.isAvailable();
    	if (connectionAvailable) {
    		webView.loadUrl(url);
    	}else {
    		showNetworkErrorDialog();
    	}
    	
    }
    public final void showNetworkErrorDialog() {
        // Retry and close are the only ways out of the dialog; the page is not loaded until a
        // retry finds a network.
        new AlertDialog.Builder(this).setTitle(R.string.network_problem_title).setMessage(R.string.network_problem_message).setPositiveButton(R.string.dialog_retry_button, new ItemConfirmListener(this)).setNegativeButton(R.string.dialog_close_button, new ItemCancelListener(this)).show();
    }

}
