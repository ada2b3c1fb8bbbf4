/*
 * Factors are relative to the previous call, so they multiply: 2 followed by 1.5 is a total scale
 * of 3.
 */
package com.mivorio.dev78910.app80795;

/**
 * Told by the scale detector of ImageViewTouch how far a pinch has scaled since the last call.
 */
interface ScaleGestureListener {
	boolean onScale(float scaleFactor, float focusX, float focusY);
}
