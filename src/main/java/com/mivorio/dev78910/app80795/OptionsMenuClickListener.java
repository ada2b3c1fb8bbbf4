/*
 * Menu item handler that cancels any running feed load in the owner and then forces a refresh.
 */
package com.mivorio.dev78910.app80795;

import android.view.MenuItem;

final class OptionsMenuClickListener implements MenuItem.OnMenuItemClickListener {
	
	final Youtube9979 owner;
	
	OptionsMenuClickListener(Youtube9979 owner) {
		super();
		this.owner = owner;
	}
	
	public final boolean onMenuItemClick(MenuItem item) {
		// The running load is cancelled first, so the forced refresh does not run alongside it.
		if (owner.feedLoader != null) {
			owner.feedLoader.cancel();
		}
		
		owner.refresh(true);
		
		return true;
	}
}
