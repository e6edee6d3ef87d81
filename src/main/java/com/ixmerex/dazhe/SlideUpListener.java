/*
 * When an animation it listens to ends, makes the bottom bar VISIBLE again. GestureHandler has
 * already shown the bar before starting the slide up.
 */
package com.ixmerex.dazhe;

import android.view.View;
import android.view.animation.Animation;

/**
 * Leaves TaoBaoDaZheActivity's bottom bar shown once it has slid back up.
 */
final class SlideUpListener implements Animation.AnimationListener {
	private final TaoBaoDaZheActivity activity;

	SlideUpListener(TaoBaoDaZheActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomBar.setVisibility(View.VISIBLE);
	}
}
