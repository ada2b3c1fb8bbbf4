package com.mivorio.dev78910.app80795;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.google.ads.AdView;
import com.mobclix.android.sdk.MobclixAdView;

import java.util.Random;

/**
 * <pre>
 * Helper methods for managing ads on the screen.
 * See {@link #createAdView(LayoutInflater)} and {@link #getRefreshDelay()}.
 * </pre>
 */
public final class AdHelper {

	// If set to true, the user's AdMob layout is picked half of the time.
	private static boolean useRandomAd = true;
	
	/**
	 * <pre>
	 * Creates and returns an inflated View instance with
	 * a MobclixAdView or AdView instance. A fallback ad is
	 * shown if no ad can be received.
	 * </pre>
	 * @param inflater your components inflater
	 * @return an inflated View instance
	 */
	public static View createAdView(LayoutInflater inflater) {
		View adContainer = null;
				
		// useMobclix is private and never assigned, so it stays false and the AdMob branch is
		// taken.
		if (useMobclix) {
		// Use Mobclix
		
			adContainer = inflater.inflate(R.layout.mobclix_user, null);
			
			if (adContainer != null) {
				MobclixAdView adView = (MobclixAdView)adContainer.findViewById(R.id.adView);
				if (adView != null) {
					// The listener holds the container only weakly, so it can swap in the fallback
					// view without keeping the container alive.
					MobclixFallbackListener fallbackListener = new MobclixFallbackListener(adContainer);
					
					adView.a(fallbackListener);
				}
			}
		} else {		
		// Use AdMob
		
			int layoutId = R.layout.ad_mob_mivorio;
			
			// nextInt(100) returns 0-99. The 50 values 0-49 select ad_mob_user, and the rest keep
			// ad_mob_mivorio.
			if (useRandomAd) {
				if (new Random().nextInt(100) < 50) {
					layoutId = R.layout.ad_mob_user;
				}
			}
			
			// The inflated view has no parent. The caller must attach the returned container,
			// which can be null.
			adContainer = inflater.inflate(layoutId, null);
			
			if (adContainer != null) {				
				AdView adView = (AdView)adContainer.findViewById(R.id.adView);
				if (adView != null) {
					AdFallbackListener listener = new AdFallbackListener(adContainer);
					
					// You can receive ad events by setting a listener.
					adView.a(listener);
					
					// The ad is shown before the request is made. AdFallbackListener.b() hides it
					// again and reveals the fallback view.
					adView.setVisibility(View.VISIBLE);
					
					com.google.ads.c request = new com.google.ads.c ();
					
					// Register the emulator and test devices
					request.b(com.google.ads.c.a);
					request.b("C39203941AC786B976B85F06ACEB89BE");
					request.b("5444FE11789FF7333B9F56DB9EC0C446");
					request.b("390628E1FDFD79E35567637E2603A8EB");
					
					adView.a(request);
				}
			}
		}
		
		return adContainer;
	}
		
	/**
	 * <pre>
	 * Determines if we are running on a small device
	 * display, or not.
	 * </pre>
	 * 
	 * @param activity the current Activity instance
	 * @return true if the display is at most 500 pixels high
	 */
	static final boolean isSmallScreen(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		// Only the pixel height is checked, so the result depends on orientation. A 480x800
		// display is small in landscape (height 480) but not in portrait (height 800).
		Display display = activity.getWindowManager().getDefaultDisplay();
		display.getMetrics(metrics);
		
		return metrics.heightPixels <= 500;
	}
	
	/**
	 * <pre>
	 * The amount of time in milliseconds to wait between
	 * each refresh of the ad.
	 * </pre>
	 * 
	 * @return a delay value in milliseconds
	 */
	static final int getRefreshDelay() {
		// Seconds converted to milliseconds: 1000 * 20 = 20000 ms, a 20-second refresh interval.
		return 1000 * 20;
	}
	
	/**
	 * Slides an instance of View down (that is, gradually moving
	 * it by its own height towards the bottom of the screen).
	 * 
	 * @param view the View instance
	 * @param delay the number of milliseconds to wait initially
	 */
	static final void slideDown(View view, int delay) {
		// The Handler binds to the calling thread's Looper, so call this from the UI thread.
		Handler handler = new Handler();
		
		// Y moves from 0 to 1 times the view's own height, so the view ends fully below its
		// starting position.
		TranslateAnimation slide = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, 
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 1
		);
		
		// The 500 ms animation starts only after the given delay.
		slide.setDuration(500);
		
		// The "normalized time" for the animation - starting slow, 
		// getting faster.
		slide.setInterpolator(new AccelerateInterpolator(1));
		
		slide.setAnimationListener(new SlideAnimationListener(view));
		
		// The animation will be started using the slide variable.
		Runnable animationStarter = new AnimationStarter(view, slide);
		
		handler.postDelayed(animationStarter, delay);
	}
	
	/**
	 * Slides an instance of View up (that is, gradually moving
	 * it by its own height towards the top of the screen).
	 * 
	 * @param view the View instance
	 * @param delay the number of milliseconds to wait initially
	 */
	static final void slideUp(View view, int delay) {
		final Handler h = new Handler();
		
		// Y moves from 0 to -1 times the view's own height, so the view ends fully above its
		// starting position.
		TranslateAnimation slide = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, 0, 
				Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, -1
		);
		
		slide.setDuration(500);
		
		// The "normalized time" for the animation - starting slow, 
		// getting faster.
		slide.setInterpolator(new AccelerateInterpolator(1));
		
		slide.setAnimationListener(new SlideAnimationListener(view));
		
		// The animation will be started using the slide variable.
		final Runnable r = new AnimationStarter(view, slide);
		
		h.postDelayed(r, delay);
	}
	
	private static boolean useMobclix;
}
