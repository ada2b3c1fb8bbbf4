/*
 * Provider URIs for feed entries; RssEntryAdapter appends an entry id to ENTRIES_URI to key and
 * load thumbnails.
 */
package com.mivorio.dev78910.app80795;

import android.net.Uri;
import android.provider.BaseColumns;

public final class EntriesColumns implements BaseColumns {

	public final static Uri ENTRIES_URI = Uri
			.parse("content://com.mivorio.dev78910.app80795.provider.RSSFeed/entries");
	
	public final static Uri ENTRIES_LIST_URI = Uri
			.parse("content://com.mivorio.dev78910.app80795.provider.RSSFeed/entrieslist");
}
