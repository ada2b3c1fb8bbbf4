/*
 * An ImageView whose display matrix is the base matrix followed by the zoom matrix. The zoom
 * matrix's scale is the user's zoom, with 1 meaning fitted. Every zoom or pan ends in center,
 * which keeps the image centred or edge to edge. Animated zooms post runnables to the shared
 * handler and finish through zoomTo. An image set before layout is kept and applied from onLayout.
 */
package com.mivorio.dev78910.app80795;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

/**
 * An ImageView whose image is placed by a matrix: the base matrix fits the image into the view,
 * and the zoom matrix holds the user's zoom and pan on top of it.
 */
public class ImageViewTouchBase extends ImageView {

	/**
	 * Runs on the thread that created the view. Subclasses and the zoom runnables post their
	 * frames here.
	 */
	final Handler handler = new Handler();

	private final Matrix baseMatrix = new Matrix();
	private final Matrix zoomMatrix = new Matrix();
	private final Matrix displayMatrix = new Matrix();
	/**
	 * A scratch buffer reused by getScale and zoomTo.
	 */
	private final float[] values = new float[9];

	private Bitmap bitmap;
	/**
	 * Stays 1 while there is no bitmap, so zoomTo cannot zoom an empty view.
	 */
	private float maxZoom = 1f;

	/** The last frame's scale of the latest zoom animation, and the scale that it stands for. */
	private float animationEnd, animationTarget;

	/** An image set before the view was laid out, shown once it is. */
	private Runnable pendingImage;

	public ImageViewTouchBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
	}

	/**
	 * Shows the bitmap fitted into the view, with the given zoom matrix (null for none), fading it
	 * in when animated. Before the view has a size, the image waits for its layout.
	 */
	public void setImage(Bitmap bitmap, Matrix matrix, boolean animate) {
		// Before layout the width is 0. A later request before layout replaces the pending one, so
		// only the latest image is shown.
		if (getWidth() <= 0) {
			pendingImage = new MatrixSetRunnable(this, new ZoomState(bitmap, matrix), animate);
			return;
		}
		this.bitmap = bitmap;
		setImageBitmap(bitmap);
		baseMatrix.reset();
		zoomMatrix.reset();
		maxZoom = 1f;
		if (bitmap != null) {
			float viewWidth = getWidth();
			float viewHeight = getHeight();
			// A 2000×1000 bitmap in a 1080×1920 view: min(0.54, 1.92) = 0.54, which shows it
			// 1080×540. The maximum zoom becomes max(2, 4 / 0.54) ≈ 7.4.
			float fit = Math.min(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());
			baseMatrix.postScale(fit, fit);
			// Centres the fitted image: (1920 − 540) / 2 = 690 pixels down, and 0 across.
			baseMatrix.postTranslate((viewWidth - bitmap.getWidth() * fit) / 2, (viewHeight - bitmap.getHeight() * fit) / 2);
			// Zooming goes on until one image pixel covers four screen pixels, and at least to 2x.
			maxZoom = Math.max(2f, 4f / fit);
			// A given matrix restores an earlier zoom and pan. Null leaves the image fitted.
			if (matrix != null) {
				zoomMatrix.set(matrix);
			}
		}
		setImageMatrix(getDisplayMatrix());
		if (animate) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(300);
			startAnimation(fadeIn);
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The pending image is cleared before it runs, so repeated layouts apply it only once.
		Runnable pending = pendingImage;
		if (pending != null && getWidth() > 0) {
			pendingImage = null;
			pending.run();
		}
	}

	private Matrix getDisplayMatrix() {
		// Zoom is applied after the base fit, so its translation is in view pixels.
		displayMatrix.set(baseMatrix);
		displayMatrix.postConcat(zoomMatrix);
		return displayMatrix;
	}

	public float getScale() {
		zoomMatrix.getValues(values);
		// Reads only the zoom matrix, so 1 means fitted whatever the base scale. Skew and rotation
		// are not expected.
		return values[Matrix.MSCALE_X];
	}

	public float getMaxZoom() {
		return maxZoom;
	}

	/**
	 * The move that brings the image back into place: centred where it is smaller than the view,
	 * edge to edge where it is larger.
	 */
	public RectF getCenterOffset() {
		RectF offset = new RectF();
		if (bitmap == null) {
			return offset;
		}
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		getDisplayMatrix().mapRect(rect);
		offset.left = centerDelta(rect.left, rect.right, getWidth());
		offset.top = centerDelta(rect.top, rect.bottom, getHeight());
		return offset;
	}

	/**
	 * For a 1000-pixel view: an image spanning 100–700 moves +100 to 200–800, centred. One
	 * spanning 50–1550 moves −50. One spanning −200–900 moves +100 to end at 1000. One spanning
	 * −200–1300 stays where it is.
	 */
	private static float centerDelta(float start, float end, int size) {
		if (end - start <= size) {
			return (size - (end - start)) / 2 - start;
		}
		if (start > 0) {
			return -start;
		}
		return end < size ? size - end : 0;
	}

	private void center() {
		RectF offset = getCenterOffset();
		zoomMatrix.postTranslate(offset.left, offset.top);
		setImageMatrix(getDisplayMatrix());
	}

	/**
	 * Zooms to the scale, at most the maximum, keeping the point (centerX, centerY) in place.
	 */
	public void zoomTo(float scale, float centerX, float centerY) {
		// The animation's last frame may land a hair beside its target, which it counts as.
		scale = Math.min(scale == animationEnd ? animationTarget : scale, maxZoom);
		// The scale is relative to the current one: from 2 to 3 the matrix is scaled by 1.5 about
		// the given point.
		float delta = scale / getScale();
		zoomMatrix.postScale(delta, delta, centerX, centerY);
		// The product may be a hair off too; the matrix keeps the exact scale.
		zoomMatrix.getValues(values);
		values[Matrix.MSCALE_X] = values[Matrix.MSCALE_Y] = scale;
		zoomMatrix.setValues(values);
		// Re-centring after every zoom means zooming out never leaves an edge gap.
		center();
	}

	public void animateZoomTo(float scale, float centerX, float centerY, float durationMs) {
		float startScale = getScale();
		// A linear change of scale per millisecond. The end scale is computed the same way the
		// frames would reach it, so it may differ slightly from scale in float arithmetic.
		float scaleDelta = (scale - startScale) / durationMs;
		animationEnd = startScale + scaleDelta * durationMs;
		// Recorded so that zoomTo can recognise the final frame and land exactly on the target.
		animationTarget = scale;
		handler.post(new ZoomInRunnable(this, durationMs, System.currentTimeMillis(), startScale,
				scaleDelta, centerX, centerY));
	}

	/**
	 * Moves the image, as far as its edges allow.
	 */
	public void panBy(float dx, float dy) {
		// center undoes any move past an edge. An image spanning 0–2000 in a 1000-pixel view,
		// panned +300, is moved back to 0.
		zoomMatrix.postTranslate(dx, dy);
		center();
	}

	/**
	 * A float overload, separate from View.scrollBy(int, int). It pans the image rather than
	 * scrolling the view's content.
	 */
	public void scrollBy(float x, float y) {
		panBy(x, y);
	}
}
