/*
 * Relays page start and finish events from the WebView to the owning RSSContentActivity and
 * decides where each navigated URL goes. Phone links open the dialer, while mail, map and store
 * links go to whatever app handles ACTION_VIEW. Tapped links that are not asset URLs go to
 * ExternalLinks.openUrl. Any failed hand-off, and every other URL, is loaded in the same WebView.
 */
package com.mivorio.dev78910.app80795;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ArticleWebViewClient extends WebViewClient {
	final RSSContentActivity activity;

	ArticleWebViewClient(RSSContentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		activity.onPageLoadStarted();
	}

	@Override
	public final void onPageFinished(final WebView view, final String url) {
		activity.onPageLoadFinished();
	}

	@Override
	public final boolean shouldOverrideUrlLoading(final WebView view,
			final String url) {

		// Always true: every branch either starts an activity or calls loadUrl itself, so the
		// WebView never loads the URL on its own.
		boolean result = true;
		if (url.startsWith("tel:")) {
			try {
				Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				activity.startActivity(i);
			} catch (Exception ee) {
				view.loadUrl(url);
			}
		} else {
			if (url.startsWith("mailto:") || url.startsWith("geo:")
					|| url.startsWith("market://")) {
				try {
					Intent i = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					activity.startActivity(i);
				} catch (Exception ee) {
					view.loadUrl(url);
				}
			} else {

				// Any hit-test type other than UNKNOWN_TYPE is treated as a tap on page content;
				// without one, the URL loads in place.
				boolean isClick = view.getHitTestResult().getType() != WebView.HitTestResult.UNKNOWN_TYPE;
				if (isClick) {
					try {
						if (!URLUtil.isAssetUrl(url)) {
							try {
								ExternalLinks.openUrl(view.getContext(),
										url);
							} catch (ActivityNotFoundException ee) {
								view.loadUrl(url);
							}
						} else {
							view.loadUrl(url);
						}
					} catch (Exception e) {
						view.loadUrl(url);
					}
				} else {
					view.loadUrl(url);
				}
			}
		}

		return result;
	}
}
