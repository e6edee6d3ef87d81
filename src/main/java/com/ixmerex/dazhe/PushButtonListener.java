/*
 * Finishes PushActivity, which returns the user to the screen beneath it.
 */
package com.ixmerex.dazhe;

import android.view.View;

/**
 * PushActivity's back button: the screen closes.
 */
final class PushButtonListener implements View.OnClickListener {
	private final PushActivity activity;

	PushButtonListener(PushActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
