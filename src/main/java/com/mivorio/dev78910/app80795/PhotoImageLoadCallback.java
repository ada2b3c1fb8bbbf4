/*
 * Applies a loaded bitmap to a PhotoPagerImageView only if the view is still reachable and its
 * String tag still equals tagKey, ignoring case. It then clears the tag so the view counts as
 * filled. The view is held through a SoftReference so a pending callback alone does not pin it in
 * memory.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.drawable.BitmapDrawable;

import java.lang.ref.SoftReference;

public final class PhotoImageLoadCallback implements DrawableCallback2 {
	private final SoftReference viewRef;
	private final String tagKey;
	
	public PhotoImageLoadCallback(final PhotoPagerImageView view, String tagKey) {
		viewRef = new SoftReference(view);
		this.tagKey = tagKey;
	}
	
	@Override
	public final void onDrawableLoaded(final BitmapDrawable drawable) {
		final PhotoPagerImageView view = (PhotoPagerImageView) viewRef.get();
		if (view != null) {

			final Object tag = view.getTag();
			if (tag != null && tag instanceof String) {
				final String tagString = (String)tag;
				if (tagString != null ? tagString.equalsIgnoreCase(tagKey) : true) {
					view.setBitmap(drawable.getBitmap());
					view.setTag(null);
				}
			}
		}
	}
}
