/*
 * A vertical layout that puts a pull-to-refresh header above a subclass's view. The state moves
 * from PULL_TO_REFRESH to RELEASE_TO_REFRESH as the pull passes the header's height, and back if
 * it falls short. Letting go there enters REFRESHING and calls the listener. While refreshing,
 * every touch is taken and dropped until onRefreshComplete scrolls the header away. Scroll changes
 * are animated by one SmoothScrollRunnable at a time.
 */
package com.mivorio.dev78910.app80795;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * A vertical layout with a {@link PullToRefreshHeaderView} above a refreshable view. Pulling the
 * view down from its top reveals the header; letting go past the header's height refreshes.
 */
public abstract class PullToRefreshBase extends LinearLayout {

	private static final int PULL_TO_REFRESH = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;

	/** The finger moves this much further than the header. */
	private static final float FRICTION = 2.0f;

	private final PullToRefreshHeaderView header;
	private final int headerHeight;
	final View refreshableView;
	private final Handler handler = new Handler();
	/**
	 * The distance a finger must move before a pull counts as a drag.
	 */
	private final int touchSlop;

	/**
	 * REFRESHING is left only through onRefreshComplete.
	 */
	private int state = PULL_TO_REFRESH;
	private float initialY;
	private boolean beingDragged;
	private OnRefreshListener onRefreshListener;
	private SmoothScrollRunnable currentScroll;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		// Labels for the three header looks: pulling, release and refreshing.
		header = new PullToRefreshHeaderView(context, 1,
				context.getString(R.string.pull_to_refresh_pull_label),
				context.getString(R.string.pull_to_refresh_release_label),
				context.getString(R.string.pull_to_refresh_refreshing_label));
		addView(header, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Measured with no limits to get its natural height before any layout, since the negative
		// padding depends on it.
		header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		headerHeight = header.getMeasuredHeight();
		// The header sits above the top edge until a pull scrolls it in.
		setPadding(0, -headerHeight, 0, 0);

		refreshableView = createRefreshableView(context, attrs);
		// Zero height with weight 1 lets the refreshable view fill the rest of the layout.
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
	}

	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	/** True when the refreshable view shows its top, so a pull can start. */
	protected abstract boolean isReadyForPull();

	public final void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * A negative y scrolls the content down, revealing the hidden header above it.
	 */
	final void setHeaderScroll(int y) {
		scrollTo(0, y);
	}

	private void smoothScrollTo(int y) {
		// The previous animation is stopped, so two runnables never scroll at once.
		if (currentScroll != null) {
			currentScroll.stop();
		}
		currentScroll = new SmoothScrollRunnable(this, handler, getScrollY(), y);
		handler.post(currentScroll);
	}

	/**
	 * Ends a refresh: the header scrolls away and returns to its idle look.
	 */
	public final void onRefreshComplete() {
		state = PULL_TO_REFRESH;
		beingDragged = false;
		header.reset();
		smoothScrollTo(0);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, every touch is taken from the child and dropped, so the list can be
		// neither scrolled nor tapped.
		if (state == REFRESHING) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag starts only when the view shows its top and the finger has moved down by more
			// than the touch slop.
			if (isReadyForPull() && event.getY() - initialY > touchSlop) {
				beingDragged = true;
			}
			break;
		default:
			break;
		}
		return beingDragged;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (state == REFRESHING) {
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			initialY = event.getY();
			// A down event is consumed only when a pull could start.
			return isReadyForPull();
		case MotionEvent.ACTION_MOVE:
			// A 240-pixel downward move gives a 120-pixel pull. With a 100-pixel header, that
			// passes the threshold. Upward moves give 0.
			int pull = Math.round(Math.max(0, event.getY() - initialY) / FRICTION);
			setHeaderScroll(-pull);
			if (state == PULL_TO_REFRESH && pull >= headerHeight) {
				state = RELEASE_TO_REFRESH;
				header.releaseToRefresh();
			} else if (state == RELEASE_TO_REFRESH && pull < headerHeight) {
				state = PULL_TO_REFRESH;
				header.pullToRefresh();
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			if (state == RELEASE_TO_REFRESH) {
				state = REFRESHING;
				header.refreshing();
				// The header stays fully visible while refreshing.
				smoothScrollTo(-headerHeight);
				if (onRefreshListener != null) {
					// The state is already REFRESHING here. The listener must lead to
					// onRefreshComplete, or every touch stays blocked.
					onRefreshListener.onRefresh();
				}
			} else {
				// A pull short of the header's height slides back without refreshing.
				smoothScrollTo(0);
			}
			return true;
		default:
			return false;
		}
	}
}
