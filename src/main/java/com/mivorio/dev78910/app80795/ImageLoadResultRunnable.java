/*
 * Posted to the loader's handler by ImageLoadWorker after a download, so the callback runs on that
 * handler's thread rather than the worker thread. The bitmap is already in the cache by then, and
 * a request with no callback is skipped.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

final class ImageLoadResultRunnable
	implements Runnable {
	
	final ImageLoadWorker worker;
	final ImageLoadRequest request;
	final Bitmap bitmap;
	
	ImageLoadResultRunnable(ImageLoadWorker w, ImageLoadRequest req, Bitmap bmp) {
		worker = w;
		request = req;
		bitmap = bmp;
	}

    public final void run() {
    	final DrawableCallback callback = request.callback;
		if (callback != null) {
			callback.onLoaded(new BitmapDrawable(bitmap));
		}
    }
}
