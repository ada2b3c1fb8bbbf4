/*
 * Thread-safe bitmap cache that maps keys to soft references, so the runtime may reclaim bitmaps
 * under memory pressure while the keys stay in the map.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

// Bitmap cache holding its entries through soft references.
public final class SoftBitmapCache implements BitmapCache {
	private final HashMap bitmaps;

	public SoftBitmapCache() {
		super();

		bitmaps = new HashMap();
	}

	public final synchronized Bitmap get(String key) {
		// This may return null after the bitmap is reclaimed. It is only valid after contains
		// returned true, because an absent key has no reference to dereference.
		return (Bitmap) ((SoftReference) bitmaps.get(key)).get();
	}

	public final synchronized boolean contains(String key) {
		// This stays true after the bitmap is reclaimed, so callers must still check get for null.
		return bitmaps.containsKey(key);
	}

	public final synchronized void put (String key, Bitmap obj) {
		bitmaps.put(key, new SoftReference(obj));
	}
}
