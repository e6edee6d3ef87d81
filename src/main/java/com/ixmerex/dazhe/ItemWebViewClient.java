/*
 * Routes every link of the item page through the activity's loadUrlIfOnline.
 */
package com.ixmerex.dazhe;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * ItemActivity's web view client: links open in the same view while the network is there.
 */
final class ItemWebViewClient extends WebViewClient {
	private final ItemActivity activity;

	ItemWebViewClient(ItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		activity.loadUrlIfOnline(url, view);
		// Returning true stops the web view from loading the URL itself, so every link passes
		// through loadUrlIfOnline.
		return true;
	}
}
