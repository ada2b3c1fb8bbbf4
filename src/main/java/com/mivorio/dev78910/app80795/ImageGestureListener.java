package com.mivorio.dev78910.app80795;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Turns gestures on an ImageViewTouch into view actions. A tap performs a click. A double tap
 * animates to a clamped scale over 200 ms. A drag pans the image while it is not at scale 1. A
 * fling moves it. A long press counts only if no pinch has happened. Drags and flings are ignored
 * for multi-touch events and while the view's scaleDetector is mid-pinch.
 */
final class ImageGestureListener
	extends GestureDetector.SimpleOnGestureListener {

	final ImageViewTouch touchView;
	
	ImageGestureListener(ImageViewTouch view) {
		super();
		this.touchView = view;
	}
	
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// If performClick reports no handler, the default result decides.
		return touchView.performClick() || super.onSingleTapConfirmed(e);
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {

	    final float newScale = touchView.getDoubleTapScale(touchView.getScale (), touchView.getMaxZoom ());

	    // Clamps the scale to the range from 0.9 up to getMaxZoom; with a max of 3, a target of 4
	    // becomes 3 and a target of 0.5 becomes 0.9.
	    touchView.currentScale = Math.min(touchView.getMaxZoom (), Math.max(newScale, 0.9f));

	    touchView.animateZoomTo(touchView.currentScale, e.getX(), e.getY(), 200);

	    touchView.invalidate();

	    return super.onDoubleTap(e);
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

	    if (e1 == null || e2 == null) 
	    	return false;
	    
	    if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) 
	    	return false;
	    
	    if (touchView.scaleDetector.isInProgress()) 
	    	return false;

		//Controls image movement when zoomed in
	    if (touchView.getScale() != 1f) {
		    // The scroll distances run from the new position back to the old one, so they are
		    // negated to move the image with the finger.
		    touchView.panBy(-distanceX, -distanceY);
		    touchView.invalidate();
		    return super.onScroll(e1, e2, distanceX, distanceY);
	    }

	    return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

	    if (e1 == null || e2 == null) return false;

	    if ((e1.getPointerCount () > 1) || (e2.getPointerCount () > 1)) return false;
	    
	    // Past these checks the image is flung with a third of the fling velocity; for example,
	    // 900 px/s becomes 300.
	    if (touchView.scaleDetector.isInProgress()) return false;
	    
	    //Controls image movement when zoomed in
	    touchView.flingBy(velocityX / 3, velocityY / 3);
	    
	    touchView.invalidate();
	    
	    return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	    super.onLongPress(e);
	    
	    // hasScaled is set by ImageScaleListener, so a press held during or after a pinch does not
	    // count as a long click.
	    if (! touchView.hasScaled) {
	        touchView.performLongClick();
	        ImageViewTouch.notifyLongPress();
	    }
	}

}
