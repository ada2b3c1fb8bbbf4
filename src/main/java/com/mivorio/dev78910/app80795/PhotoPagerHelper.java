/*
 * Lets one image view drive its PhotoViewPager: moveToPrevious and moveToNext pass the current
 * view to moveFrom, with true meaning previous and false meaning next. The zoom calls forward
 * straight to the pager. The view is held weakly, so once it is collected the move calls do
 * nothing.
 */
package com.mivorio.dev78910.app80795;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

final public class PhotoPagerHelper {
	private PhotoViewPager pager = null;
	private WeakReference viewRef = null;
	
	public PhotoPagerHelper(final PhotoViewPager viewPager) {
		this.pager = viewPager;
		// Starts with an empty weak reference, so getView returns null until setView supplies a
		// view.
		setView(null);
	}

	public final void setView(final ImageView view) {
		viewRef = new WeakReference(view);
	}

	private ImageView getView() {
		return (viewRef != null) ? (ImageView) viewRef.get() : null;
	}
	
	public final void moveToPrevious() {
		final ImageView view = getView();
		if (view != null && pager != null) {
			pager.moveFrom(view, true);
		}
	}

	public final void moveToNext() {
		final ImageView view = getView();
		if (view != null && pager != null) {
			pager.moveFrom(view, false);
		}
	}

	public final void resetZoom() {
		if (pager != null) {
			pager.resetZoom();
		}
	}

	public final void zoomToFit() {
		if (pager != null) {
			pager.zoomToFit();
		}
	}

	public final boolean isZoomed() {
		return pager != null && pager.isZoomed();
	}
}
