/*
 * Drives navigation in the Facebook7765 WebView. Page start and finish toggle its loading
 * indicator and tell any loadStateListener whether loading is done: false on start, true on
 * finish. shouldOverrideUrlLoading sends dial, mail, map and store links to other apps. Other
 * links load in the WebView or open externally, depending on facebook.openLinksExternally. When an
 * external launch throws, the URL is loaded in the WebView instead. lastUrl records the URL each
 * branch handled.
 */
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

final class FacebookWebViewClient extends WebViewClient {

	final Facebook7765 facebook;
	
	/**
	 * Starts empty and is overwritten in every branch of shouldOverrideUrlLoading, whether the URL
	 * went to another app or to the WebView.
	 */
	String lastUrl = "";
	
    FacebookWebViewClient(Facebook7765 fb) {
    	super();
    	this.facebook = fb;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {

    	if (facebook.loadStateListener != null) {
    		facebook.loadStateListener.onLoadStateChanged(false);            		
    	}

    	facebook.showLoading();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {

    	facebook.hideLoading();
    	
        // Flushes the WebView's cookies to storage once each page finishes, so session cookies
        // outlive the process.
        CookieSyncManager.getInstance().sync();

        if (facebook.loadStateListener != null) {
        	facebook.loadStateListener.onLoadStateChanged(true);            		
        }            	
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    	return super.shouldInterceptRequest(view, url);
    }
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    	
    	// Stays true on every path, so the WebView never loads the URL by itself; any in-app load
    	// comes from the explicit loadUrl calls below.
    	boolean result = true;

    	// Phone links open the dialer with the number filled in; if no activity can take the
    	// intent, the URL goes to the WebView.
    	if (url.startsWith("tel:")) {
			try {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                facebook.startActivity(intent);
                lastUrl = url;
              } catch (Exception e) {  
                  view.loadUrl(url);
                  lastUrl = url;
              }
    		
    	} else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
    		try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                facebook.startActivity(intent);
                lastUrl = url;
              } catch (Exception e) {  
                  view.loadUrl(url);
                  lastUrl = url;
              }
    	} else {
    		
            if (! facebook.openLinksExternally) {
            	
            	//Always open within application
                view.loadUrl(url);  
                lastUrl = url;      			
            } else {
            	//Open external websites in browser
            	try {
                	// Asset URLs stay in the WebView even when links open externally, since only
                	// the WebView can show packaged asset pages.
                	if (! URLUtil.isAssetUrl(url)) {
                		try {
                			ExternalLinks.openUrl(view.getContext(),url);
                            lastUrl = url;
                		} catch (ActivityNotFoundException e) {
                			view.loadUrl(url);
                            lastUrl = url;            			
                		}
                	} else {
            			view.loadUrl(url);
                        lastUrl = url;                		
                	}
            	} catch (Exception e) {
            		// Any other failure while opening the link externally falls back to in-app
            		// loading, so the tap is never lost.
            		view.loadUrl(url);
                    lastUrl = url;
            	}
            }
    	}
        return result;
    }
}
