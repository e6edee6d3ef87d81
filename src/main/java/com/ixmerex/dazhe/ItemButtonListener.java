/*
 * Finishes ItemActivity, which returns the user to the screen beneath it.
 */
package com.ixmerex.dazhe;

import android.view.View;

/**
 * ItemActivity's back button: closes the screen.
 */
final class ItemButtonListener implements View.OnClickListener {
	private final ItemActivity activity;

	ItemButtonListener(ItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
