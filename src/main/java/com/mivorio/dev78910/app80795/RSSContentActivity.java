/*
 * Shows one feed entry in a WebView, either by loading the url extra or by rendering the title and
 * content extras into an HTML page. ArticleWebViewClient gets this activity and calls
 * onPageLoadStarted and onPageLoadFinished to show and hide the progress view.
 */
package com.mivorio.dev78910.app80795;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

/**
 * Shows one entry: its title and content, or the page at its link (extra "url").
 */
public class RSSContentActivity extends Activity {

	private View progressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_content);
		progressView = findViewById(R.id.progress);

		WebView webView = (WebView) findViewById(R.id.webview);
		webView.setWebViewClient(new ArticleWebViewClient(this));

		// A url extra wins, so title and content are ignored and the screen title is not set.
		String url = getIntent().getStringExtra("url");
		if (url != null) {
			webView.loadUrl(url);
		} else {
			String title = getIntent().getStringExtra("title");
			String content = getIntent().getStringExtra("content");
			setTitle(title);
			// The title is HTML-escaped, and String.valueOf turns a missing title into the text
			// "null". The content goes in as markup as it is, and a null content adds nothing.
			webView.loadDataWithBaseURL(null, "<h3>" + TextUtils.htmlEncode(String.valueOf(title)) + "</h3>"
					+ (content == null ? "" : content), "text/html", "utf-8", null);
		}
	}

	void onPageLoadStarted() {
		progressView.setVisibility(View.VISIBLE);
	}

	void onPageLoadFinished() {
		progressView.setVisibility(View.GONE);
	}
}
