/*
 * Routes every page of the main tabs. onPageStarted shows the progress bar and onPageFinished
 * hides it along with the loading view. shouldOverrideUrlLoading sends each link down one of three
 * paths: handleUrl, a new item page, or loadPage in the same tab.
 */
package com.ixmerex.dazhe;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixmerex.ui.mWebview;

/**
 * The web client of TaoBaoDaZheActivity's tabs: shows that a page loads; hands the special URLs
 * (other schemes, the about page, myTaobao) to handleUrl, opens pages off the app's own server
 * as item pages, and loads the app's own pages in the tab with its cookie.
 */
final class MainWebViewClient extends WebViewClient {
	private final TaoBaoDaZheActivity activity;

	MainWebViewClient(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		// loadingView is hidden on every finished page, and nothing here shows it again.
		activity.progressBar.setVisibility(View.GONE);
		activity.loadingView.setVisibility(View.GONE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Order matters: non-http links and the two special pages reach handleUrl before the host
		// test. Without that, the about page, which lives on the app's own host, would fall into
		// the loadPage branch.
		if (!url.startsWith("http") || url.equals("http://app.api.discount.example/tbdazhe/android/about.php")
				|| url.endsWith("myTaobao.htm")) {
			activity.handleUrl(url);
		} else if (!url.startsWith("http://app.api.discount.example/")) {
			TaoBaoDaZheActivity.openItemPage(activity, url, activity.titleText.getText().toString());
		} else {
			// The cast requires every tab's view to be an mWebview.
			TaoBaoDaZheActivity.loadPage(activity, (mWebview) view, url);
		}
		// The result is true in every branch, so the web view never loads a link on its own.
		return true;
	}
}
