/*
 * Binds feed-entry rows from a provider cursor to list rows, keeping a view holder in each row's
 * tag. Thumbnails come from a static cache of soft references keyed by entry URI. On a cache miss
 * with a thumb value, a ThumbnailLoadTask loads them. Publication dates show as relative text for
 * the last three days and as absolute date and time otherwise. When the cursor content changes,
 * onContentChanged keeps the previously topmost entry at the top.
 */
package com.mivorio.dev78910.app80795;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

public final class RssEntryAdapter extends CursorAdapter {
	Context context;
	private final LayoutInflater inflater;
	private int idColumn;
	private int titleColumn;
	private int summaryColumn;
	private int linkColumn;
	private int contentColumn;
	private int pubdateColumn;
	private int thumbColumn;

	/**
	 * Shared by every row through EmptyImageGetter, so HTML images in titles draw as transparent.
	 */
	static ColorDrawable placeholderDrawable = new ColorDrawable(
			android.graphics.Color.TRANSPARENT);
	/**
	 * Static, so shared by all adapters: maps entry URI strings to SoftReference-wrapped bitmaps,
	 * and bindView removes a cleared reference when it meets one.
	 */
	static final ConcurrentHashMap imageCache = new ConcurrentHashMap(
			15);
	static Html.ImageGetter imageGetter = new EmptyImageGetter();

	private int layoutId;
	private int titleViewId;
	private int descriptionViewId;
	private int dateViewId;
	private int thumbnailViewId;
	private boolean showThumbnails = false;

	private ListView listView;
	private boolean headerPresent;

	/**
	 * Thumbnail row layout. Column indexes are resolved once here, so the cursor must hold all
	 * seven columns or getColumnIndexOrThrow throws.
	 */
	public RssEntryAdapter(final Context context, Cursor cursor,
			ListView listView, boolean headerPresent) {
		super(context, cursor, true);
		this.context = context;
		inflater = LayoutInflater.from(context);
		layoutId = R.layout.rss_media_entry_row;
		idColumn = cursor.getColumnIndexOrThrow("_id");
		titleColumn = cursor.getColumnIndexOrThrow("title");
		summaryColumn = cursor.getColumnIndexOrThrow("summary");
		linkColumn = cursor.getColumnIndexOrThrow("link");
		contentColumn = cursor.getColumnIndexOrThrow("content");
		pubdateColumn = cursor.getColumnIndexOrThrow("pubdate");
		thumbColumn = cursor.getColumnIndexOrThrow("thumb");
		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		thumbnailViewId = R.id.thumbnail;
		showThumbnails = true;
		this.listView = listView;
		this.headerPresent = headerPresent;
	}
	
	/**
	 * Text-only row layout: the byte argument only selects this overload, showThumbnails stays
	 * false and no thumbnail view id is set.
	 */
	public RssEntryAdapter(final Context context, Cursor cursor,
			ListView listView, boolean headerPresent, byte temp) {
		super(context, cursor, true);
		this.context = context;
		inflater = LayoutInflater.from(context);
		layoutId = R.layout.rss_entry_row;
		idColumn = cursor.getColumnIndexOrThrow("_id");
		titleColumn = cursor.getColumnIndexOrThrow("title");
		summaryColumn = cursor.getColumnIndexOrThrow("summary");
		linkColumn = cursor.getColumnIndexOrThrow("link");
		contentColumn = cursor.getColumnIndexOrThrow("content");
		pubdateColumn = cursor.getColumnIndexOrThrow("pubdate");
		thumbColumn = cursor.getColumnIndexOrThrow("thumb");
		titleViewId = R.id.entry_title;
		descriptionViewId = R.id.entry_description;
		dateViewId = R.id.entry_date;
		this.listView = listView;
		this.headerPresent = headerPresent;
	}

	@Override
	public final View newView(final Context context, final Cursor cursor,
			final ViewGroup parent) {

		View view = inflater.inflate(layoutId, parent, false);

		if (view != null) {

			EntryViewHolder holder = new EntryViewHolder();

			holder.title = (TextView) view.findViewById(titleViewId);
			holder.description = (TextView) view
					.findViewById(descriptionViewId);
			holder.date = (TextView) view.findViewById(dateViewId);
			if (showThumbnails) {
				holder.thumbnail = (ImageView) view
						.findViewById(thumbnailViewId);
			} else {
				holder.thumbnail = null;
			}
			view.setTag(holder);
		}

		return view;
	}

	@Override
	public final void bindView(final View view, final Context context,
			final Cursor cursor) {

		if (view != null && cursor != null) {

			EntryViewHolder holder = (EntryViewHolder) view.getTag();
			if (holder != null) {
				// Recorded so onContentChanged can tell which entry a visible row shows.
				holder.entryId = cursor.getInt(idColumn);

				if (showThumbnails && holder.thumbnail != null) {
					// Clearing the tag detaches the row from any earlier ThumbnailLoadTask, which
					// applies its result only while the tag is still that task.
					holder.thumbnail.setTag(null);

					try {
						Uri fulluri = ContentUris.withAppendedId(
								EntriesColumns.ENTRIES_URI,
								cursor.getInt(idColumn));
						if (fulluri != null) {
							final String fulluristring = fulluri.toString();
							Bitmap bitmap = null;
							SoftReference cachereference = (SoftReference) imageCache
									.get(fulluristring);
							if (cachereference != null) {
								bitmap = (Bitmap) cachereference.get();
								if (bitmap == null) {
									imageCache.remove(fulluristring);
								}
							}
							if (bitmap != null) {
								holder.thumbnail.setImageBitmap(bitmap);
								holder.thumbnail.setTag(null);
							} else {
								String thumb = cursor.getString(thumbColumn);
								if (thumb == null || thumb.equals("")) {
									holder.thumbnail
											.setImageResource(R.drawable.rss_feed_default);
								} else {
									// Blanked so a recycled row does not show the previous entry's
									// image while the load runs.
									holder.thumbnail.setImageBitmap(null);
									// Create background thread for async
									// processing
									ThumbnailLoadTask task = new ThumbnailLoadTask(
											this, holder.thumbnail);
									// The tag names this task as the view's current load, which
									// onPostExecute checks before applying its bitmap.
									holder.thumbnail.setTag(task);
									task.execute(fulluri);
								}
							}
						}
					} catch (Exception e) {
					}
				}

				if (holder.title != null) {
					final String title = cursor.getString(titleColumn);
					if (title != null) {
						holder.title.setText(Html.fromHtml(title, imageGetter,
								null));
					} else {
						holder.title.setText("");
					}
				}
				if (holder.description != null) {
					final String desc = cursor.getString(summaryColumn);
					// Hidden when missing, empty or identical to the title, so a row never repeats
					// its title.
					if (desc == null
							|| desc.equals(cursor.getString(titleColumn))
							|| desc.equals("")) {
						holder.description.setVisibility(View.GONE);
					} else {
						// Only leading whitespace is stripped; unlike the title, the summary is
						// not parsed as HTML.
						holder.description
								.setText(desc.replaceAll("^\\s+", ""));
						if (holder.description.getVisibility() != View.VISIBLE) {
							holder.description.setVisibility(View.VISIBLE);
						}
					}
				}
				if (holder.date != null) {
					String date = cursor.getString(pubdateColumn);
					if (date != null && !date.equals("")) {
						Date pubdate = DateParser.parse(date);
						Date presentdate = new Date();
						if (pubdate != null) {
							holder.date.setText(createRelativeDate(pubdate,
									presentdate));
						} else {
							holder.date.setText("");
						}
					} else {
						holder.date.setText("");
					}
				}
			}
		}
	}

	@Override
	protected final void onContentChanged() {

		// -1 means there is no entry to restore. When a header is present, the first visible
		// position is shifted down by one to become a cursor row index.
		int firstVisibleEntryId = -1;
		int firstVisiblePosition = 0;
		if (listView != null) {
			firstVisiblePosition = listView.getFirstVisiblePosition();
			if (headerPresent) {
				firstVisiblePosition = firstVisiblePosition - 1;
			}
			if (firstVisiblePosition >= 0) {
				View topView = listView.getChildAt(0);
				if (topView != null) {
					EntryViewHolder holder = (EntryViewHolder) topView.getTag();
					if (holder != null) {
						firstVisibleEntryId = holder.entryId;
					}
				}
			}
		}

		// With autoRequery enabled in the constructor, super.onContentChanged requeries the
		// cursor, so the top entry has to be captured before this call.
		super.onContentChanged();

		if (firstVisibleEntryId != -1 && listView != null) {
			Cursor cursor = getCursor();
			if (cursor != null && !cursor.isClosed()) {
				if (cursor.moveToFirst()) {
					int item = 0;
					// Linear scan for the saved id; item counts cursor rows, so it is compared
					// with the header-adjusted index.
					do {
						if (cursor.getInt(idColumn) == firstVisibleEntryId) {
							if (item != firstVisiblePosition) {
								// Shifts the list by how far the entry moved. Example: header
								// present, getFirstVisiblePosition is 5, so the saved index is 4.
								// If the entry is now row 7, the position is 7 - 4 + 5 = 8, and
								// the old top offset keeps it at the same pixel spot.
								final int position = item - firstVisiblePosition
										+ listView.getFirstVisiblePosition();
								int top = 0;
								View topView = listView.getChildAt(0);
								if (topView != null) {
									top = topView.getTop();
								}
								listView.setSelectionFromTop(position, top);
							}
							break;
						}
						item++;
					} while (cursor.moveToNext());
				}
			}
		}
	}

	/**
	 * Picks a unit by age: seconds under a minute, minutes under an hour, hours under a day, and
	 * whole days plus short time under three days. Future dates, older dates or a null context
	 * fall back to medium date plus short time. Example: a 90 000 ms difference gives 90000 /
	 * 60000 = 1 minute.
	 */
	private String createRelativeDate(final Date pubdate,
			final Date presentdate) {
		String text = null;
		final String SEPARATOR = " - ";
		if (context != null) {
			long diff = presentdate.getTime() - pubdate.getTime();
			if (diff >= 0) {
				long number = 0;
				if (diff < DateUtils.MINUTE_IN_MILLIS) {
					number = diff / DateUtils.SECOND_IN_MILLIS;
					text = context.getResources().getQuantityString(
							R.plurals.seconds_ago, (int) number,
							Long.valueOf(number));
				} else {
					if (diff < DateUtils.HOUR_IN_MILLIS) {
						number = diff / DateUtils.MINUTE_IN_MILLIS;
						if (number >= 0) {
							text = context.getResources().getQuantityString(
									R.plurals.minutes_ago, (int) number,
									Long.valueOf(number));
						}
					} else {
						if (diff < DateUtils.DAY_IN_MILLIS) {
							number = diff / DateUtils.HOUR_IN_MILLIS;
							if (number >= 0) {
								text = context.getResources().getQuantityString(
										R.plurals.hours_ago, (int) number,
										Long.valueOf(number));
							}
						} else {
							if (diff < 3 * DateUtils.DAY_IN_MILLIS) {
								number = diff / DateUtils.DAY_IN_MILLIS;
								if (number >= 0) {
									text = context.getResources().getQuantityString(
											R.plurals.days_ago, (int) number,
											Long.valueOf(number));
									// Days are floored, so an entry 47 hours old reads as one day
									// plus its publication time.
									text += SEPARATOR + DateFormat.getTimeInstance(
											DateFormat.SHORT).format(pubdate);
								}
							}
						}
					}
				}
			}
		}
		if (text == null) {
			text = DateFormat.getDateInstance(DateFormat.MEDIUM).format(pubdate)
					+ SEPARATOR
					+ DateFormat.getTimeInstance(DateFormat.SHORT).format(pubdate);
		}
		return text;
	}
}
