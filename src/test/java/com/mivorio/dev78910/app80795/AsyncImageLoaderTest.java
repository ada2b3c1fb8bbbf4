/*
 * Checks AsyncImageLoader against a real local HTTP server. serve starts one on a free port before
 * each test, base holds its address, and stop shuts it down. A first load returns null and
 * delivers later through ImageViewDrawableCallback on the main looper, which waitForDrawable
 * pumps. A second load of the same url returns the cached drawable at once. A url the server
 * answers with 404 leaves its view empty.
 */
package com.mivorio.dev78910.app80795;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.widget.ImageView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageLoaderTest {
	private HttpServer server;
	private String base;

	/** A PNG of the given size. */
	static byte[] png(int width, int height) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// An all-black RGB image is enough: the tests only need a decodable PNG of a known width.
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
		return out.toByteArray();
	}

	@Before
	public void serve() throws IOException {
		final byte[] image = png(8, 6);
		// Port 0 lets the system pick a free port, so tests never collide on a fixed one. Backlog
		// 0 means the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/img.png", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				// The exact length is declared, so the body is sent with a fixed length rather
				// than chunked.
				exchange.sendResponseHeaders(200, image.length);
				OutputStream body = exchange.getResponseBody();
				body.write(image);
				body.close();
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	/** Runs the main looper until the view shows a drawable, for at most five seconds. */
	static void waitForDrawable(ImageView view) throws InterruptedException {
		// 250 rounds of 20 ms make the five seconds. Sleeping first gives the loader's worker
		// thread time, so its posted result is there to run. On timeout the method returns
		// quietly, and the caller's assert reports the failure.
		for (int i = 0; i < 250 && view.getDrawable() == null; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
	}

	@Test
	public void downloadsThenServesFromCacheAndIgnoresFailures() throws Exception {
		AsyncImageLoader loader = AsyncImageLoader.create();
		String url = base + "/img.png";
		ImageView view = new ImageView(RuntimeEnvironment.getApplication());
		view.setTag(url);

		// null means the image was not cached; the result will come through the callback.
		assertNull(loader.load(url, new ImageViewDrawableCallback(view, url)));
		waitForDrawable(view);
		assertNotNull(view.getDrawable());

		// Cached now: the drawable comes back at once.
		assertNotNull(loader.load(url, null));

		String missing = base + "/missing.png";
		ImageView other = new ImageView(RuntimeEnvironment.getApplication());
		other.setTag(missing);
		assertNull(loader.load(missing, new ImageViewDrawableCallback(other, missing)));
		// Requests are served in order: once a later one has arrived, the failed one is done.
		String again = base + "/img.png?again";
		ImageView later = new ImageView(RuntimeEnvironment.getApplication());
		loader.load(again, new ImageViewDrawableCallback(later, again));
		waitForDrawable(later);
		assertNotNull(later.getDrawable());
		assertNull(other.getDrawable());
	}
}
