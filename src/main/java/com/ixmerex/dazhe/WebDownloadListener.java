/*
 * Hands every download started in TaoBaoDaZheActivity's web views to whatever app handles an
 * ACTION_VIEW of its URL, so the web view itself never downloads; the user agent, headers, type
 * and length are ignored.
 */
package com.ixmerex.dazhe;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A download from TaoBaoDaZheActivity's pages goes to the browser.
 */
final class WebDownloadListener implements DownloadListener {
	private final TaoBaoDaZheActivity activity;

	WebDownloadListener(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
