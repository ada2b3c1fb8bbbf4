package com.mivorio.dev78910.app80795;

import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

/**
 * The {@code Runnable} used to smoothly scroll the {@link PullToRefreshBase}.
 */
final class SmoothScrollRunnable implements Runnable {
	final PullToRefreshBase base;
	private final Interpolator interpolator;
	private final int from, to;
	private final Handler handler;

	private boolean running;
	private long startTime;
	private int currentY;

	public SmoothScrollRunnable(PullToRefreshBase base, Handler handler,
			int fromY, int toY) {
		this.base = base;
		running = true;
		startTime = -1;
		currentY = -1;
		this.handler = handler;
		from = fromY;
		to = toY;
		interpolator = new AccelerateDecelerateInterpolator();
	}
	
	@Override
	public final void run() {
		/**
		 * Only set startTime if this is the first time we're starting, else
		 * actually calculate the Y delta
		 */
		if (startTime == -1) {
			startTime = System.currentTimeMillis();
		} else {
			// Progress scaled to 0..1000 over a 190 ms scroll
			long progress = Math.max(Math.min(((System.currentTimeMillis() - startTime) * 1000L / 190L), 1000L), 0L);

			// Example: scrolling from 0 to -120, a run at 95 ms gives progress 500 and
			// interpolation 0.5, so deltaY is 60 and currentY is -60.
			int deltaY = Math.round((from - to)
					* interpolator.getInterpolation(progress / 1000f));
			currentY = from - deltaY;
			base.setHeaderScroll(currentY);
		}

		// If we're not at the target Y, keep going...
		if (running && to != currentY) {
			// Re-posts itself about every 16 ms. After 190 ms the progress clamps to 1000,
			// currentY reaches the target and the loop ends.
			handler.postDelayed(this, 16);
		}
	}

	/**
	 * A run that is already executing will not re-post, because running is false.
	 */
	public final void stop() {
		running = false;
		handler.removeCallbacks(this);
	}
}
