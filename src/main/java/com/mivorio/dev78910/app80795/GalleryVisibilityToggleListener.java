package com.mivorio.dev78910.app80795;

import android.view.MenuItem;

/**
 * Menu action that flips gallery.overlayVisible and applies the new state to the current page and
 * to every still-cached page.
 */
final class GalleryVisibilityToggleListener
	implements MenuItem.OnMenuItemClickListener {

	final Gallery924 gallery;
	
	GalleryVisibilityToggleListener(Gallery924 gal) {
		gallery = gal;
	}

	public final boolean onMenuItemClick(MenuItem item) {

		gallery.overlayVisible = ! gallery.overlayVisible;

		int selPos = gallery.viewPager.getCurrentItem();

		gallery.updatePhotoOverlay(selPos, gallery.overlayVisible);
		
		// Only pages whose fragments are still reachable through the adapter's weak cache are
		// updated here; pages built later read gallery.overlayVisible when they are created.
		for (int i=0; i < (gallery.pagerAdapter.getCount()); i++) {

			PhotoViewerFragment photoFrag = (PhotoViewerFragment) gallery.pagerAdapter.getCachedFragment(i);
			
			if ((i != selPos) && (photoFrag != null)) {
				photoFrag.setOverlayVisible(gallery.overlayVisible, false);
			}
		}
		
		return true;
	}
}
