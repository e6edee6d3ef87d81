/*
 * Opens the system wireless settings through ACTION_WIRELESS_SETTINGS, launched from
 * TaoBaoDaZheActivity. Leaving settings therefore returns to that activity.
 */
package com.ixmerex.dazhe;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * The settings button of TaoBaoDaZheActivity's network dialog: opens the network settings.
 */
final class NetworkSettingsListener implements DialogInterface.OnClickListener {
	private final TaoBaoDaZheActivity activity;

	NetworkSettingsListener(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}
