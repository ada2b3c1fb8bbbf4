package com.mivorio.dev78910.app80795;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads asset images on one background thread and delivers them through a Handler to the thread
 * that created the loader.
 */
public class ImageLoader {
	static final String TAG = ImageLoader.class.getName();
   
	final BitmapCache cache;
	final Handler handler;
	
	final List pending;
	private final LoadWorker loaderTask;
	WeakReference contextRef;
	
	private Thread loaderThread;
	
	private ImageLoader(BitmapCache cache, Context context) {
		super();
		
		// The Handler binds to the constructing thread, so create the loader on the UI thread if
		// callbacks touch views.
		this.handler = new Handler();
		this.loaderTask = new LoadWorker(this);
		this.loaderThread = new Thread(loaderTask);
		
		this.cache = cache;
		
		pending = Collections.synchronizedList(new ArrayList());
		
		// The context is held weakly. Once it has been collected, queued loads are dropped.
		this.contextRef = new WeakReference(context);
	}
	
	public static ImageLoader create (Context context) {
		return new ImageLoader (new SoftBitmapCache(), context);
	}
	
	// Returns the cached drawable, or null after queueing the load; the callback
	// receives the drawable once it has been loaded.
	public final BitmapDrawable load (String url, DrawableCallback2 callback) {
		BitmapDrawable result = null;
		
		// contains() can be true after the soft reference was cleared. get() then returns null and
		// the load is queued again.
		if (cache.contains(url)) {
			Bitmap cached = cache.get(url);
			if (cached != null) {
				result = new BitmapDrawable(cached);
			}
		}			

		if (result == null) {
			LoadRequest request = new LoadRequest(this);
			
			request.url = url;
			request.callback = callback;
			
			// pending is drained by LoadWorker on the loader thread, so it is a synchronized list.
			pending.add(request);
	
			// Start the loader thread, or else a new one: a running thread may already have
			// looked at the queue for the last time. LoadWorker lets one drain it at a time.
			if (loaderThread.getState() == Thread.State.NEW) {
				loaderThread.start();
			} else {
				loaderThread = new Thread (loaderTask);
				loaderThread.start();
			}
		}
		
		return result;
	}

}
