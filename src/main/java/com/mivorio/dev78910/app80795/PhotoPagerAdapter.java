/*
 * Serves one PhotoViewerFragment per photo file and keeps a weak, position-keyed cache of live
 * fragments. Titles and captions come from parallel resource arrays. Other classes use
 * getCachedFragment to reach pages without creating them; it returns null for pages never built,
 * destroyed or collected.
 */
package com.mivorio.dev78910.app80795;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class PhotoPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

	/**
	 * Maps a position to a WeakReference to its fragment, so the cache never keeps a fragment
	 * alive after the pager drops it.
	 */
	private Map fragmentCache = new HashMap();

	final Gallery924 gallery;

	public PhotoPagerAdapter(Gallery924 gal, android.support.v4.app.FragmentManager fm) {
		super(fm);
		gallery = gal;
	}

	@Override
	public final int getCount() {
        Resources resources = gallery.getResources();
        return resources.getStringArray(R.array.Gallery924_photo_files).length;
	}

	public final Fragment getCachedFragment(final int position) {

		WeakReference ref = (WeakReference) fragmentCache.get(position);

		if (ref != null) {
		    return (Fragment) ref.get();
		}

		return null;
	}

	@Override
	public final Fragment getItem(final int pos) {

		Fragment fragment = null;

        Resources res = gallery.getResources();

		if (res != null) {
			String[] photoFiles = res.getStringArray(R.array.Gallery924_photo_files);
	        String[] photoTitles = res.getStringArray(R.array.Gallery924_photo_titles);
	        String[] photoCaptions = res.getStringArray(R.array.Gallery924_photo_captions);

	        if ((photoFiles != null) && (photoTitles != null) && (photoCaptions != null)) {
	        	// Titles and captions are read at the same index as files, so both arrays must be
	        	// at least as long as the files array. The current overlay state is passed in so
	        	// that new pages match the toggle.
	        	fragment = PhotoViewerFragment.newInstance(Gallery924.PHOTO_FOLDER + "/" + photoFiles[pos], photoTitles[pos], photoCaptions[pos], gallery.overlayVisible, gallery.pagerHelper);
	        }
		}

        return fragment;
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {

        super.destroyItem(container, position, object);

        WeakReference ref = (WeakReference) fragmentCache.get(position);

        if (ref != null) {
            // The entry stays in the map, but its cleared reference makes getCachedFragment return
            // null for this position.
            ref.clear();
        }
	}

	@Override
	public final Object instantiateItem(ViewGroup container, int position) {

		Object obj = super.instantiateItem(container, position);

		if (obj != null) {
			PhotoViewerFragment fragment = (PhotoViewerFragment) obj;

			WeakReference ref = (WeakReference) fragmentCache.get(position);

			if(ref != null) {
				// The old reference is cleared before the replacement is stored, so a holder of
				// the old one sees no stale fragment.
				ref.clear();
			}

			ref = new WeakReference(fragment);
			fragmentCache.put(position, ref);
		}

		return obj;
	}
}
