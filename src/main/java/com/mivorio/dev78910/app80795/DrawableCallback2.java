/*
 * A callback that receives the bitmap drawable produced by an image load.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.drawable.BitmapDrawable;

public interface DrawableCallback2 {
	/**
	 * Runs on the loader's Handler thread. The shown callers never pass null.
	 */
	void onDrawableLoaded(BitmapDrawable result);
}
