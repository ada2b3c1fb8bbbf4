/*
 * Shows a toast and calls onWallpaperSet on the index activity, but only while it has flagged that
 * it is setting a wallpaper.
 */
package com.mivorio.dev78910.app80795;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class IndexWallpaperReceiver
	extends BroadcastReceiver {
	
	final Gallery924_Index index;
	
	IndexWallpaperReceiver(Gallery924_Index idx) {
		index = idx;
	}
	
	public final void onReceive(final Context context, Intent intent) {

		if (index.settingWallpaper) {
			index.showToast("Wallpaper set successfully.");

			index.onWallpaperSet();
		}
	}
}
