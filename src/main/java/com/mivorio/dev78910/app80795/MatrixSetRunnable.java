/*
 * Runnable that applies a ZoomState's image and transform to an ImageViewTouchBase, with or
 * without animation, whenever it is run.
 */
package com.mivorio.dev78910.app80795;

final class MatrixSetRunnable
	implements Runnable {

	final ImageViewTouchBase base;
	final ZoomState zoomState;
	final boolean animate;
	
	MatrixSetRunnable(ImageViewTouchBase touchBase, ZoomState zstate, boolean anim) {
		this.base = touchBase;
		this.zoomState = zstate;
		this.animate = anim;
	}
	
	public final void run() {
		this.base.setImage(this.zoomState.getImage(), this.zoomState.getTransform(), this.animate);
	}
}
