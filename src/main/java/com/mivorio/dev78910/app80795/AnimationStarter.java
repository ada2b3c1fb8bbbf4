package com.mivorio.dev78910.app80795;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

// <pre>
// A Runnable to be used for starting a animation on a
// delay, taking in a View and the Animation to start.
// </pre>
final class AnimationStarter implements Runnable {
	
	private final WeakReference viewRef;
	
	private final Animation animation;
	
	public AnimationStarter(View v, Animation a) {
		super();
				
		// A weak reference, so a pending delayed post does not keep the view alive.
		viewRef = new WeakReference(v); 
		
		this.animation = a;
	}
	
	public final void run() {
		View v = (View) viewRef.get();
		
		if (v != null && animation != null) {
			// Views that are GONE when the delay ends are skipped. INVISIBLE views are still
			// animated.
			if (v.getVisibility() != View.GONE) {
				v.startAnimation(animation);
			}
		}
	}
}
