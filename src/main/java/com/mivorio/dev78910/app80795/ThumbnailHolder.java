/*
 * Holds a grid cell's thumbnail view so that recycled cells skip findViewById.
 */
package com.mivorio.dev78910.app80795;

import android.widget.ImageView;

final class ThumbnailHolder {
	ImageView thumbnail = null;
}
