/*
 * Runnable posted to the loader's main-thread Handler. It hands an already loaded drawable to the
 * request's callback, and it does nothing if the request has no callback.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.drawable.BitmapDrawable;

	final class DeliverDrawableTask implements Runnable {
		final LoadWorker worker;
		final LoadRequest request;
		final BitmapDrawable drawable;
		
		DeliverDrawableTask(LoadWorker worker, LoadRequest request, BitmapDrawable drawable) {
			super();			
			
			this.worker=worker;
			this.request=request;
			this.drawable=drawable;
		}
		
		/**
		 * This runs through the Handler, so the callback fires on that Handler's thread, not on
		 * the loader thread.
		 */
		public final void run() {
			if (request.callback != null) {
				request.callback.onDrawableLoaded (this.drawable);
			}
		}
	}
