/*
 * The zoomable photo of one gallery page, wired to PhotoPagerHelper. On each touch down it hands
 * the helper itself. A mostly sideways fling on a zoomed photo whose edge is already on screen
 * asks the helper for the previous or next page. Any other fling pans as usual.
 */
package com.mivorio.dev78910.app80795;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The zoomable photo of a gallery page. A fling of a zoomed photo whose edge is already in view
 * turns the page, through the gallery's PhotoPagerHelper.
 */
public final class PhotoPagerImageView extends ImageViewTouch {

	private PhotoPagerHelper pagerHelper;

	public PhotoPagerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Set by PhotoViewerFragment. With no helper, flings only pan.
	 */
	void setPagerHelper(PhotoPagerHelper helper) {
		pagerHelper = helper;
	}

	public void setBitmap(Bitmap bitmap) {
		// Shows the bitmap fitted, with no saved zoom, and fades it in.
		setImage(bitmap, null, true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pagerHelper != null && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			// Tells the helper which photo is being touched, before the base class handles the
			// touch.
			pagerHelper.setView(this);
		}
		return super.onTouchEvent(event);
	}

	@Override
	void flingBy(float x, float y) {
		// A sideways fling at an edge that is already in view turns the page that way.
		if (pagerHelper != null && getScale() > 1f && getDrawable() != null && Math.abs(x) > Math.abs(y)) {
			// The drawable's bounds, mapped through the current image matrix, give its on-screen
			// rectangle.
			RectF rect = new RectF(getDrawable().getBounds());
			getImageMatrix().mapRect(rect);
			// A positive x flings rightward. With the left edge already at or inside the view,
			// there is nothing left to reveal, so the page turns back.
			if (x > 0 && rect.left >= 0) {
				pagerHelper.moveToPrevious();
				return;
			}
			if (x < 0 && rect.right <= getWidth()) {
				pagerHelper.moveToNext();
				return;
			}
		}
		// Otherwise the base fling runs, and it acts only on a zoomed image.
		super.flingBy(x, y);
	}
}
