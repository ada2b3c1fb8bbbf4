/*
 * Ties a view's visibility to the end of an animation: after the last frame the view is set GONE,
 * which also gives up its layout space. Start and repeat events are ignored, and a repeating
 * animation reaches onAnimationEnd only after its last repeat.
 */
package com.mivorio.dev78910.app80795;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the sliding view once its slide has ended, so it does not spring back into place.
 */
final class SlideAnimationListener implements Animation.AnimationListener {
	private final View view;

	SlideAnimationListener(View view) {
		this.view = view;
	}

	public final void onAnimationStart(Animation animation) {}

	public final void onAnimationRepeat(Animation animation) {}

	public final void onAnimationEnd(Animation animation) {
		view.setVisibility(View.GONE);
	}
}
