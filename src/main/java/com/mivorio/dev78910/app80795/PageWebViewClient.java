package com.mivorio.dev78910.app80795;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebViewClient for a Website43390 screen. It sends tel, mailto, geo and market links to other
 * apps, and it loads all other links in the WebView or opens them externally.
 */
final class PageWebViewClient extends WebViewClient {
	
	final Website43390 owner;
	
	String lastUrl;
	
	PageWebViewClient(Website43390 owner) {
		super();
		this.owner = owner;
		this.lastUrl = "";
	}
	
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		
		// The navigation bar is disabled while a page loads and enabled again in onPageFinished.
		// It may be null.
		if (owner.navigationBar != null) {
			owner.navigationBar.setEnabled(false);
		}
		
		owner.showProgress();
	}
	
	public final void onPageFinished(WebView view, String url) {

		owner.hideProgress();
		
		// Writes cookies set by the finished page to persistent storage.
		CookieSyncManager.getInstance().sync();
		
		if (owner.navigationBar != null) {
			owner.navigationBar.setEnabled(true);
		}
    }

	public final void onLoadResource (WebView view, String url) {
	}
	
	public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
	}

	public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		return super.shouldInterceptRequest(view, url);
	}
	
	public final boolean shouldOverrideUrlLoading (WebView view, String url) {
		// The prefix checks are case-sensitive, so "TEL:" or "Mailto:" fall through to the general
		// branch.
		boolean isTel = url.startsWith("tel:");
		boolean isMailto = url.startsWith("mailto:");
		boolean isGeo = url.startsWith("geo:");
		boolean isMarket = url.startsWith("market://");

		if (isTel) {
			try {
				Intent dialerIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				owner.startActivity(dialerIntent);
				
				lastUrl = url;
			} catch (Exception ex) {
				// Fall back to loading the link in the WebView
				view.loadUrl(url);
				
				lastUrl = url;
			}
		} else if (isMailto || isGeo || isMarket) {
			try {
				Intent vIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				owner.startActivity(vIntent);
				
				lastUrl = url;
			} catch (Exception ex) {
				// Fall back to loading the link in the WebView
				view.loadUrl(url);
				
				lastUrl = url;
			}		
		} else {			
			// When set, links other than asset URLs are opened outside the WebView
			boolean openExternally = owner.openLinksExternally;
			
			if (openExternally) {
				try {				
					// Asset URLs always stay in the WebView, even when openLinksExternally is set.
					if (URLUtil.isAssetUrl(url)) {
						view.loadUrl(url);
						
						lastUrl = url;
					} else {						
						// Try to link out of here; if no app can handle the link,
						// load it in the WebView instead
						try {
							ExternalLinks.openUrl(view.getContext(), url);
							
							lastUrl = url;
						} catch (ActivityNotFoundException ex) {
							view.loadUrl(url);
							
							lastUrl = url;
						}
					}
				} catch (Exception ex) {
					// Any other failure while handing the link out also falls back to loading it
					// in the WebView.
					view.loadUrl(url);
					
					lastUrl = url;
				}
			} else {
				// Load the URL in the webview
				
				view.loadUrl(url);
				
				lastUrl = url;
			}
		}
				
		// Always true. Every branch has already loaded the URL or handed it off, so the WebView
		// must not load it a second time.
		return true;
	}	
}
