/*
 * Feeds each touch on the activity's web views to its gestureDetector, then returns false so the
 * touch is not consumed and the web view still scrolls and clicks as usual.
 */
package com.ixmerex.dazhe;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands the touches on TaoBaoDaZheActivity's web views to its gesture detector; the page still
 * gets them.
 */
final class WebTouchListener implements View.OnTouchListener {
	private final TaoBaoDaZheActivity activity;

	WebTouchListener(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		activity.gestureDetector.onTouchEvent(event);
		return false;
	}
}
