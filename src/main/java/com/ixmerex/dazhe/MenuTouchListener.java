/*
 * Recolours a category button while it is pressed, using the title_bar colour on press and black
 * on release or cancel.
 */
package com.ixmerex.dazhe;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

/**
 * Marks a button of TaoBaoDaZheActivity's category menu red while it is held; the click itself
 * goes on to MenuClickListener.
 */
final class MenuTouchListener implements View.OnTouchListener {
	private final TaoBaoDaZheActivity activity;

	MenuTouchListener(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The reset also runs on ACTION_CANCEL, so a drag that the parent takes over does not
		// leave the colour stuck.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			((Button) v).setTextColor(activity.getResources().getColor(R.color.title_bar));
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			((Button) v).setTextColor(activity.getResources().getColor(R.color.black));
		}
		// Returning false lets the button go on handling the touch, so the click still reaches its
		// click listener.
		return false;
	}
}
