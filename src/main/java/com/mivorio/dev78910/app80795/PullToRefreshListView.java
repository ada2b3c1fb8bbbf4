/*
 * Supplies the list that PullToRefreshBase wraps and tells the base when a downward pull may
 * start. createRefreshableView builds the list. getRefreshableView and setEmptyView cast the
 * base's refreshableView field back to the list's types.
 */
package com.mivorio.dev78910.app80795;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A ListView that refreshes when pulled down from its first row.
 */
public final class PullToRefreshListView extends PullToRefreshBase {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected View createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new InternalListView(this, context, attrs);
		// The attributes carry the layout's id: the list takes its own, so the two stay apart.
		list.setId(android.R.id.list);
		return list;
	}

	public ListView getRefreshableView() {
		return (ListView) refreshableView;
	}

	@Override
	protected boolean isReadyForPull() {
		ListView list = getRefreshableView();
		View first = list.getChildAt(0);
		// A pull is allowed when the list is empty, or when its first row is showing and that
		// row's top is not above the list's top. For example, a first row scrolled up 5 px has
		// getTop() -5, so no pull starts. The null check covers a list that has rows but no
		// laid-out children yet.
		return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0);
	}

	/**
	 * Shown by the list while it has no rows.
	 */
	public void setEmptyView(View emptyView) {
		((EmptyViewHost) refreshableView).setEmptyViewInternal(emptyView);
	}
}
