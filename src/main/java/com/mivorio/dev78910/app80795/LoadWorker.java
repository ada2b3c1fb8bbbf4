/*
 * Drains the ImageLoader's pending queue on a background thread. Each request is served from the
 * cache if its bitmap is still held, or else decoded from the app's assets and cached. The result
 * is posted to the main-thread Handler through a delivery task.
 */
package com.mivorio.dev78910.app80795;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

final class LoadWorker implements Runnable {
	final ImageLoader loader;
	
	LoadWorker(ImageLoader loader) {
		super();
		
		this.loader=loader;
	}
	
	public final void run() {
		// ImageLoader may start a new thread for every load, and locking on the single shared
		// worker lets only one of those threads drain the queue at a time.
		synchronized (this) {		
			while (loader.pending.size() > 0) {
				LoadRequest request = (LoadRequest) loader.pending.remove(0);
				
				// The bitmap is only checked here, because DeliverCachedTask reads the cache again
				// at delivery time.
				if (loader.cache.contains(request.url)) {
					Bitmap bmp = loader.cache.get(request.url);
					if (bmp != null) {
						DeliverCachedTask deliver = new DeliverCachedTask(this, request);
						loader.handler.post(deliver);
						continue;
					}
				}
							
				Context context = null;
				if (loader.contextRef != null) {
					context = (Context) loader.contextRef.get();
				}
				// If the context has been collected, the request is dropped without a callback. If
				// the asset fails to open or read, the request is likewise dropped.
				if (context != null) {					
					try {
						// Images are read from the app's assets.
						InputStream is = context.getResources().getAssets().open(request.url);
						BitmapDrawable bd = new BitmapDrawable(context.getResources(), is);
						is.close();
						
						// The bitmap is cached before delivery is posted, so later loads of the
						// same path can be served from memory.
						loader.cache.put(request.url, bd.getBitmap());
						
						loader.handler.post(new DeliverDrawableTask (this, request, bd));
					} catch (IOException ex) {}
				}
			}
		}
	}
}
