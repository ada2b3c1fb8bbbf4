package com.mivorio.dev78910.app80795;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

	final class DeliverCachedTask implements Runnable {
		final LoadWorker worker;
		final LoadRequest request;
		
		DeliverCachedTask(LoadWorker worker, LoadRequest request) {
			super();			
			
			this.worker=worker;
			this.request=request;
		}
		
		public final void run() {
			if (request.callback != null) {
				// The cache is read again at delivery time. If the bitmap was reclaimed in
				// between, the image is loaded again.
				Bitmap src = worker.loader.cache.get(request.url);
				if (src != null) {
					BitmapDrawable dest = new BitmapDrawable(src);
					request.callback.onDrawableLoaded (dest);
				} else {
					BitmapDrawable again = worker.loader.load(request.url, request.callback);
					if (again != null) request.callback.onDrawableLoaded (again);
				}
			}
		}
	}
