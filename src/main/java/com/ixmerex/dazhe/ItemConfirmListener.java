/*
 * Retries with the url extra of the intent that started ItemActivity, passing it to the activity's
 * loadUrlIfOnline.
 */
package com.ixmerex.dazhe;

import android.content.DialogInterface;

/**
 * The retry button of ItemActivity's network dialog: loads the page again, or asks again while
 * the network is still away.
 */
final class ItemConfirmListener implements DialogInterface.OnClickListener {
	private final ItemActivity activity;

	ItemConfirmListener(ItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Always reloads the starting URL, not the last page the user had opened.
		activity.loadUrlIfOnline(activity.getIntent().getStringExtra("url"), activity.webView);
	}
}
