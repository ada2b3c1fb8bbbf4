/*
 * Pinch listener that scales an ImageViewTouch around the gesture focus and records the result in
 * currentScale.
 */
package com.mivorio.dev78910.app80795;

final class ImageScaleListener
	implements ScaleGestureListener {

	final ImageViewTouch touchView;
	
	ImageScaleListener(ImageViewTouch view) {
		touchView = view;
	}

	@Override
	public final boolean onScale(float scaleFactor, float focusX, float focusY) {
	    touchView.hasScaled = true;
	    // The factor is applied to the stored scale, then clamped. For example, currentScale 2
	    // with factor 1.1 gives 2.2, kept if getMaxZoom is at least 2.2. The same clamp is
	    // reapplied when storing, so currentScale always stays between 0.9 and the max zoom.
	    float newScale = touchView.currentScale * scaleFactor;
	    newScale = Math.min(touchView.getMaxZoom(), Math.max(newScale, 0.9f));
	    touchView.zoomTo(newScale, focusX, focusY);
	    touchView.currentScale = Math.min(touchView.getMaxZoom(), Math.max(newScale, 0.9f));
	    touchView.scaleState = 1;
	    touchView.invalidate();
	    return true;
	}
}
