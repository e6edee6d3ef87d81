/*
 * Finishes the TaoBaoDaZheActivity given at construction, whichever dialog button invokes it.
 */
package com.ixmerex.dazhe;

import android.content.DialogInterface;

/**
 * The exit button of TaoBaoDaZheActivity's exit dialog: the screen closes.
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	private final TaoBaoDaZheActivity activity;

	ExitConfirmListener(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
