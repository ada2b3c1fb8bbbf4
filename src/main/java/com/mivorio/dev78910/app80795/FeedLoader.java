/*
 * Refreshes stored feed entries off the main thread. start runs run on a new thread. run looks up
 * the channel URL, parses the whole Atom feed into ContentValues, then stores the new entries
 * oldest first. It then posts onRefreshComplete to the thread that built the loader. The cancelled
 * flag is shared between the caller's thread, the worker and the posted runnable. It stops storing
 * between entries and suppresses the completion.
 */
package com.mivorio.dev78910.app80795;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads the channel's Atom feed on a background thread, stores new entries through the provider
 * with a thumbnail file each, and then completes the list's refresh.
 */
final class FeedLoader implements Runnable {
	/**
	 * This is the application context, so the running thread keeps no activity alive.
	 */
	private final Context context;
	private final PullToRefreshListView list;
	/**
	 * The handler is bound to the constructing thread's Looper. The loader must therefore be built
	 * on such a thread, and onRefreshComplete runs there.
	 */
	private final Handler handler = new Handler();
	/**
	 * Written by cancel on the caller's thread and read by the worker and the posted runnable,
	 * hence volatile.
	 */
	volatile boolean cancelled;

	FeedLoader(Context context, PullToRefreshListView list) {
		this.context = context.getApplicationContext();
		this.list = list;
	}

	void start() {
		// Each call starts a fresh thread running run.
		new Thread(this).start();
	}

	/**
	 * Stops storing entries; a cancelled load leaves the refresh to the load that follows it.
	 */
	void cancel() {
		cancelled = true;
	}

	public void run() {
		try {
			// A null channel URL makes new URL throw. The exception lands in the catch like any
			// read or parse error.
			store(parse(channelUrl()));
		} catch (Exception e) {
			// A feed that cannot be read or parsed leaves the stored entries as they are.
		}
		// Completion is posted even after a failure, so that the header leaves its refreshing
		// state.
		handler.post(new Runnable() {
			public void run() {
				if (!cancelled) {
					list.onRefreshComplete();
				}
			}
		});
	}

	/**
	 * Returns the url of the channels table's first row, or null when the table is empty.
	 */
	private String channelUrl() {
		Cursor cursor = context.getContentResolver().query(ChannelsColumns.CONTENT_URI,
				new String[] { "url" }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * Reads each entry's title, link, published date, description, content and thumbnail url.
	 * The whole feed is read before anything is stored.
	 */
	private static List<ContentValues> parse(String url) throws Exception {
		List<ContentValues> entries = new ArrayList<ContentValues>();
		InputStream in = new URL(url).openStream();
		try {
			XmlPullParser parser = Xml.newPullParser();
			// Names are matched with their prefixes, as in media:thumbnail.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(in, null);
			ContentValues entry = null;
			// Only start tags and the closing entry tag matter. Tags outside an entry are skipped,
			// which covers the feed's own title and link. Inside an entry, a repeated tag
			// overwrites the earlier value because ContentValues.put replaces it. nextText leaves
			// the parser on the element's end tag, so next continues after the element.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event != XmlPullParser.START_TAG) {
					if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
						entries.add(entry);
						entry = null;
					}
					continue;
				}
				String name = parser.getName();
				if ("entry".equals(name)) {
					entry = new ContentValues();
				} else if (entry == null) {
					continue;
				} else if ("title".equals(name)) {
					entry.put("title", parser.nextText());
				} else if ("link".equals(name)) {
					// The URL comes from the href attribute rather than the element text. If an
					// entry has several link elements, the last one wins.
					entry.put("link", parser.getAttributeValue(null, "href"));
				} else if ("published".equals(name)) {
					// Stored as the element's raw text, without parsing.
					entry.put("pubdate", parser.nextText());
				} else if ("media:description".equals(name)) {
					entry.put("summary", parser.nextText());
				} else if ("content".equals(name)) {
					entry.put("content", parser.nextText());
				} else if ("media:thumbnail".equals(name)) {
					entry.put("thumb", parser.getAttributeValue(null, "url"));
				}
			}
		} finally {
			in.close();
		}
		return entries;
	}

	/**
	 * Feeds list the newest entry first; they are stored oldest first so that the newest gets the
	 * highest id. An entry whose link is stored already is skipped.
	 */
	private void store(List<ContentValues> entries) throws Exception {
		ContentResolver resolver = context.getContentResolver();
		// Walks from the end of the list: for entries [newest, older, oldest], oldest is inserted
		// first. Cancelling stops between entries and keeps those already stored.
		for (int i = entries.size() - 1; i >= 0 && !cancelled; i--) {
			ContentValues entry = entries.get(i);
			// String.valueOf turns a missing link into the text "null", because selection
			// arguments must not be null.
			Cursor existing = resolver.query(EntriesColumns.ENTRIES_URI, new String[] { "_id" },
					"link=?", new String[] { String.valueOf(entry.getAsString("link")) }, null);
			boolean stored = existing.getCount() > 0;
			existing.close();
			if (stored) {
				continue;
			}
			// Content falls back to the summary. With neither present, content is stored as null.
			if (!entry.containsKey("content")) {
				entry.put("content", entry.getAsString("summary"));
			}
			String thumbUrl = entry.getAsString("thumb");
			// The thumbnail URL is removed before the insert. The row receives a file path later,
			// through the update below.
			entry.remove("thumb");
			Uri row = resolver.insert(EntriesColumns.ENTRIES_URI, entry);
			// No thumbnail URL, or a download that gives no bitmap, leaves the row without a
			// thumb.
			Bitmap bitmap = thumbUrl == null ? null : BitmapDownloader.getBitmap(thumbUrl);
			if (bitmap != null) {
				// The file is named after the new row's id: row id 42 gives thumb_42.png in the
				// app's files directory.
				File file = new File(context.getFilesDir(), "thumb_" + ContentUris.parseId(row) + ".png");
				FileOutputStream out = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				// If writing the file throws, the row stays without a thumb. The exception also
				// ends storing for this load, through run's catch.
				out.close();
				ContentValues thumb = new ContentValues();
				thumb.put("thumb", file.getPath());
				resolver.update(row, thumb, null, null);
			}
		}
	}
}
