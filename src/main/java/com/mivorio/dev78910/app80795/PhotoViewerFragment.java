/*
 * One gallery page: a PhotoPagerImageView with a title and caption overlay, built from fragment
 * arguments. The photo comes from the activity's ImageLoader, synchronously when cached and
 * otherwise through PhotoImageLoadCallback. The view is tagged with its path while a load may
 * still be pending. The overlay flag is kept in the arguments, so a view created later matches the
 * latest toggle.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

/**
 * One page of the gallery: the zoomable photo, with its title and caption over it.
 */
public final class PhotoViewerFragment extends Fragment {

	/**
	 * Held only on the instance, not in the arguments, so a recreated fragment starts without it.
	 */
	private PhotoPagerHelper pagerHelper;

	private View overlay;

	static PhotoViewerFragment newInstance(String path, String title, String caption,
			boolean overlayVisible, PhotoPagerHelper pagerHelper) {
		PhotoViewerFragment fragment = new PhotoViewerFragment();
		Bundle args = new Bundle();
		args.putString("path", path);
		args.putString("title", title);
		args.putString("caption", caption);
		args.putBoolean("overlay_visible", overlayVisible);
		fragment.setArguments(args);
		fragment.pagerHelper = pagerHelper;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		View page = inflater.inflate(R.layout.photo_page, container, false);
		((TextView) page.findViewById(R.id.photo_title)).setText(args.getString("title"));
		((TextView) page.findViewById(R.id.photo_caption)).setText(args.getString("caption"));
		overlay = page.findViewById(R.id.overlay);
		// Read from the arguments, which setOverlayVisible keeps current.
		overlay.setVisibility(args.getBoolean("overlay_visible") ? View.VISIBLE : View.GONE);

		Gallery924 gallery = (Gallery924) getActivity();
		PhotoPagerImageView photo = (PhotoPagerImageView) page.findViewById(R.id.photo);
		// A page restored by the pager comes without the helper; the gallery has it.
		photo.setPagerHelper(pagerHelper != null ? pagerHelper : gallery.pagerHelper);
		String path = args.getString("path");
		// The tag marks a photo that may still be waiting for its load. The callback is given the
		// same path.
		photo.setTag(path);
		// Returns the cached drawable at once, or null while the load goes on in the background.
		BitmapDrawable cached = gallery.imageLoader.load(path, new PhotoImageLoadCallback(photo, path));
		if (cached != null) {
			photo.setBitmap(cached.getBitmap());
			// The image is already shown, so no pending load is marked.
			photo.setTag(null);
		}
		return page;
	}

	/**
	 * Shows or hides the title and caption, fading when animated. A page made later follows.
	 */
	void setOverlayVisible(boolean visible, boolean animate) {
		// The arguments are updated even when there is no view, so the page's next view follows
		// the change.
		getArguments().putBoolean("overlay_visible", visible);
		if (overlay == null) {
			return;
		}
		overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (animate) {
			// Showing fades from 0 to 1; hiding fades from 1 to 0.
			AlphaAnimation fade = new AlphaAnimation(visible ? 0f : 1f, visible ? 1f : 0f);
			fade.setDuration(300);
			overlay.startAnimation(fade);
		}
	}
}
