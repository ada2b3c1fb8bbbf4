/*
 * One queued image load, holding the asset path and the callback to notify.
 */
package com.mivorio.dev78910.app80795;

final class LoadRequest {
	final ImageLoader loader;
	
	public DrawableCallback2 callback;
	public String url;
	
	LoadRequest(ImageLoader loader) {
		super();
		
		this.callback=null;
		
		this.loader=loader;
	}
}
