package com.mivorio.dev78910.app80795;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

final class ImageLoadCachedRunnable
	implements Runnable {

	final ImageLoadWorker worker;
	final ImageLoadRequest request;
	
	ImageLoadCachedRunnable(ImageLoadWorker w, ImageLoadRequest req) {
		worker = w;
		request = req;
	}

    public final void run() {
		//If there is a callback, hand it the cached image right away
    	final DrawableCallback callback = request.callback;

		if (callback != null) {

			//If the image has been cached return the bitmap by calling onLoaded in the callback
			Bitmap bmp = worker.loader.cache.get(request.url);

			// The cache is read again here. If the bitmap was reclaimed after the worker checked,
			// the image is loaded again.
			if (bmp != null) {
				callback.onLoaded(new BitmapDrawable(bmp));
			} else {
				Drawable again = worker.loader.load(request.url, callback);
				if (again != null) callback.onLoaded(again);
			}
		}
    }
}
