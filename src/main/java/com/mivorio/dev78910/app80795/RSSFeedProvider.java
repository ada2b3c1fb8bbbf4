/*
 * A ContentProvider over one SQLite database with a channels table and an entries table. Every
 * call maps its uri to a table through table(). For an entries/# uri, rowSelection and rowArgs
 * prepend an _id=? clause and its argument together, so the placeholder and the value line up.
 * Writes notify the uri itself and, for any entries uri, the entrieslist uri too, so list cursors
 * registered there hear about them. openFile reuses query to look up an entry's thumb path.
 */
package com.mivorio.dev78910.app80795;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Stores the channel and its entries in SQLite. The entries list is newest first, and an entry's
 * stream is its thumbnail file.
 */
public final class RSSFeedProvider extends ContentProvider {

	/**
	 * Every uri the matcher accepts has this authority. Any other gives NO_MATCH, and table()
	 * throws.
	 */
	static final String AUTHORITY = "com.mivorio.dev78910.app80795.provider.RSSFeed";

	private static final int CHANNELS = 1;
	private static final int ENTRIES = 2;
	private static final int ENTRY_ID = 3;
	/**
	 * entrieslist reads the same table as entries. It differs only in its default sort and in
	 * being notified on every entries write.
	 */
	private static final int ENTRIES_LIST = 4;

	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		matcher.addURI(AUTHORITY, "channels", CHANNELS);
		matcher.addURI(AUTHORITY, "entries", ENTRIES);
		matcher.addURI(AUTHORITY, "entries/#", ENTRY_ID);
		matcher.addURI(AUTHORITY, "entrieslist", ENTRIES_LIST);
	}

	private SQLiteOpenHelper helper;

	/**
	 * Creates both tables and seeds the channel row from the string resources.
	 */
	private static final class DatabaseHelper extends SQLiteOpenHelper {
		private final Context context;

		DatabaseHelper(Context context) {
			// Version 1. onUpgrade does nothing, so raising this number changes no schema.
			super(context, "rssfeed.db", null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE channels (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, url TEXT)");
			db.execSQL("CREATE TABLE entries (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, summary TEXT,"
					+ " link TEXT, content TEXT, pubdate TEXT, thumb TEXT)");
			// Seeds exactly one channel row when the database is first created. The tests repoint
			// it by updating channels with no selection.
			ContentValues channel = new ContentValues();
			channel.put("title", context.getString(R.string.channel_title));
			channel.put("url", context.getString(R.string.channel_url));
			db.insert("channels", null, channel);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	@Override
	public boolean onCreate() {
		helper = new DatabaseHelper(getContext());
		return true;
	}

	private static String table(Uri uri) {
		switch (matcher.match(uri)) {
		case CHANNELS:
			return "channels";
		case ENTRIES:
		case ENTRY_ID:
		case ENTRIES_LIST:
			return "entries";
		default:
			// Unmatched uris, including entries/ followed by a non-numeric segment, fail here with
			// IllegalArgumentException before any database work.
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
	}

	/**
	 * An entries/# uri narrows the selection to that row; its id goes in as a parameter.
	 */
	private static String[] rowArgs(Uri uri, String[] selectionArgs) {
		if (matcher.match(uri) != ENTRY_ID) {
			return selectionArgs;
		}
		// Example: entries/7 with selectionArgs {"a"} gives {"7","a"}. This matches "_id=? AND
		// (selection)", where the id's placeholder comes first.
		String[] args = new String[selectionArgs == null ? 1 : selectionArgs.length + 1];
		args[0] = uri.getLastPathSegment();
		if (selectionArgs != null) {
			System.arraycopy(selectionArgs, 0, args, 1, selectionArgs.length);
		}
		return args;
	}

	private static String rowSelection(Uri uri, String selection) {
		if (matcher.match(uri) != ENTRY_ID) {
			return selection;
		}
		// The caller's selection is wrapped in parentheses so that an OR inside it cannot widen
		// the _id restriction.
		return selection == null ? "_id=?" : "_id=? AND (" + selection + ")";
	}

	private void notifyChange(Uri uri) {
		getContext().getContentResolver().notifyChange(uri, null);
		// A channels write notifies only channels. Writes to entries, entries/# or entrieslist
		// also notify entrieslist.
		if (!"channels".equals(table(uri))) {
			getContext().getContentResolver().notifyChange(EntriesColumns.ENTRIES_LIST_URI, null);
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		// Only a missing sort order is replaced; a caller's own order is kept.
		if (sortOrder == null && matcher.match(uri) == ENTRIES_LIST) {
			// Entries are stored oldest first, so the newest has the highest id.
			sortOrder = "_id DESC";
		}
		Cursor cursor = helper.getReadableDatabase().query(table(uri), projection,
				rowSelection(uri, selection), rowArgs(uri, selectionArgs), null, null, sortOrder);
		// The cursor watches the uri it was queried with. For entrieslist, notifyChange signals
		// that uri on every entry write.
		cursor.setNotificationUri(getContext().getContentResolver(), uri);
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return matcher.match(uri) == ENTRY_ID ? "vnd.android.cursor.item/vnd.rssfeed.entry"
				: "vnd.android.cursor.dir/vnd.rssfeed." + table(uri);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = helper.getWritableDatabase().insert(table(uri), null, values);
		// The id is appended as insert returned it, which is -1 when the row could not be
		// inserted.
		Uri row = ContentUris.withAppendedId(uri, id);
		notifyChange(uri);
		return row;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().update(table(uri), values,
				rowSelection(uri, selection), rowArgs(uri, selectionArgs));
		notifyChange(uri);
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = helper.getWritableDatabase().delete(table(uri),
				rowSelection(uri, selection), rowArgs(uri, selectionArgs));
		notifyChange(uri);
		return count;
	}

	/**
	 * Serves the thumbnail file of an entries/# uri, read only.
	 */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		if (matcher.match(uri) != ENTRY_ID) {
			throw new FileNotFoundException(uri.toString());
		}
		// The query goes through rowSelection, so it reads only this entry's thumb column.
		Cursor cursor = query(uri, new String[] { "thumb" }, null, null, null);
		String thumb = null;
		try {
			if (cursor.moveToFirst()) {
				thumb = cursor.getString(0);
			}
		} finally {
			cursor.close();
		}
		// A missing row, a null thumb and an empty thumb all end in FileNotFoundException.
		if (thumb == null || thumb.equals("")) {
			throw new FileNotFoundException(uri.toString());
		}
		// mode is never consulted; the file always opens read-only.
		return ParcelFileDescriptor.open(new File(thumb), ParcelFileDescriptor.MODE_READ_ONLY);
	}
}
