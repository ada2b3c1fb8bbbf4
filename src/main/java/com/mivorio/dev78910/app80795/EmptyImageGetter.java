/*
 * Resolves every inline HTML image to the adapter's shared transparent placeholder drawable.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.drawable.Drawable;
import android.text.Html;

final class EmptyImageGetter implements Html.ImageGetter {
	@Override
	public final Drawable getDrawable(String source) {
		return RssEntryAdapter.placeholderDrawable;
	}
}
