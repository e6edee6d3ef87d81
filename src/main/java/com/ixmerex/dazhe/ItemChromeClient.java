/*
 * Formats each progress value into the item_loading string and keeps that text in the activity's
 * statusText field. It then shows the text in statusView, which is hidden once the value reaches
 * 100.
 */
package com.ixmerex.dazhe;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * ItemActivity's chrome client: shows the page's loading progress until it is done.
 */
final class ItemChromeClient extends WebChromeClient {
	private final ItemActivity activity;

	ItemChromeClient(ItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.statusText = activity.getString(R.string.item_loading, newProgress);
		activity.statusView.setText(activity.statusText);
		// At 100 the view goes GONE; any lower value, such as one from a later page load, shows it
		// again.
		activity.statusView.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
