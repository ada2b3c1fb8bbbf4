package com.mivorio.dev78910.app80795;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Bitmaps may be reclaimed under memory pressure but the key stays. So contains can be true while
 * get returns null.
 */
public final class SoftImageCache 
	implements ImageCache { 
	//Bitmaps are held through soft references
	private final HashMap cache = new HashMap(); 

	/**
	 * Call only after contains(key) is true, because an absent key has no reference to read.
	 */
	public final synchronized Bitmap get(String key) {
		//If there is a soft reference then 
		//return its value (the bitmap blob) or null if the soft reference has been cleared. 
		return (Bitmap) ((SoftReference) cache.get(key)).get();
	}

	public final synchronized boolean contains(String key) {
		//If there is a soft reference then return true
		return cache.containsKey(key);
	}

	/**
	 * A later put for the same key replaces the earlier reference.
	 */
	public final synchronized void put(String key, Bitmap bmp) {  
		//Cache it
		cache.put(key, new SoftReference(bmp)); 
	}
}
