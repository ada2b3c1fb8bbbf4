/*
 * A test fixture that stands in for the channel's feed. One HttpServer on a free port routes every
 * path to handle. /thumb/ paths get a fixed 8 by 6 PNG, and every other path gets the feed, built
 * from the entries added by entry() unless body overrides it. useForChannel writes a feed url into
 * the provider's channels table, so the app fetches from here. entry and useForChannel return
 * this, so calls chain.
 */
package com.mivorio.dev78910.app80795;

import android.content.ContentValues;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Serves an Atom feed in the channel's form, and a PNG thumbnail per entry, on 127.0.0.1, and
 * points the app's channel row at it.
 */
final class FeedServer implements HttpHandler {
	private final HttpServer server;
	private final StringBuilder entries = new StringBuilder();
	/** Served as the feed instead of the entries while not null. */
	volatile String body;

	FeedServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	/** Adds an entry above the others, published this many minutes ago. */
	FeedServer entry(String id, String title, String description, int minutesAgo) {
		// A new formatter per call, in UTC with an offset pattern; in UTC, XXX prints Z.
		SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
		iso.setTimeZone(TimeZone.getTimeZone("UTC"));
		// 60000L makes the multiplication long, so a large minutesAgo cannot overflow int. For
		// example, 90 gives a time 5,400,000 ms back, which the app shows as "1 hour ago".
		String published = iso.format(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
		// Title and description go into the XML as they are, so tests must pass XML-safe text. The
		// thumbnail url points back at this server.
		entries.insert(0, "<entry><id>yt:video:" + id + "</id><title>" + title + "</title>"
				+ "<link rel=\"alternate\" href=\"https://video.example/watch?v=" + id + "\"/>"
				+ "<published>" + published + "</published><media:group><media:title>" + title
				+ "</media:title><media:thumbnail url=\"" + url("/thumb/" + id + ".png")
				+ "\" width=\"8\" height=\"6\"/><media:description>" + description
				+ "</media:description></media:group></entry>");
		return this;
	}

	/** Points the channel row at this server's feed. */
	FeedServer useForChannel() {
		return useForChannel(url("/feed.xml"));
	}

	FeedServer useForChannel(String feedUrl) {
		ContentValues values = new ContentValues();
		values.put("url", feedUrl);
		// A null selection updates every channel row; the database seeds exactly one.
		RuntimeEnvironment.getApplication().getContentResolver().update(ChannelsColumns.CONTENT_URI, values, null, null);
		return this;
	}

	public void handle(HttpExchange exchange) throws IOException {
		byte[] out;
		// Every /thumb/ path returns the same image, whatever the id. It is 8 by 6, matching the
		// width and height attributes written by entry().
		if (exchange.getRequestURI().getPath().startsWith("/thumb/")) {
			out = AsyncImageLoaderTest.png(8, 6);
		} else {
			// When set, body replaces the whole document, so a test can serve truncated or invalid
			// XML.
			out = (body != null ? body : "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
					+ "<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:media=\"http://search.yahoo.com/mrss/\">"
					+ "<title>Channel</title>" + entries + "</feed>").getBytes("UTF-8");
		}
		exchange.sendResponseHeaders(200, out.length);
		OutputStream stream = exchange.getResponseBody();
		stream.write(out);
		stream.close();
	}

	void stop() {
		server.stop(0);
	}
}
