/*
 * Finishes ItemActivity from its network dialog, whichever button value is passed in which.
 */
package com.ixmerex.dazhe;

import android.content.DialogInterface;

/**
 * The close button of ItemActivity's network dialog: closes the screen.
 */
final class ItemCancelListener implements DialogInterface.OnClickListener {
	private final ItemActivity activity;

	ItemCancelListener(ItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
