/*
 * Pull-to-refresh handler that asks the owner for a forced refresh.
 */
package com.mivorio.dev78910.app80795;

final class RefreshListener implements OnRefreshListener {
	
	final Youtube9979 owner;
	
	RefreshListener(Youtube9979 owner) {
		super();
		this.owner = owner;
	}
	
	public final void onRefresh() {
		owner.refresh(true);
	}
}
