/*
 * An immutable pair of a bitmap and a matrix, held by reference. Both are returned exactly as
 * passed in, so a caller that changes the matrix also changes the stored state.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * An image and its transform, kept until the view has been laid out and can show them.
 */
final class ZoomState {
	private final Bitmap image;
	private final Matrix transform;

	ZoomState(Bitmap image, Matrix transform) {
		this.image = image;
		this.transform = transform;
	}

	Bitmap getImage() {
		return image;
	}

	Matrix getTransform() {
		return transform;
	}
}
