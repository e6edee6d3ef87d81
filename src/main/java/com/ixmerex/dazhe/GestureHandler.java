/*
 * Turns flings into moves of the bottom bar. Only flings that are mostly vertical count, and only
 * when the static landscape flag is off.
 */
package com.ixmerex.dazhe;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Flings on TaoBaoDaZheActivity's pages: upwards the bottom bar slides away, downwards it slides
 * back; on a tablet (landscape) it stays.
 */
final class GestureHandler extends GestureDetector.SimpleOnGestureListener {
	private final TaoBaoDaZheActivity activity;

	GestureHandler(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Vertical speed must beat horizontal speed, so a sideways swipe never moves the bar.
		if (!TaoBaoDaZheActivity.landscape && Math.abs(velocityY) > Math.abs(velocityX)) {
			// A negative velocityY is an upward fling, since screen y grows downwards. The bar is
			// only set GONE later, by SlideDownListener when the slide ends.
			if (velocityY < 0 && activity.bottomBar.getVisibility() == View.VISIBLE) {
				activity.bottomBar.startAnimation(activity.slideDownAnimation);
			} else if (velocityY > 0 && activity.bottomBar.getVisibility() != View.VISIBLE) {
				// Made visible before animating, because a GONE view does not draw its animation.
				activity.bottomBar.setVisibility(View.VISIBLE);
				activity.bottomBar.startAnimation(activity.slideUpAnimation);
			}
		}
		// Returning false leaves the fling for the other handlers of the same touches.
		return false;
	}
}
