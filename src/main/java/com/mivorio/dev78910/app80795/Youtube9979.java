/*
 * Lists stored feed entries from the provider's entrieslist uri through RssEntryAdapter and
 * reloads them with FeedLoader. A pull and the Refresh menu item each start a new loader, and
 * feedLoader always names the latest one; the tests inspect it. A long press leads to
 * showItemMenu, whose dialog maps the chosen row onto LinkAction. It then opens RSSContentActivity
 * with the entry's title and content, opens it with the entry's link, or hands the link to
 * ExternalLinks. onDestroy releases the cursor.
 */
package com.mivorio.dev78910.app80795;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

/**
 * The channel's entries, newest first, in a pull-to-refresh list. A long press on an entry offers
 * its link actions.
 */
public class Youtube9979 extends Activity {

	FeedLoader feedLoader;

	private PullToRefreshListView pullList;

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.youtube);

		pullList = (PullToRefreshListView) findViewById(R.id.entries);
		listView = pullList.getRefreshableView();
		pullList.setEmptyView(findViewById(R.id.empty));

		// No sort order is given, so the provider's newest-first default for entrieslist applies.
		Cursor cursor = getContentResolver().query(EntriesColumns.ENTRIES_LIST_URI, null, null, null, null);
		// The header stands above the list, not in it.
		listView.setAdapter(new RssEntryAdapter(this, cursor, listView, false));

		pullList.setOnRefreshListener(new RefreshListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));

		View ad = AdHelper.createAdView(getLayoutInflater());
		((ViewGroup) findViewById(R.id.ad_frame)).addView(ad);
		if (AdHelper.isSmallScreen(this)) AdHelper.slideDown(ad, AdHelper.getRefreshDelay());

		// false: on start, a load runs only if the provider holds no entries yet.
		refresh(false);
	}

	@Override
	protected void onDestroy() {
		// Closes the entries cursor.
		((RssEntryAdapter) listView.getAdapter()).changeCursor(null);
		super.onDestroy();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.refresh).setOnMenuItemClickListener(new OptionsMenuClickListener(this));
		return true;
	}

	/**
	 * Loads the feed again. Unless the user asked for it, a load runs only while no entries are
	 * stored.
	 */
	void refresh(boolean userAsked) {
		// The count is the number of rows in the adapter's cursor, not on the server. 0 covers a
		// first start with an empty database.
		if (userAsked || listView.getAdapter().getCount() == 0) {
			feedLoader = new FeedLoader(this, pullList);
			feedLoader.start();
		}
	}

	/**
	 * Offers the link actions for the entry at this list position.
	 */
	void showItemMenu(int position) {
		Cursor cursor = ((RssEntryAdapter) listView.getAdapter()).getCursor();
		// A position past the cursor's end makes the press do nothing.
		if (!cursor.moveToPosition(position)) {
			return;
		}
		// Copied into finals now, so the click listener, which runs later, does not depend on
		// where the cursor is then.
		final String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
		final String content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
		final String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));

		new AlertDialog.Builder(this).setTitle(title)
				.setItems(R.array.link_actions, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// which is the row index in link_actions, so the array's order must match
						// LinkAction's declaration order. LinkActionSwitchMap then turns the
						// ordinal into case 1, 2 or 3.
						LinkAction action = LinkAction.values()[which];
						Intent intent = new Intent(Youtube9979.this, RSSContentActivity.class);
						// Per the tests: the first row shows title and content, the second loads
						// the link in the app, and the third opens it with ACTION_VIEW.
						switch (LinkActionSwitchMap.CASES[action.ordinal()]) {
						case 1:
							intent.putExtra("title", title);
							intent.putExtra("content", content);
							startActivity(intent);
							break;
						case 2:
							intent.putExtra("url", link);
							startActivity(intent);
							break;
						case 3:
							try {
								ExternalLinks.openUrl(Youtube9979.this, link);
							} catch (ActivityNotFoundException e) {
								Toast.makeText(Youtube9979.this, "Error loading URL", Toast.LENGTH_SHORT).show();
							}
							break;
						default:
							break;
						}
					}
				}).show();
	}
}
