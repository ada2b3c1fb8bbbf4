/*
 * BaseColumns names plus the content URI under which the provider exposes channels.
 */
package com.mivorio.dev78910.app80795;

import android.net.Uri;
import android.provider.BaseColumns;

public final class ChannelsColumns implements BaseColumns {
	public final static Uri CONTENT_URI = Uri
			.parse("content://com.mivorio.dev78910.app80795.provider.RSSFeed/channels");
}
