package com.mivorio.dev78910.app80795;

/**
 * Listener that is called when a pull-to-refresh is triggered.
 */
public interface OnRefreshListener {
	/**
	 * Called when the PullToRefreshBase has entered the refresh state.
	 */
	void onRefresh();
}
