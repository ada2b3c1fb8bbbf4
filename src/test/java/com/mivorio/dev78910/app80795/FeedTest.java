/*
 * Drives Youtube9979 end to end against FeedServer under Robolectric. Each test repoints the
 * channel at the local server, starts the activity, and waits with runUntil while the main looper
 * runs and the loader threads finish. Pulls are simulated with raw touch events on the
 * PullToRefreshListView. Other tests cover the long-press link actions, RSSContentActivity's
 * rendering and link routing, and the date forms DateParser accepts.
 */
package com.mivorio.dev78910.app80795;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {
	private FeedServer feed;
	private Youtube9979 activity;
	private PullToRefreshListView pullList;
	private ListView list;

	@Before
	public void serve() throws Exception {
		feed = new FeedServer();
	}

	@After
	public void stop() {
		feed.stop();
	}

	/** Runs the main looper, 20 ms at a time, until the condition holds (five seconds at most). */
	static void runUntil(Callable<Boolean> condition) throws Exception {
		// Each round sleeps on the test thread so background threads make progress. It then
		// advances the main looper's clock by 20 ms, so posted and delayed messages run.
		for (int i = 0; i < 250 && !condition.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		// The final check reports a timeout, and it also lets a condition that became true in the
		// last round pass.
		assertTrue("timed out", condition.call());
	}

	private void startWith(final int entries) throws Exception {
		activity = Robolectric.buildActivity(Youtube9979.class).setup().visible().get();
		pullList = activity.findViewById(R.id.entries);
		list = pullList.getRefreshableView();
		// Also waiting for scrollY 0 means any refresh header has closed, so later pulls start
		// from rest.
		runUntil(() -> list.getCount() == entries && pullList.getScrollY() == 0);
	}

	private String rowText(int row, int id) {
		// getChildAt indexes the visible rows, which equal list positions here because the list is
		// at its top.
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	private void pull(int distance) {
		pullWithoutRelease(distance);
		long now = SystemClock.uptimeMillis();
		// The release happens at the pull's last y, 10 + distance.
		pullList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 10 + distance, 0));
	}

	private void pullWithoutRelease(int distance) {
		long now = SystemClock.uptimeMillis();
		// After the down at y 10, the moves go through 10 and 30 to 10 + distance, so the list
		// sees a downward drag of distance pixels in steps.
		float[] ys = { 10, 30, 10 + distance };
		pullList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (float y : ys) {
			pullList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
	}

	private String headerText() {
		return ((TextView) pullList.findViewById(R.id.pull_to_refresh_text)).getText().toString();
	}

	@Test
	public void startShowsTheChannelsEntriesNewestFirst() throws Exception {
		feed.entry("v1", "Welcome", "Our first video", 90).entry("v2", "Behind the scenes", "How it is made", 5)
				.useForChannel();
		startWith(2);
		// 8 is the width of FeedServer's PNG, so this waits until the first row's thumbnail has
		// been downloaded.
		runUntil(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable()
				.getIntrinsicWidth() == 8);
		// v2 was added last and is 5 minutes old, so it must be in row 0 of the newest-first list.
		assertEquals("Behind the scenes", rowText(0, R.id.entry_title));
		assertEquals("How it is made", rowText(0, R.id.entry_description));
		assertEquals("5 minutes ago", rowText(0, R.id.entry_date));
		assertEquals("Welcome", rowText(1, R.id.entry_title));
		// 90 minutes is shown as "1 hour ago".
		assertEquals("1 hour ago", rowText(1, R.id.entry_date));
	}

	@Test
	public void pullAndMenuReloadTheFeedWithoutDoubles() throws Exception {
		feed.entry("v1", "Welcome", "Our first video", 90).useForChannel();
		startWith(1);

		// A short pull, less than the header's height, does not refresh.
		FeedLoader first = activity.feedLoader;
		pull(60);
		// The same loader object proves the short pull started no load.
		assertSame(first, activity.feedLoader);

		// The entry exists only on the server; the list shows it only after a completed refresh.
		feed.entry("v2", "News", "Something new", 1);
		pullWithoutRelease(300);
		// While the pull is held past the threshold, the header shows the release label. After
		// ACTION_UP it switches to the refreshing label and a new loader runs.
		assertEquals(activity.getString(R.string.pull_to_refresh_release_label), headerText());
		long now = SystemClock.uptimeMillis();
		pullList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 310, 0));
		assertEquals(activity.getString(R.string.pull_to_refresh_refreshing_label), headerText());
		assertNotSame(first, activity.feedLoader);
		// Two rows, not three: v1 is not stored again, even though the feed lists it again.
		runUntil(() -> list.getCount() == 2 && pullList.getScrollY() == 0);
		assertEquals("News", rowText(0, R.id.entry_title));
		// Once the refresh is done, the header returns to the pull label.
		assertEquals(activity.getString(R.string.pull_to_refresh_pull_label), headerText());

		RoboMenu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		FeedLoader running = activity.feedLoader;
		((RoboMenuItem) menu.getItem(0)).click();
		// A menu refresh during a running load cancels that loader and starts another. The test
		// reads cancelled directly.
		assertTrue(running.cancelled);
		assertNotSame(running, activity.feedLoader);
		// The sleep gives the cancelled loader's thread time to finish, so any late rows from it
		// would show in the count below.
		Thread.sleep(300);
		runUntil(() -> pullList.getScrollY() == 0);
		assertEquals(2, list.getCount());
	}

	@Test
	public void unreadableOrMalformedFeedLeavesTheListAndEndsTheRefresh() throws Exception {
		feed.entry("v1", "Welcome", "Our first video", 90).useForChannel();
		startWith(1);

		// Binding to port 0 and then closing the socket gives a port nothing listens on, so the
		// feed request is refused.
		ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
		String closed = "http://127.0.0.1:" + socket.getLocalPort() + "/feed.xml";
		socket.close();
		// v2 goes only into FeedServer's feed, and the app no longer points there.
		feed.entry("v2", "Never seen", "", 1).useForChannel(closed);
		pull(300);
		// A negative scroll right after release shows that the refresh started before it failed.
		assertTrue(pullList.getScrollY() < 0);
		runUntil(() -> pullList.getScrollY() == 0);
		assertEquals(1, list.getCount());

		feed.useForChannel();
		// Truncated XML from a reachable server: the parse failure must also end the refresh and
		// keep the stored row.
		feed.body = "<feed><entry><title>Cut off</title>";
		pull(300);
		runUntil(() -> pullList.getScrollY() == 0);
		assertEquals(1, list.getCount());
		assertEquals("Welcome", rowText(0, R.id.entry_title));
	}

	@Test
	public void longPressOffersTheThreeLinkActions() throws Exception {
		feed.entry("v1", "Welcome", "Our first video", 90).useForChannel();
		startWith(1);
		String link = "https://video.example/watch?v=v1";

		// Calls the listener directly rather than through touches, to reach showItemMenu for
		// position 0.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent content = shadowOf(activity).getNextStartedActivity();
		assertEquals(RSSContentActivity.class.getName(), content.getComponent().getClassName());
		assertEquals("Welcome", content.getStringExtra("title"));
		assertEquals("Our first video", content.getStringExtra("content"));

		// The later actions call showItemMenu directly. Each call opens a new dialog, which
		// getLatestAlertDialog picks up.
		activity.showItemMenu(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent inApp = shadowOf(activity).getNextStartedActivity();
		assertEquals(RSSContentActivity.class.getName(), inApp.getComponent().getClassName());
		assertEquals(link, inApp.getStringExtra("url"));

		activity.showItemMenu(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		Intent browser = shadowOf(activity).getNextStartedActivity();
		// The third action leaves the app through ExternalLinks, with a VIEW intent on the entry's
		// link.
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(link, browser.getDataString());
	}

	@Test
	public void contentScreenShowsTheEntryAndRoutesLinks() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RSSContentActivity.class)
				.putExtra("title", "Welcome").putExtra("content", "<p>Our first video</p>");
		RSSContentActivity screen = Robolectric.buildActivity(RSSContentActivity.class, intent).setup().get();
		WebView webView = screen.findViewById(R.id.webview);
		String page = shadowOf(webView).getLastLoadDataWithBaseURL().data;
		// The page must contain both the title and the content markup unchanged.
		assertTrue(page, page.contains("Welcome") && page.contains("<p>Our first video</p>"));

		WebViewClient client = shadowOf(webView).getWebViewClient();
		View progress = screen.findViewById(R.id.progress);
		client.onPageStarted(webView, "about:blank", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
		client.onPageFinished(webView, "about:blank");
		assertEquals(View.GONE, progress.getVisibility());

		// tel: links become ACTION_DIAL intents, and geo: links are started with their own uri,
		// instead of loading in the WebView.
		client.shouldOverrideUrlLoading(webView, "tel:5551234");
		assertEquals(Intent.ACTION_DIAL, shadowOf(screen).getNextStartedActivity().getAction());
		client.shouldOverrideUrlLoading(webView, "geo:0,0");
		assertEquals("geo:0,0", shadowOf(screen).getNextStartedActivity().getDataString());

		// A load that is no click stays in the WebView; a clicked link goes to ExternalLinks.
		client.shouldOverrideUrlLoading(webView, "http://a.example/");
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("http://a.example/", shadowOf(webView).getLastLoadedUrl());
		// A hit test result of anchor type marks the next load as a clicked link.
		WebView.HitTestResult hit = new WebView.HitTestResult();
		hit.setType(WebView.HitTestResult.SRC_ANCHOR_TYPE);
		shadowOf(webView).setHitTestResult(hit);
		client.shouldOverrideUrlLoading(webView, "http://b.example/");
		assertEquals("http://b.example/", shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void dateParserReadsFeedDateForms() {
		long expected = 1700000000000L; // 2023-11-14T22:13:20Z
		// Every form names the same instant. Offsets are applied, fractional seconds and Z are
		// accepted, and day-name dates parse with either a numeric zone or GMT. Text that matches
		// no form gives null.
		assertEquals(expected, DateParser.parse("2023-11-14T22:13:20+00:00").getTime());
		assertEquals(expected, DateParser.parse("2023-11-14T22:13:20.000Z").getTime());
		assertEquals(expected, DateParser.parse("2023-11-14T23:13:20+01:00").getTime());
		assertEquals(expected, DateParser.parse("Tue, 14 Nov 2023 22:13:20 +0000").getTime());
		assertEquals(expected, DateParser.parse("Tue, 14 Nov 2023 22:13:20 GMT").getTime());
		assertNull(DateParser.parse("yesterday"));
	}
}
