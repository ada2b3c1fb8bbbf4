/*
 * Tests Gallery924_Index and Gallery924 with the app's four photos. It covers the index grid's
 * thumbnails, opening the viewer at a tapped position, paging, zoom and pan on
 * PhotoPagerImageView, sharing, caption toggling across pages and recreation, and setting the
 * wallpaper. Helpers reach live pages through the pager adapter's cached fragments. They build
 * touch events timed relative to now and run the main looper so gestures and animations complete.
 */
package com.mivorio.dev78910.app80795;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
	private ActivityController<Gallery924> galleryController;
	private Gallery924 gallery;

	private Gallery924_Index startIndex() throws Exception {
		// visible() attaches the window so the grid lays out its children. The wait then requires
		// all four cells to exist and show a drawable.
		final Gallery924_Index index = Robolectric.buildActivity(Gallery924_Index.class).setup().visible().get();
		final GridView grid = index.findViewById(R.id.grid);
		FeedTest.runUntil(() -> {
			for (int i = 0; i < 4; i++) {
				View cell = grid.getChildAt(i);
				ImageView thumb = cell == null ? null : (ImageView) cell.findViewById(R.id.thumbnail);
				if (thumb == null || thumb.getDrawable() == null) {
					return false;
				}
			}
			return true;
		});
		return index;
	}

	private void startGallery(Intent intent) throws Exception {
		galleryController = Robolectric.buildActivity(Gallery924.class, intent).setup().visible();
		showGallery();
	}

	private void showGallery() throws Exception {
		gallery = galleryController.get();
		FeedTest.runUntil(() -> photo().getDrawable() != null);
	}

	private View page(int position) {
		// Only pages the adapter still holds have a view. A page that was never created, or has
		// been dropped, gives null.
		PhotoViewerFragment page = (PhotoViewerFragment) gallery.pagerAdapter.getCachedFragment(position);
		return page == null ? null : page.getView();
	}

	private PhotoPagerImageView photo() {
		View page = page(gallery.viewPager.getCurrentItem());
		return page == null ? null : (PhotoPagerImageView) page.findViewById(R.id.photo);
	}

	private static void touch(View view, int action, long time, float x, float y) {
		// Each call reads the clock anew and adds time, so calls made in quick succession carry
		// the intended gaps, such as 50 ms from down to up.
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + time, action, x, y, 0));
	}

	/** A double tap, whose 200 ms zoom then runs in one step: its last frame. */
	private static void doubleTap(View view) throws InterruptedException {
		// The second tap starts 70 ms after the first release. The 250 ms sleep outlasts the 200
		// ms zoom, so one idle runs the zoom to its last frame.
		touch(view, MotionEvent.ACTION_DOWN, 0, 100, 100);
		touch(view, MotionEvent.ACTION_UP, 50, 100, 100);
		touch(view, MotionEvent.ACTION_DOWN, 120, 100, 100);
		touch(view, MotionEvent.ACTION_UP, 170, 100, 100);
		Thread.sleep(250);
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
	}

	private void drag(View view, float fromX, float toX) {
		touch(view, MotionEvent.ACTION_DOWN, 0, fromX, 100);
		for (int step = 1; step <= 5; step++) {
			// Five moves, 10 ms apart, cover the distance in equal fifths. For a drag from 300 to
			// 20, each step is 56 px to the left.
			touch(view, MotionEvent.ACTION_MOVE, step * 10, fromX + (toX - fromX) * step / 5, 100);
		}
		touch(view, MotionEvent.ACTION_UP, 60, toX, 100);
		ShadowLooper.idleMainLooper();
	}

	private void clickMenu(int item) {
		RoboMenu menu = new RoboMenu(gallery);
		// A fresh RoboMenu is filled by the activity, and items are indexed in the order it adds
		// them. Per the tests below, 0 is share, 1 is captions and 2 is wallpaper.
		gallery.onCreateOptionsMenu(menu);
		((RoboMenuItem) menu.getItem(item)).click();
	}

	private Intent galleryAt(int position) {
		// index_position picks the page the viewer opens on.
		return new Intent(RuntimeEnvironment.getApplication(), Gallery924.class).putExtra("index_position", position);
	}

	@Test
	public void indexShowsOneThumbnailPerPhoto() throws Exception {
		GridView grid = startIndex().findViewById(R.id.grid);
		assertEquals(4, grid.getCount());
		ImageView thumb = grid.getChildAt(3).findViewById(R.id.thumbnail);
		// The grid's thumbnails are 96 px wide, while the viewer shows photos 320 px wide.
		assertEquals(96, thumb.getDrawable().getIntrinsicWidth());
	}

	@Test
	public void tapOpensTheViewerOnThatPhotoAndSwipeMovesOn() throws Exception {
		Gallery924_Index index = startIndex();
		GridView grid = index.findViewById(R.id.grid);
		// Position 2 travels in the started intent, and the viewer opens on that page.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		Intent opened = shadowOf(index).getNextStartedActivity();
		assertEquals(Gallery924.class.getName(), opened.getComponent().getClassName());

		startGallery(opened);
		assertEquals(2, gallery.viewPager.getCurrentItem());
		assertEquals("Blue triangle", ((TextView) page(2).findViewById(R.id.photo_title)).getText().toString());
		assertEquals("Pointing up.", ((TextView) page(2).findViewById(R.id.photo_caption)).getText().toString());
		assertEquals(320, photo().getDrawable().getIntrinsicWidth());

		// A 280 px leftward drag moves to the next page, 3.
		drag(gallery.viewPager, 300, 20);
		assertEquals(3, gallery.viewPager.getCurrentItem());
	}

	@Test
	public void zoomByDoubleTapAndPinchThenPanWhilePagerStays() throws Exception {
		startGallery(galleryAt(1));
		PhotoPagerImageView photo = photo();
		float max = photo.getMaxZoom();

		// A swipe whose down the photo did not see ends in a fling with no first event.
		touch(photo, MotionEvent.ACTION_MOVE, 0, 100, 100);
		touch(photo, MotionEvent.ACTION_MOVE, 10, 200, 100);
		touch(photo, MotionEvent.ACTION_UP, 20, 300, 100);
		doubleTap(photo);
		// A double tap from the fitted scale of 1 zooms to 2.
		assertEquals(2f, photo.getScale(), 0.01f);

		// A pinch stays within 0.9 and the maximum; below 1 it springs back when let go.
		ImageScaleListener pinch = new ImageScaleListener(photo);
		// Each factor multiplies the current scale: 100 from 2 would be 200 before the clamp.
		pinch.onScale(100f, 100, 100);
		assertEquals(max, photo.getScale(), 0.01f);
		pinch.onScale(0.01f, 100, 100);
		assertEquals(0.9f, photo.getScale(), 0.01f);
		// Releasing below 1 springs back to 1; the idle runs that animation.
		touch(photo, MotionEvent.ACTION_UP, 0, 100, 100);
		ShadowLooper.idleMainLooper();
		assertEquals(1f, photo.getScale(), 0.01f);

		pinch.onScale(3f, 100, 100);
		float[] before = new float[9];
		photo.getImageMatrix().getValues(before);
		// At scale 3 the photo takes an 80 px leftward drag as a pan. Its x translation shrinks
		// and the pager stays on page 1.
		drag(gallery.viewPager, 200, 120);
		float[] after = new float[9];
		photo.getImageMatrix().getValues(after);
		assertTrue(after[Matrix.MTRANS_X] < before[Matrix.MTRANS_X]);
		assertEquals(1, gallery.viewPager.getCurrentItem());

		// From 2.31 a double tap zooms to the maximum, which float steps alone leave a hair below;
		// the next double tap still goes back to the fitted photo.
		photo.zoomTo(2.31f, 100, 100);
		doubleTap(photo);
		assertEquals(max, photo.getScale(), 0.01f);
		doubleTap(photo);
		assertEquals(1f, photo.getScale(), 0.01f);
	}

	@Test
	public void shareStartsAShareOfTheCurrentPhoto() throws Exception {
		startGallery(galleryAt(0));
		clickMenu(0);
		Intent chooser = shadowOf(gallery).getNextStartedActivity();
		// The started intent is a chooser wrapping the ACTION_SEND intent. Its stream extra points
		// at the photo, and its subject carries the photo's title.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("Red circle", share.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void captionsToggleOnLivePagesAndLaterOnes() throws Exception {
		startGallery(galleryAt(1));
		clickMenu(1);
		for (int position = 0; position <= 2; position++) {
			// Pages 0 to 2 are the current page and its two neighbours, all alive in the pager.
			assertEquals(View.GONE, page(position).findViewById(R.id.overlay).getVisibility());
		}
		// A rotation recreates the viewer; pages made after it stay hidden too.
		galleryController.recreate();
		showGallery();
		// Two drags from page 1 reach page 3. That page was created after the recreation and still
		// starts hidden; toggling again shows it.
		drag(gallery.viewPager, 300, 20);
		drag(gallery.viewPager, 300, 20);
		assertEquals(View.GONE, page(3).findViewById(R.id.overlay).getVisibility());
		clickMenu(1);
		assertEquals(View.VISIBLE, page(3).findViewById(R.id.overlay).getVisibility());
	}

	@Test
	public void setAsWallpaperFromViewerAndIndexToastsOnce() throws Exception {
		WallpaperManager wallpapers = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
		startGallery(galleryAt(2));
		clickMenu(2);
		// The wallpaper is the full 320 px photo, not a thumbnail.
		assertEquals(320, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
		Intent changed = new Intent(Intent.ACTION_WALLPAPER_CHANGED);
		// Two change broadcasts give one toast, so one wallpaper request shows its toast only
		// once.
		RuntimeEnvironment.getApplication().sendBroadcast(changed);
		RuntimeEnvironment.getApplication().sendBroadcast(changed);
		ShadowLooper.idleMainLooper();
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("Wallpaper set successfully.", ShadowToast.getTextOfLatestToast());

		GridView grid = startIndex().findViewById(R.id.grid);
		// A long press in the index makes a new wallpaper request, so the next broadcast shows a
		// second toast.
		grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
		RuntimeEnvironment.getApplication().sendBroadcast(changed);
		ShadowLooper.idleMainLooper();
		assertEquals(2, ShadowToast.shownToastCount());
	}
}
