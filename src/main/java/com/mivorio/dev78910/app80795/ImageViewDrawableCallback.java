package com.mivorio.dev78910.app80795;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewDrawableCallback 
	implements DrawableCallback {

	private final SoftReference viewRef;

    private final String expectedTag;

    /**
     * Usage of a SoftReference prevents us from stopping the application from being
     * able to collect/recycle the ImageView but only if an OutOfMemory exception would
     * occur.
     * @param imageView
     * @param expTag
     */
    public ImageViewDrawableCallback(ImageView imageView, String expTag) {
        this.viewRef = new SoftReference(imageView);
        this.expectedTag = expTag; 
    }
    
    public final void onLoaded(Drawable drawable) {
	    ImageView view = (ImageView) viewRef.get();
	    if (view != null) {
	        String tag = (String) view.getTag();
	        // Unlike ImageViewCallback, a null tag counts as a match here. A view whose tag was
	        // cleared still takes the drawable.
	        boolean urlsMatch = (tag != null) ? tag.equalsIgnoreCase(expectedTag) : true;
	        if (urlsMatch) {
		        view.setImageDrawable(drawable);
		        // Because a null tag matches, clearing it means any later result for this view is
		        // applied as well.
		        view.setTag(null);
	        }
	    }

    }
}
