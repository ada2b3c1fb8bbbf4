/*
 * Hands a URL to whichever app handles an ACTION_VIEW intent for it, starting that activity from
 * the given context.
 */
package com.mivorio.dev78910.app80795;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links in another app. ActivityNotFoundException reaches the caller, which shows a toast
 * or loads the link itself.
 */
final class ExternalLinks {
	static void openUrl(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		context.startActivity(intent);
	}
}
