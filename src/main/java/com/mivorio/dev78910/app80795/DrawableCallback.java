package com.mivorio.dev78910.app80795;

import android.graphics.drawable.Drawable;

/**
 * Called through the loader's Handler, on the thread that created the loader.
 */
public interface DrawableCallback {
	 public void onLoaded(Drawable drawable);
}
