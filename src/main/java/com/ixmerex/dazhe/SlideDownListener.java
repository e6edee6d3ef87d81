/*
 * When an animation it listens to ends, sets the bottom bar GONE. The bar is seen sliding first,
 * and GestureHandler's visibility test then reads GONE.
 */
package com.ixmerex.dazhe;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes TaoBaoDaZheActivity's bottom bar away once it has slid down.
 */
final class SlideDownListener implements Animation.AnimationListener {
	private final TaoBaoDaZheActivity activity;

	SlideDownListener(TaoBaoDaZheActivity activity) {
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
		activity.bottomBar.setVisibility(View.GONE);
	}
}
