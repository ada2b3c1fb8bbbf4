/*
 * Downloads an image from a URL and decodes it into a Bitmap in one blocking call on the caller's
 * thread. A malformed URL or any I/O failure is swallowed and yields null.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class BitmapDownloader {
	private static final String TAG = BitmapDownloader.class.getName();
   
	public static Bitmap getBitmap (String src) {
		return downloadBitmap (src);
	}

	// Returns null if the image could not be downloaded.
	private static Bitmap downloadBitmap(String src) {
		Bitmap result = null;

		InputStream is = null;
		FullySkippingInputStream bis = null;
		
		try {
			URL url = new URL (src);
			URLConnection connection = url.openConnection();
	
			connection.connect();
			
			is = connection.getInputStream();
			// With this wrapper, the decoder's skip requests are carried out in full, or until end
			// of stream, instead of stopping at whatever the connection stream skips in one call.
			bis = new FullySkippingInputStream (is);
			
			result = BitmapFactory.decodeStream (bis);
		} catch (MalformedURLException ex) {
		} catch (IOException ex) {
		} finally {
			// Both streams are closed on every path, and a failure while closing is ignored so
			// that an already decoded result is still returned.
			try {
				if (is != null) is.close();
				if (bis != null) bis.close();
			} catch (IOException ex) {
			}
		}
		
		return result;
	}	
}
