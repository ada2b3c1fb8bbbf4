/*
 * A ViewPager for the gallery that finds the current page's photo through the adapter's cached
 * fragment. It uses that photo to decide when to leave touches to it, to reset its zoom, and to
 * turn pages on its behalf. It stops intercepting while the photo is zoomed or a long press is
 * active, so drags pan the photo instead of turning the page.
 */
package com.mivorio.dev78910.app80795;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * The gallery's pager. It leaves drags on a zoomed photo to the photo, which pans instead.
 */
public final class PhotoViewPager extends ViewPager {

	public PhotoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The photo of the page shown now, or null while it has none.
	 */
	private ImageViewTouch currentImage() {
		// With any other adapter, or none, there is no photo to find.
		if (!(getAdapter() instanceof PhotoPagerAdapter)) {
			return null;
		}
		Fragment page = ((PhotoPagerAdapter) getAdapter()).getCachedFragment(getCurrentItem());
		View view = page == null ? null : page.getView();
		// The view with id photo must be an ImageViewTouch, or the cast throws.
		return view == null ? null : (ImageViewTouch) view.findViewById(R.id.photo);
	}

	/**
	 * Turns from the page of this photo to the one before or after it.
	 */
	void moveFrom(ImageView view, boolean toPrevious) {
		// Requests from a photo that is not on the current page, such as a neighbouring page kept
		// by the pager, are ignored.
		if (view == currentImage()) {
			setCurrentItem(getCurrentItem() + (toPrevious ? -1 : 1), true);
		}
	}

	/** Back to the fitted photo at once. */
	void resetZoom() {
		ImageViewTouch image = currentImage();
		if (image != null) {
			image.currentScale = 1f;
			// Jumps straight to the fitted scale about the view's centre, without animating.
			image.zoomTo(1f, image.getWidth() / 2f, image.getHeight() / 2f);
		}
	}

	/** Back to the fitted photo, animated. */
	void zoomToFit() {
		ImageViewTouch image = currentImage();
		if (image != null) {
			image.currentScale = 1f;
			image.animateZoomTo(1f, image.getWidth() / 2f, image.getHeight() / 2f, 200);
		}
	}

	boolean isZoomed() {
		ImageViewTouch image = currentImage();
		return image != null && image.getScale() > 1f;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Returning false leaves the whole gesture to the child view. longPressed is cleared when
		// the finger lifts.
		if (isZoomed() || ImageViewTouch.longPressed) {
			return false;
		}
		return super.onInterceptTouchEvent(event);
	}
}
