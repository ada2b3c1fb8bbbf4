/*
 * Animates zoom by calling zoomTo with a linearly growing scale around a fixed center, reposting
 * itself until the duration has passed.
 */
package com.mivorio.dev78910.app80795;

final class ZoomInRunnable
	implements Runnable {
	
	final ImageViewTouchBase view;
	final float duration;
	final long startTime;
	final float startScale;
	final float scaleDelta;
	final float centerX;
	final float centerY;

	ZoomInRunnable(ImageViewTouchBase touchBase,
				   float durationMs,
				   long timeInMs,
				   float scaleStart,
				   float deltaScale,
				   float cX,
				   float cY) {

		this.view = touchBase;
		this.duration = durationMs;
		this.startTime = timeInMs;
		this.startScale = scaleStart;
		this.scaleDelta = deltaScale;
		this.centerX = cX;
		this.centerY = cY;
	}

    public final void run() {

    	long now = System.currentTimeMillis();
    	float currentMs = Math.min(this.duration, now - this.startTime);
    	// scaleDelta is scale change per millisecond. With startScale 1, scaleDelta 0.005 and
    	// duration 200, the last step zooms to exactly 2, because elapsed time is capped at 200.
    	float target = this.startScale + (this.scaleDelta * currentMs);

		this.view.zoomTo(target, this.centerX, this.centerY);

		if (currentMs < this.duration) {
			this.view.handler.post(this);
		}
    }
}
