package com.mivorio.dev78910.app80795;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Loads images on a worker thread and delivers them through callbacks posted to the thread that
 * created the loader.
 */
public class AsyncImageLoader {

    private static final String logTag = AsyncImageLoader.class.getName();

	/**
	 * A no-argument Handler binds to the current thread's Looper, so the loader must be created on
	 * a thread that has one.
	 */
	final Handler handler = new Handler();

	//A collection of tasks to load images that have not finished executing for this request
    final List queue; 

	//Used to cache image loads
	final ImageCache cache;

	//The task that will be executed to perform the actual work
	private final ImageLoadWorker workerRunnable = new ImageLoadWorker(this); 

	// Thread that execute the tasks
    private Thread workerThread = new Thread(workerRunnable); 

	//Private to enforce the fact that the create method should be used
	private AsyncImageLoader(ImageCache cach) {
		this.cache = cach;
		this.queue = Collections.synchronizedList(new ArrayList());
	}

	public static AsyncImageLoader create() {
		return new AsyncImageLoader(new SoftImageCache());
	}

	public final Drawable load(String url, DrawableCallback callback) {

		 //If the image has been cached return a bitmap drawable to the caller.
 		if (cache.contains(url)) {
		    // contains can be true while the soft reference has been cleared. get then returns
		    // null and the image is queued again.
		    Bitmap bmp = cache.get(url);

		    if (bmp != null) {
		        return new BitmapDrawable(bmp);
		    }
		}

		//Setup a request object to queue it up
		ImageLoadRequest request = new ImageLoadRequest(this);
		// Each call queues its own request, and repeated urls are not merged.
		request.url = url;
		request.callback = callback;

		//Add the request to the queue
		queue.add(request);

		//If the worker thread is a newly generated one start it up.  Otherwise a running worker
	    // may already have looked at the queue for the last time, so a new one is started.
	    if (workerThread.getState() == Thread.State.NEW) {
	        workerThread.start();
		} else {
		    // A Thread can be started only once, so a new thread runs around the same runnable;
		    // ImageLoadWorker lets one drain the queue at a time.
		    workerThread = new Thread(workerRunnable);
		    workerThread.start();
		}

		//Return null for now as we will call callback later
		return null;
	}
}
