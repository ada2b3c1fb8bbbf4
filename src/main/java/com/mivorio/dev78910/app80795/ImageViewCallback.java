/*
 * Applies a loaded thumbnail to an ImageView only if the view's tag still equals, ignoring case,
 * the tag given when the request was made. Once applied, it clears the tag. The view is held
 * softly, so a collected view just drops the result.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

public final class ImageViewCallback 
	implements DrawableCallback2 {

	private final SoftReference viewRef;

    private final String expectedTag;

    public ImageViewCallback(ImageView imageView, String expTag) {
    	
        this.viewRef = new SoftReference(imageView);
        
        this.expectedTag = expTag; 
    }

    public final void onDrawableLoaded(BitmapDrawable drawable) {
    	    	
	    ImageView view = (ImageView) viewRef.get();
	    
	    if (view != null) {
	    	
	        Object o = view.getTag();
	    	        
	        // A null tag means the view was already filled or reused for nothing, so the drawable
	        // is not applied. When the view is recycled for another file, its tag no longer
	        // matches and the stale result is dropped.
	        if ((o != null) && (o instanceof String)) {
	        	
		    	String s = (String) o;
		    	
		        boolean urlsMatch = (s != null) ? s.equalsIgnoreCase(expectedTag) : true;
	
		        if (urlsMatch) {
			        view.setImageDrawable(drawable);
			        
			        view.setTag(null);  
		        }
	        }
	    }
    }
}
