/*
 * Header shown above a pull-to-refresh list that switches among three looks. In the pull look the
 * arrow flips back down, in the release look it flips up, and while refreshing the arrow is hidden
 * and a spinner is shown. reset returns to the pull prompt without animating. The inflated layout
 * supplies the text, arrow and progress views, and the caller supplies the three labels. Mode 2
 * selects the upward arrow image, and any other mode the downward one.
 */
package com.mivorio.dev78910.app80795;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Header layout revealed while the user pulls the {@link PullToRefreshBase}.
 */
public final class PullToRefreshHeaderView extends FrameLayout {

	private final ImageView arrowImage;

	private final ProgressBar progressBar;

	private final TextView titleText;

	/**
	 * Both flips rotate 180 degrees about the arrow's centre over 150 ms with a linear pace. They
	 * keep their end state through setFillAfter, so the arrow stays turned between state changes.
	 */
	private final Animation flipUpAnimation, flipDownAnimation;

	private String pullLabel;
	private String refreshingLabel;
	private String releaseLabel;

	public PullToRefreshHeaderView(Context context, int mode, String pullLabel,
			String releaseLabel, String refreshingLabel) {
		super(context);
		// Inflating with this view as root attaches the layout to the FrameLayout, so the returned
		// group is this view and the lookups search it.
		ViewGroup header = (ViewGroup) LayoutInflater.from(context).inflate(
				R.layout.pull_to_refresh_header, this);
		titleText = (TextView) header.findViewById(R.id.pull_to_refresh_text);
		arrowImage = (ImageView) header
				.findViewById(R.id.pull_to_refresh_image);
		progressBar = (ProgressBar) header
				.findViewById(R.id.pull_to_refresh_progress);

		final LinearInterpolator interpolator = new LinearInterpolator();
		flipUpAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipUpAnimation.setInterpolator(interpolator);
		flipUpAnimation.setDuration(150);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(interpolator);
		flipDownAnimation.setDuration(150);
		flipDownAnimation.setFillAfter(true);

		this.pullLabel = pullLabel;
		this.refreshingLabel = refreshingLabel;
		this.releaseLabel = releaseLabel;

		switch (mode) {
		case 2:
			arrowImage.setImageResource(R.drawable.pulltorefresh_up_arrow);
			break;
		default:
			arrowImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
			break;
		}

	}

	/**
	 * Returns to the idle look, with the arrow shown and the spinner hidden.
	 */
	public final void reset() {
		titleText.setText(pullLabel);
		arrowImage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	public final void pullToRefresh() {
		titleText.setText(pullLabel);

		// Clear any running animation before starting the next one.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipDownAnimation);
	}

	public final void refreshing() {
		titleText.setText(refreshingLabel);

		// Clearing drops the filled-after rotation, so the arrow is upright again when reset makes
		// it visible.
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.VISIBLE);
	}

	public final void releaseToRefresh() {
		titleText.setText(releaseLabel);

		// Clear any running animation before starting the next one.
		arrowImage.clearAnimation();
		arrowImage.startAnimation(flipUpAnimation);
	}

	public final void setTextColor(int color) {
		titleText.setTextColor(color);
	}
}
