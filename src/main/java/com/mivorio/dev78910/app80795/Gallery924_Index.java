/*
 * An activity showing the gallery's photos as a square grid of thumbnails sized from the screen
 * width. A tap is handed to IndexItemClickListener. A long press sets that photo as the wallpaper
 * through Gallery924.setWallpaper, tracking the receiver registration as the viewer does. An ad
 * view is added to the ad frame.
 */
package com.mivorio.dev78910.app80795;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

/**
 * The gallery's index: a grid of thumbnails. A tap opens the photo in the viewer, a long press
 * sets it as the wallpaper.
 */
public class Gallery924_Index extends Activity {

	private static final int COLUMNS = 3;

	/** The side of a square thumbnail, in pixels. */
	int thumbnailSize;

	boolean settingWallpaper;

	private final IndexWallpaperReceiver wallpaperReceiver = new IndexWallpaperReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_index);
		// Integer division: 1080 pixels wide gives 360-pixel thumbnails, and 1081 also gives 360.
		thumbnailSize = getResources().getDisplayMetrics().widthPixels / COLUMNS;

		GridView grid = (GridView) findViewById(R.id.grid);
		grid.setNumColumns(COLUMNS);
		grid.setAdapter(new IndexGridAdapter(this, this));
		grid.setOnItemClickListener(new IndexItemClickListener(this));
		grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Grid positions index the same photo arrays as the viewer's pages.
				settingWallpaper = Gallery924.setWallpaper(Gallery924_Index.this, wallpaperReceiver, position);
				if (!settingWallpaper) {
					showToast("Wallpaper could not be set.");
				}
				return true;
			}
		});

		View ad = AdHelper.createAdView(getLayoutInflater());
		((ViewGroup) findViewById(R.id.ad_frame)).addView(ad);
		if (AdHelper.isSmallScreen(this)) AdHelper.slideDown(ad, AdHelper.getRefreshDelay());
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Clears the flag, then unregisters the receiver, so onDestroy does not release it again.
	 */
	void onWallpaperSet() {
		settingWallpaper = false;
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void onDestroy() {
		// The receiver is still registered if no wallpaper broadcast arrived before the activity
		// ended.
		if (settingWallpaper) {
			onWallpaperSet();
		}
		super.onDestroy();
	}
}
