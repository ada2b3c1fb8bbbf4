package com.mivorio.dev78910.app80795;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.mobclix.android.sdk.MobclixAdViewListener;

import java.lang.ref.WeakReference;

/**
 * Mobclix counterpart of AdFallbackListener, with the same fallback swap and click handling.
 */
public final class MobclixFallbackListener implements View.OnClickListener, MobclixAdViewListener {
	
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
	public MobclixFallbackListener(View view) {
		super();
		
		// A weak reference is used for the container, 
		// to prevent any possible memory leaks.
		containerRef = new WeakReference<View>(view);
		
		mivorioAdId = R.id.mivorio_ad;
		adViewId = R.id.adView;		
	}

	public final void a() {}
	public final void b() {
		// Hide the ad view and show the fallback view instead.
		if (containerRef != null) {
			// The container may already have been collected. In that case the ad stays as it is.
			View container = (View) containerRef.get();
			if (container != null) {
				View adView = container.findViewById(adViewId);
				if (adView != null) {
					adView.setVisibility(View.GONE);
				}
				
				View mivorioView = container.findViewById(mivorioAdId);
				if (mivorioView != null) {
					mivorioView.setVisibility(View.VISIBLE);
					// Click handling is attached only once the fallback view is visible.
					mivorioView.setOnClickListener(this);
				}
			}
		}
	}
	/**
	 * c(), f() and g() return fixed values (false or null). d() and e() do nothing.
	 */
	public final boolean c() { return false; }
	public final void d () {}
	public final void e () {}
	public final String f() { return null; }
		
	public final void onClick(View view) {
		Context context = view.getContext();
		
		if (context != null) {
			try {
				// If no app can handle the link, a toast is shown instead of throwing.
				ExternalLinks.openUrl(context, "http://www.appmaker.example");
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public final String g() {
		return null;
	}
}
