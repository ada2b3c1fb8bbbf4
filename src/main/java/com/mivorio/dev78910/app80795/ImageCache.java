package com.mivorio.dev78910.app80795;

import android.graphics.Bitmap;

/**
 * Callers treat an entry as usable only when contains is true and get is non-null.
 */
public interface ImageCache {

	public Bitmap get(String key);
	
	public boolean contains(String key);

	public void put(String key, Bitmap bmp);

}
