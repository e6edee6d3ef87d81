/*
 * Sets the start picture GONE when an animation it listens to ends. GONE means the picture no
 * longer draws, takes layout space or catches touches. The start and repeat events need no work.
 */
package com.ixmerex.dazhe;

import android.view.View;
import android.view.animation.Animation;

/**
 * Takes TaoBaoDaZheActivity's start picture away once it has faded.
 */
final class FadeAnimationListener implements Animation.AnimationListener {
	private final TaoBaoDaZheActivity activity;

	FadeAnimationListener(TaoBaoDaZheActivity activity) {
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
		// Runs only once the fade has played out, so the picture is seen fading before it goes.
		activity.splashImage.setVisibility(View.GONE);
	}
}
