/*
 * Cancels the dialog it is attached to; the activity argument is not stored.
 */
package com.ixmerex.dazhe;

import android.content.DialogInterface;

/**
 * The cancel button of TaoBaoDaZheActivity's network dialog.
 */
final class NetworkCancelListener implements DialogInterface.OnClickListener {
	NetworkCancelListener(TaoBaoDaZheActivity activity) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
