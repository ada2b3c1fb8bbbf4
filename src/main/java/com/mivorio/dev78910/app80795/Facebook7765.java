/*
 * An activity that loads the configured page into a WebView with JavaScript enabled, and puts an
 * ad view into the ad frame. The WebView's client receives the activity, so the package-visible
 * fields and the showLoading and hideLoading methods are the points where page loads report back.
 */
package com.mivorio.dev78910.app80795;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

/**
 * Shows the Facebook page in a WebView, with the ad strip above it.
 */
public class Facebook7765 extends Activity {

	/**
	 * Told false when a page starts loading and true when it has finished.
	 */
	interface LoadStateListener {
		void onLoadStateChanged(boolean loaded);
	}

	/**
	 * Nothing here assigns it, so it stays null until another class sets it.
	 */
	LoadStateListener loadStateListener;

	boolean openLinksExternally;

	private View loadingView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook);

		// FacebookWebViewClient syncs cookies after each page.
		CookieSyncManager.createInstance(this);

		// Read from a boolean resource each time the activity is created.
		openLinksExternally = getResources().getBoolean(R.bool.open_links_externally);
		loadingView = findViewById(R.id.loading);

		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new FacebookWebViewClient(this));
		// Loading starts before the ad view exists, so the page does not wait on the ad.
		webView.loadUrl(getString(R.string.facebook_url));

		// The strip is at the top here, so on a small screen it slides up out of the way.
		View ad = AdHelper.createAdView(getLayoutInflater());
		((ViewGroup) findViewById(R.id.ad_frame)).addView(ad);
		if (AdHelper.isSmallScreen(this)) AdHelper.slideUp(ad, AdHelper.getRefreshDelay());
	}

	/**
	 * loadingView is looked up in onCreate, so these calls work only after it.
	 */
	void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}
}
