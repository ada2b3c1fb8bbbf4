/*
 * Drives the two web screens and their ad strip under Robolectric without real page loads. Each
 * test builds an activity and takes from the shadow the WebViewClient installed on R.id.webview.
 * It then calls that client's callbacks directly to check the loading indicator, the load-state
 * listener and link routing. Started activities are read back from Robolectric's queue of started
 * intents. Turning checkActivities on makes startActivity throw for intents that no activity
 * resolves, which drives the fallback paths: loading in the WebView, or the "Error loading URL"
 * toast.
 */
package com.mivorio.dev78910.app80795;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WebScreensTest {

	/**
	 * getNextStartedActivity removes the intent it returns, so each call sees the next start and
	 * gives null once the queue is empty.
	 */
	private static Intent nextStarted() {
		Application app = RuntimeEnvironment.getApplication();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void facebookLoadsPageAndRoutesLinks() {
		Facebook7765 activity = Robolectric.setupActivity(Facebook7765.class);
		WebView webView = activity.findViewById(R.id.webview);
		assertEquals(activity.getString(R.string.facebook_url), shadowOf(webView).getLastLoadedUrl());

		final List<Boolean> states = new ArrayList<Boolean>();
		activity.loadStateListener = new Facebook7765.LoadStateListener() {
			public void onLoadStateChanged(boolean loaded) {
				states.add(loaded);
			}
		};
		// The shadow WebView fires no page events, so the test calls the activity's own client to
		// stand in for them.
		WebViewClient client = shadowOf(webView).getWebViewClient();
		View loading = activity.findViewById(R.id.loading);
		client.onPageStarted(webView, "http://a.example/", null);
		assertEquals(View.VISIBLE, loading.getVisibility());
		client.onPageFinished(webView, "http://a.example/");
		assertEquals(View.GONE, loading.getVisibility());
		// The listener is set after the initial load, so it records only these two events: false
		// on start and true on finish.
		assertEquals("[false, true]", states.toString());

		// True means the WebView must not handle the tel: link itself; the activity sends it to
		// the dialer instead.
		assertTrue(client.shouldOverrideUrlLoading(webView, "tel:123"));
		assertEquals(Intent.ACTION_DIAL, shadowOf(activity).getNextStartedActivity().getAction());

		// openLinksExternally off: the link stays in the WebView.
		assertTrue(client.shouldOverrideUrlLoading(webView, "http://b.example/"));
		// The client returns true but loads the URL itself, which is why the shadow's last-loaded
		// URL changes.
		assertEquals("http://b.example/", shadowOf(webView).getLastLoadedUrl());
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.openLinksExternally = true;
		client.shouldOverrideUrlLoading(webView, "http://c.example/");
		assertEquals("http://c.example/", shadowOf(activity).getNextStartedActivity().getDataString());
		// file: URLs stay in the WebView even while openLinksExternally is on.
		client.shouldOverrideUrlLoading(webView, "file:///android_asset/x.html");
		assertEquals("file:///android_asset/x.html", shadowOf(webView).getLastLoadedUrl());

		// No app for the link: it is loaded in the WebView instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		client.shouldOverrideUrlLoading(webView, "http://d.example/");
		assertEquals("http://d.example/", shadowOf(webView).getLastLoadedUrl());
	}

	@Test
	public void websiteDisablesBackWhileLoadingAndSendsMailOut() {
		Website43390 activity = Robolectric.setupActivity(Website43390.class);
		WebView webView = activity.findViewById(R.id.webview);
		assertEquals(activity.getString(R.string.website_url), shadowOf(webView).getLastLoadedUrl());

		WebViewClient client = shadowOf(webView).getWebViewClient();
		View progress = activity.findViewById(R.id.progress);
		client.onPageStarted(webView, "http://a.example/", null);
		// The navigation bar stays disabled from onPageStarted until onPageFinished.
		assertFalse(activity.navigationBar.isEnabled());
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(webView, "http://a.example/");
		assertTrue(activity.navigationBar.isEnabled());
		assertEquals(View.GONE, progress.getVisibility());

		// openLinksExternally is not set on this activity, yet mailto: still leaves the app as an
		// ACTION_VIEW intent.
		client.shouldOverrideUrlLoading(webView, "mailto:a@b.example");
		Intent mail = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mail.getAction());
		assertEquals("mailto:a@b.example", mail.getDataString());
	}

	@Test
	public void visitWebsiteOpensTheSiteOrToasts() {
		Website43390 activity = Robolectric.setupActivity(Website43390.class);
		activity.findViewById(R.id.visit_website).performClick();
		assertEquals("http://www.mivorio.com", nextStarted().getDataString());

		// With no browser registered, the click's startActivity fails, and the activity answers
		// with a toast instead of crashing.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(R.id.visit_website).performClick();
		assertEquals("Error loading URL", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void adStripFallsBackToHouseAdThatOpensTheAppMaker() {
		Facebook7765 activity = Robolectric.setupActivity(Facebook7765.class);
		// The ad views answer on a runnable posted to the main looper, so idling is needed before
		// the fallback to the house ad shows up.
		ShadowLooper.idleMainLooper();
		View adView = activity.findViewById(R.id.adView);
		View houseAd = activity.findViewById(R.id.mivorio_ad);
		assertEquals(View.GONE, adView.getVisibility());
		assertEquals(View.VISIBLE, houseAd.getVisibility());

		houseAd.performClick();
		assertEquals("http://www.appmaker.example", nextStarted().getDataString());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		houseAd.performClick();
		assertEquals("Error loading URL", ShadowToast.getTextOfLatestToast());
	}
}
