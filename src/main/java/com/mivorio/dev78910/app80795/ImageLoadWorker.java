package com.mivorio.dev78910.app80795;

import android.graphics.Bitmap;

final class ImageLoadWorker
	implements Runnable {

	final AsyncImageLoader loader;
	
	ImageLoadWorker(AsyncImageLoader l) {
		loader = l;
	}
	/**
	 * Drains the queue and then returns, which ends the thread. load starts a new thread when more
	 * work arrives.
	 */
	public final void run() {
		synchronized (this) {
		    //Remove the task from the queue.
			while (loader.queue.size() > 0) {  
			    ImageLoadRequest request = (ImageLoadRequest) loader.queue.remove(0);

				//If it is cached add it to the handler
				if (loader.cache.contains(request.url) && (loader.cache.get(request.url) != null)) {
					// The posted runnable reads the cache again when it runs.
					loader.handler.post(new ImageLoadCachedRunnable(this, request));
					continue;
				}

				//Otherwise load it.		
				Bitmap bmp = BitmapDownloader.getBitmap(request.url);
				
				// A failed download is neither cached nor reported, and its callback is never
				// called.
				if (bmp != null) {

					loader.cache.put(request.url, bmp);

					loader.handler.post(new ImageLoadResultRunnable(this, request, bmp));
				}
			}
		}
	}
}
