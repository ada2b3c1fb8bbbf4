package com.mivorio.dev78910.app80795;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import java.lang.ref.WeakReference;

/**
 * AdMob listener that swaps the ad for the mivorio_ad view and opens a link when that view is
 * tapped.
 */
public final class AdFallbackListener implements View.OnClickListener, com.google.ads.b {
	
	final WeakReference containerRef;
	
	final int mivorioAdId;
	final int adViewId;
	
	/**
	 * Constructor that sets up the WeakReference to the view
	 * that contains the ad, and also caches in the 'adView'
	 * and 'mivorioAd' ids for the layout.
	 * 
	 * @param view the ad container view
	 */
	public AdFallbackListener(View view) {
		super();
		
		// A weak reference is used for the container, 
		// to prevent any possible memory leaks.
		containerRef = new WeakReference<View>(view);
		
		mivorioAdId = R.id.mivorio_ad;
		adViewId = R.id.adView;		
	}
	
	/**
	 * The remaining callbacks are empty. Only b() acts, by switching to the fallback view.
	 */
	public final void a () {}
	public final void b () {
		// Hide the ad view and show the fallback view instead.
		if (containerRef != null) {
			// The container may already have been collected. In that case nothing is changed.
			View container = (View) containerRef.get();
			if (container != null) {
				View adView = container.findViewById(adViewId);
				if (adView != null) {
					adView.setVisibility(View.GONE);
				}
				
				View mivorioView = container.findViewById(mivorioAdId);
				if (mivorioView != null) {
					mivorioView.setVisibility(View.VISIBLE);
					// The fallback view becomes clickable only after the swap.
					mivorioView.setOnClickListener(this);
				}
			}
		}
	}	
	public final void c () {}
	public final void d () {}
	public final void e () {}
		
	public final void onClick(View view) {
		Context context = view.getContext();
		
		if (context != null) {
			try {
				// ActivityNotFoundException means no app can open the link, so a short toast is
				// shown instead.
				ExternalLinks.openUrl(context, "http://www.appmaker.example");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
