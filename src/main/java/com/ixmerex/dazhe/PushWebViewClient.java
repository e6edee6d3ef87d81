/*
 * Hides PushActivity's progress bar when a page finishes. Every link opens in a new screen through
 * openTaobaoPage, under the push screen's current title text.
 */
package com.ixmerex.dazhe;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * PushActivity's web client: the progress bar shows until the page is there, and a link opens in
 * Taobao_Activity under the push screen's title.
 */
final class PushWebViewClient extends WebViewClient {
	private final PushActivity activity;

	PushWebViewClient(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// Only hidden here; nothing in this client shows the bar again for a later page.
		activity.progressBar.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		PushActivity.openTaobaoPage(activity, url, activity.titleView.getText().toString());
		// Returning true keeps the push page itself in place, since links never load inside it.
		return true;
	}
}
