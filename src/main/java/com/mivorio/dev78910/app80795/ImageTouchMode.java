/*
 * Touch modes an image view can be in.
 */
package com.mivorio.dev78910.app80795;

public enum ImageTouchMode {
	Center, 
	Move,
	Zoom,
	Layout,
	Reset,
}
