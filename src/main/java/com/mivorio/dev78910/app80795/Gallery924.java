/*
 * A paged photo viewer over images kept in the app's assets. Each photo's file, title and caption
 * come from resource arrays indexed by page position. onCreate restores the caption flag, then
 * builds the image loader, pager, helper and adapter before opening the page passed in the intent.
 * The menu shares a media-store copy of the photo, toggles captions through a listener, or sets
 * the wallpaper. settingWallpaper tracks whether wallpaperReceiver is still registered, so that
 * onWallpaperSet or onDestroy unregisters it exactly once.
 */
package com.mivorio.dev78910.app80795;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;

/**
 * The photo viewer: one zoomable photo a page, with its title and caption, and a menu to share
 * it, show or hide the captions, or set it as the wallpaper.
 */
public class Gallery924 extends FragmentActivity {

	/**
	 * A folder inside the assets. photoPath appends a file name from Gallery924_photo_files to it.
	 */
	static final String PHOTO_FOLDER = "Gallery924/gallery_80795_78910_924";

	PhotoViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	/**
	 * PhotoViewerFragment falls back to this helper, and reads imageLoader, so both are set up
	 * before the adapter is attached.
	 */
	PhotoPagerHelper pagerHelper;
	ImageLoader imageLoader;

	/** Whether pages show their title and caption. */
	boolean overlayVisible = true;

	/**
	 * True from a successful setWallpaper until onWallpaperSet, meaning the receiver is still
	 * registered.
	 */
	boolean settingWallpaper;

	/**
	 * One receiver per activity. It is registered and unregistered on each wallpaper attempt.
	 */
	private final WallpaperReceiver wallpaperReceiver = new WallpaperReceiver(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On a first start there is no saved state, and captions keep their default of visible.
		if (savedInstanceState != null) {
			overlayVisible = savedInstanceState.getBoolean("overlay_visible");
		}
		setContentView(R.layout.gallery);
		imageLoader = ImageLoader.create(this);
		viewPager = (PhotoViewPager) findViewById(R.id.pager);
		pagerHelper = new PhotoPagerHelper(viewPager);
		pagerAdapter = new PhotoPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Opens the page given by the caller, or the first page when the extra is absent.
		viewPager.setCurrentItem(getIntent().getIntExtra("index_position", 0));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean("overlay_visible", overlayVisible);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.share).setOnMenuItemClickListener(new GalleryShareClickListener(this));
		menu.add(R.string.toggle_captions).setOnMenuItemClickListener(new GalleryVisibilityToggleListener(this));
		menu.add(R.string.set_wallpaper).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			public boolean onMenuItemClick(MenuItem item) {
				// Sets the wallpaper from the page shown now. settingWallpaper also records
				// whether the receiver is still registered.
				settingWallpaper = setWallpaper(Gallery924.this, wallpaperReceiver, viewPager.getCurrentItem());
				if (!settingWallpaper) {
					showToast("Wallpaper could not be set.");
				}
				return true;
			}
		});
		return true;
	}

	static String photoPath(Context context, int position) {
		// The position must be valid for the file array, or the array access throws. A file entry
		// x.jpg gives PHOTO_FOLDER + "/x.jpg".
		return PHOTO_FOLDER + "/" + context.getResources().getStringArray(R.array.Gallery924_photo_files)[position];
	}

	/**
	 * Sets the photo at this position as the wallpaper, with the receiver registered for the
	 * system's wallpaper-changed broadcast; false, with the receiver let go, when it cannot be read.
	 */
	static boolean setWallpaper(Context context, BroadcastReceiver receiver, int position) {
		// The receiver is registered before the wallpaper changes, so the broadcast triggered by
		// setStream cannot arrive before it is listening.
		context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED));
		try {
			InputStream in = context.getAssets().open(photoPath(context, position));
			try {
				WallpaperManager.getInstance(context).setStream(in);
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			// On failure the receiver is released here. The caller, seeing false, keeps
			// settingWallpaper false and has nothing left to unregister.
			context.unregisterReceiver(receiver);
			return false;
		}
	}

	/**
	 * A share of the photo at this position, through a copy in the media store; null when the
	 * copy cannot be made.
	 */
	Intent createShareIntent(int position) {
		// The titles array must line up with the file array position by position.
		String title = getResources().getStringArray(R.array.Gallery924_photo_titles)[position];
		try {
			InputStream in = getAssets().open(photoPath(this, position));
			// Each share inserts a new image into the media store. The result is the new image's
			// URI text, or null.
			String uri = MediaStore.Images.Media.insertImage(getContentResolver(),
					BitmapFactory.decodeStream(in), title, null);
			in.close();
			if (uri == null) {
				return null;
			}
			Intent share = new Intent(Intent.ACTION_SEND);
			// insertImage stores the bitmap as a JPEG, hence this type.
			share.setType("image/jpeg");
			share.putExtra(Intent.EXTRA_STREAM, Uri.parse(uri));
			share.putExtra(Intent.EXTRA_SUBJECT, title);
			return Intent.createChooser(share, getString(R.string.share));
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * Shows or hides the title and caption of the page at this position, if it is live.
	 */
	void updatePhotoOverlay(int position, boolean visible) {
		// Pages the adapter does not hold have no view to update.
		PhotoViewerFragment page = (PhotoViewerFragment) pagerAdapter.getCachedFragment(position);
		if (page != null) {
			page.setOverlayVisible(visible, true);
		}
	}

	void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	void onWallpaperSet() {
		// Cleared first, so onDestroy does not unregister the receiver a second time.
		settingWallpaper = false;
		unregisterReceiver(wallpaperReceiver);
	}

	@Override
	protected void onDestroy() {
		// A wallpaper attempt whose broadcast never came still holds the receiver, which is
		// released here.
		if (settingWallpaper) {
			onWallpaperSet();
		}
		super.onDestroy();
	}
}
