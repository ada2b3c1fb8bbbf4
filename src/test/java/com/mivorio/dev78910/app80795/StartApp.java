/*
 * Runs the app's launcher activities inside Robolectric against a feed served locally and prints a
 * text sketch of each screen. start() asks the package manager for this package's MAIN/LAUNCHER
 * activities and builds each one through its lifecycle. It then alternates short real sleeps with
 * main-looper idling so that work posted from other threads can land. Finally it hands the decor
 * view to print(), which walks the view tree depth first. The feed is set up before any activity
 * is created and is stopped only after the last screen is printed.
 */
package com.mivorio.dev78910.app80795;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The README's start command: does the launcher's part under Robolectric, starting each launcher
 * activity of the manifest, and prints what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		// The channel's feed, served on this machine.
		FeedServer feed = new FeedServer().entry("v1", "Welcome", "Our first video", 90)
				.entry("v2", "Behind the scenes", "How the app is made", 5).useForChannel();
		// setPackage limits the query to this application, so launcher activities of other
		// installed packages are never listed.
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(launcher, 0);
		for (ResolveInfo info : found) {
			Intent intent = new Intent(launcher).setComponent(
					new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
			// buildActivity needs a class, so the manifest name is loaded by reflection;
			// asSubclass throws ClassCastException if the name is not an Activity.
			Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
			// Lets the screen's background loads finish.
			for (int i = 0; i < 50; i++) {
				// The sleep gives background threads real time, and idleMainLooper then runs
				// whatever they posted. Fifty rounds of 20 ms give about one second in all, and
				// results that arrive later are not printed.
				Thread.sleep(20);
				ShadowLooper.idleMainLooper();
			}
			System.out.println("== " + activity.getTitle() + " (" + cls.getSimpleName() + ")");
			print(activity.getWindow().getDecorView(), "  ");
		}
		feed.stop();
	}

	private static void print(View view, String indent) {
		// This check comes before the visibility test, so a web view's last URL is printed even
		// when the view is hidden or off screen.
		if (view instanceof WebView) {
			System.out.println(indent + "[web page " + shadowOf((WebView) view).getLastLoadedUrl() + "]");
		}
		// A hidden view, or one with an empty global visible rect (zero size or outside the
		// window), is dropped together with its whole subtree.
		if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		// The else-if chain prints at most one line per view. A TextView with empty text falls
		// through and prints nothing, since it is not an AdapterView or ImageView.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText());
		} else if (view instanceof AdapterView) {
			// The count comes from the adapter, so it includes items that have no child view yet.
			// The visible item views are still printed by the recursion below.
			System.out.println(indent + "[" + ((AdapterView<?>) view).getCount() + " items]");
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			Drawable image = ((ImageView) view).getDrawable();
			System.out.println(indent + "[image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() + "]");
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				// The indent is passed on unchanged, so nested views print at the same depth and
				// the output is a flat list in tree order.
				print(group.getChildAt(i), indent);
			}
		}
	}
}
