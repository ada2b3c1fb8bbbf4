/*
 * Builds a web page screen whose WebView client, PageWebViewClient, receives this activity. Per
 * the field comment, that client disables navigationBar during loads, and showProgress and
 * hideProgress toggle the spinner. The cookie sync manager is created before the client is
 * attached. The configured site url is loaded once per creation.
 */
package com.mivorio.dev78910.app80795;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

/**
 * Shows the website in a WebView, with a Back button and a "Visit website" link above it and the
 * ad strip below it.
 */
public class Website43390 extends Activity {

	boolean openLinksExternally;

	/**
	 * The Back button. PageWebViewClient disables it while a page loads.
	 */
	View navigationBar;

	private View progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website);

		// PageWebViewClient syncs cookies after each page.
		CookieSyncManager.createInstance(this);

		// Read from a boolean resource on every creation, so a configuration-specific value
		// applies after recreation.
		openLinksExternally = getResources().getBoolean(R.bool.open_links_externally);
		progressView = findViewById(R.id.progress);

		final WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PageWebViewClient(this));
		webView.loadUrl(getString(R.string.website_url));

		navigationBar = findViewById(R.id.navigation_bar);
		// The whole bar is the click target. With no history, a click does nothing.
		navigationBar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (webView.canGoBack()) {
					webView.goBack();
				}
			}
		});

		findViewById(R.id.visit_website).setOnClickListener(new VisitWebsiteClickListener(this));

		View ad = AdHelper.createAdView(getLayoutInflater());
		((ViewGroup) findViewById(R.id.ad_frame)).addView(ad);
		// Only small screens get the slide, timed by AdHelper's refresh delay. Other screens keep
		// the ad in its frame as added.
		if (AdHelper.isSmallScreen(this)) AdHelper.slideDown(ad, AdHelper.getRefreshDelay());
	}

	void showProgress() {
		progressView.setVisibility(View.VISIBLE);
	}

	void hideProgress() {
		progressView.setVisibility(View.GONE);
	}
}
