/*
 * Shows a toast and calls onWallpaperSet on the gallery, but only while it has flagged that it is
 * setting a wallpaper.
 */
package com.mivorio.dev78910.app80795;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class WallpaperReceiver
	extends BroadcastReceiver {
	
	final Gallery924 gallery;
	
	WallpaperReceiver(Gallery924 gal) {
		gallery = gal;
	}
	
	@Override
	public final void onReceive(final Context context, final Intent intent) {

		if (gallery.settingWallpaper) {
			gallery.showToast("Wallpaper set successfully.");

			gallery.onWallpaperSet();
		}
	}
}
