/*
 * Scrolls an ImageViewTouchBase by a fixed offset over 500 ms, posting itself to the view's
 * handler for each step. At the end it pans by any remaining center offset.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.RectF;

final class ZoomAnimationRunnable
	implements Runnable {
	//Animates a scroll by (targetX, targetY) over the given duration
	final ImageViewTouchBase view;
	final float duration;
	final long startTime;
	final float targetX;
	final float targetY;
	float currentX;
	float currentY;

	ZoomAnimationRunnable(ImageViewTouchBase touchBase, long timeInMillis, float x, float y) {

		this.view = touchBase;
		this.duration = 500;
		this.startTime = timeInMillis;
		this.targetX = x;
		this.targetY = y;
		this.currentX = 0;
		this.currentY = 0;
	}

	public final void run() {

		long now = System.currentTimeMillis();
		// Elapsed time is capped at the duration, so the last step eases to exactly the full
		// target offset.
		float currentMs = Math.min(this.duration, now - this.startTime);

		float x = Easing.easeOutCubic(currentMs, this.targetX, this.duration);
		float y = Easing.easeOutCubic(currentMs, this.targetY, this.duration);

		// Only the change since the last step is scrolled. If the eased x was 30 and is now 45,
		// the view moves 15, and the moves add up to targetX.
		this.view.scrollBy((x - this.currentX), (y - this.currentY));
		
		this.currentX = x;
		this.currentY = y;

		//Calls the run method again
		if (currentMs < this.duration) {
			this.view.handler.post(this);
		} else {
			// After the final step, any leftover gap from center is closed with a pan.
			RectF centerRect = this.view.getCenterOffset();

			if ((centerRect.left != 0) || (centerRect.top != 0)) {
				this.view.panBy(centerRect.left, centerRect.top);
			}
		}
	}
}
