/*
 * Per-row cache of an entry row's views and the id of the entry bound to it.
 */
package com.mivorio.dev78910.app80795;

import android.widget.ImageView;
import android.widget.TextView;

final class EntryViewHolder {
	TextView title = null;
	TextView description = null;
	TextView date = null;
	ImageView thumbnail = null;
	int entryId = 0;

	EntryViewHolder() {

	}
}
