/*
 * Because setEmptyView is redirected to the PullToRefreshListView owner, setEmptyViewInternal is
 * the only route from outside to ListView's own setEmptyView.
 */
package com.mivorio.dev78910.app80795;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

/**
 * ListView that hands its empty view to the owning PullToRefreshListView.
 */
final class InternalListView extends ListView implements EmptyViewHost {
	final PullToRefreshListView owner;

	public InternalListView(PullToRefreshListView view, Context context, AttributeSet attrs) {
		super(context, attrs);
		owner = view;
	}

	@Override
	public final void setEmptyView(View view) {
		owner.setEmptyView(view);
	}

	@Override
	public final void setEmptyViewInternal(View emptyView) {
		super.setEmptyView(emptyView);
	}

	/**
	 * Re-declared public so other classes can read the menu info that ListView supplies.
	 */
	@Override
	public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
		return super.getContextMenuInfo();
	}
}
