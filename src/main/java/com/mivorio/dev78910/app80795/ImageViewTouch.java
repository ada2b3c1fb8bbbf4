/*
 * Adds touch handling to the matrix image view. Every event goes to the scale detector. The
 * gesture detector gets events only while no pinch is in progress, so a pinch is never also read
 * as a scroll or fling. When the finger lifts, the long-press flag is cleared and an image shrunk
 * below its fitted size springs back.
 */
package com.mivorio.dev78910.app80795;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * A zoomable image: pinch and double tap zoom, drag and fling pan while zoomed.
 */
public class ImageViewTouch extends ImageViewTouchBase {

	/**
	 * Set by a long press until the finger lifts, so that the pager does not turn the page under
	 * it meanwhile.
	 */
	static boolean longPressed;

	/**
	 * Set back to 1 wherever the image is returned to its fitted size.
	 */
	float currentScale = 1f;

	/** 1 once a pinch has scaled the image. */
	int scaleState;

	/** Set by a pinch, for the rest of that touch. */
	boolean hasScaled;

	final ScaleGestureDetector scaleDetector;

	private final GestureDetector gestureDetector;

	public ImageViewTouch(Context context, AttributeSet attrs) {
		super(context, attrs);
		final ImageScaleListener scaleListener = new ImageScaleListener(this);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				return scaleListener.onScale(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
			}
		});
		gestureDetector = new GestureDetector(context, new ImageGestureListener(this));
	}

	/**
	 * Static, so it can be called without a reference to the view.
	 */
	static void notifyLongPress() {
		longPressed = true;
	}

	/**
	 * Double tap doubles the scale until the maximum is reached; the next one goes back to 1.
	 */
	float getDoubleTapScale(float scale, float maxZoom) {
		// With a maximum of 4 the taps go 1 → 2 → 4 → 1. With a maximum of 3 they go 2 → 3 → 1.
		return scale >= maxZoom ? 1f : Math.min(maxZoom, scale * 2);
	}

	/**
	 * Scrolls a zoomed image by (x, y), easing out.
	 */
	void flingBy(float x, float y) {
		// An image at its fitted size or smaller does not pan, so the fling is dropped.
		if (getScale() > 1f) {
			handler.post(new ZoomAnimationRunnable(this, System.currentTimeMillis(), x, y));
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			// A new touch clears the pinch flag from the previous one.
			hasScaled = false;
		}
		scaleDetector.onTouchEvent(event);
		if (!scaleDetector.isInProgress()) {
			gestureDetector.onTouchEvent(event);
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			longPressed = false;
			// A pinch may shrink the image below its fitted size; it springs back when let go.
			if (getScale() < 1f) {
				currentScale = 1f;
				animateZoomTo(1f, getWidth() / 2f, getHeight() / 2f, 200);
			}
		}
		// Always consumes the event, so the view keeps receiving the rest of the gesture.
		return true;
	}
}
