package com.mivorio.dev78910.app80795;

/**
 * One request is made per load call, and several requests may carry the same url.
 */
final class ImageLoadRequest {

	final AsyncImageLoader owner;
	
	//Path of the image to load
	public String url; 
	
	//Callback notified once the image is loaded
	public DrawableCallback callback; 
	
	ImageLoadRequest(AsyncImageLoader o) {
		owner = o;
	}
}
