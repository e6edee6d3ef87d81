/*
 * Dismisses the dialog it is attached to; the activity argument is accepted but not stored.
 */
package com.ixmerex.dazhe;

import android.content.DialogInterface;

/**
 * The OK button of TaoBaoDaZheActivity's about dialog.
 */
final class AboutConfirmListener implements DialogInterface.OnClickListener {
	AboutConfirmListener(TaoBaoDaZheActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
