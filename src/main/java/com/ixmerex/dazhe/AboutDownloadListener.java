/*
 * Builds the download link by joining the activity's apkBaseUrl, channelName and apkSuffix, and
 * hands it to the system in a VIEW intent.
 */
package com.ixmerex.dazhe;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * The download button of TaoBaoDaZheActivity's about dialog: the browser fetches the channel's
 * latest apk.
 */
final class AboutDownloadListener implements DialogInterface.OnClickListener {
	private final TaoBaoDaZheActivity activity;

	AboutDownloadListener(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The parts are joined with no separators, so apkBaseUrl and apkSuffix must carry their
		// own slashes and dots.
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse(activity.apkBaseUrl + activity.channelName + activity.apkSuffix)));
	}
}
