/*
 * Share menu action for the photo pager: builds a share intent for the page now shown and starts
 * it.
 */
package com.mivorio.dev78910.app80795;

import android.content.Intent;
import android.view.MenuItem;

final class GalleryShareClickListener
	implements MenuItem.OnMenuItemClickListener {

	final Gallery924 gallery;
	
	GalleryShareClickListener(Gallery924 gal) {
		gallery = gal;
	}

	public final boolean onMenuItemClick(MenuItem item) {

        // Get fragment for currently selected image
        PhotoViewerFragment fragment = (PhotoViewerFragment) gallery.pagerAdapter.instantiateItem(gallery.viewPager, gallery.viewPager.getCurrentItem());

        // instantiateItem hands back the fragment of the current page; without one, no intent is
        // built.
        if (fragment != null) {
        	// Create intent for use with sharing
            Intent intent = gallery.createShareIntent(gallery.viewPager.getCurrentItem());

            // createShareIntent may return null, and then nothing is launched.
            if (intent != null) {
            	gallery.startActivity(intent);
            }
        }

		// Returning true marks the menu click as consumed.
		return true;
	}
}
