/*
 * Contract for a bitmap store keyed by string, such as a URL.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.Bitmap;

public interface BitmapCache {
	boolean contains(String key);
	Bitmap get(String key);
	void put (String key, Bitmap value);
}
