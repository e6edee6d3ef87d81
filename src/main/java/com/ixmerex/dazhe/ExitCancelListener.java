/*
 * Cancels the exit dialog and leaves the screen in place; the activity argument is not stored.
 */
package com.ixmerex.dazhe;

import android.content.DialogInterface;

/**
 * The cancel button of TaoBaoDaZheActivity's exit dialog: the screen stays.
 */
final class ExitCancelListener implements DialogInterface.OnClickListener {
	ExitCancelListener(TaoBaoDaZheActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
