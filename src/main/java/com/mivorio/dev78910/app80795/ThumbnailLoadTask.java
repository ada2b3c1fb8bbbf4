/*
 * Decodes an entry's thumbnail off the UI thread by opening its content URI through the adapter's
 * context. Back on the UI thread, a decoded bitmap is cached under the URI string. The ImageView
 * is updated only while its tag is still this task, since a recycled row holds a newer task or a
 * null tag. A failed decode shows the default feed image.
 */
package com.mivorio.dev78910.app80795;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

final class ThumbnailLoadTask extends AsyncTask<Uri, String, Bitmap> {
	final RssEntryAdapter adapter;
	private Uri uri;
	private final WeakReference imageViewRef;

	public ThumbnailLoadTask(RssEntryAdapter adapter, ImageView thumbnail) {
		this.adapter = adapter;
		this.imageViewRef = new WeakReference(thumbnail);
	}

	private Bitmap loadBitmap(Uri... uris) {
		Bitmap bitmap = null;
		// Only the first URI is used, and it is kept so onPostExecute can key the cache.
		uri = uris[0];
		InputStream is;
		try {
			is = this.adapter.context.getContentResolver().openInputStream(uri);
			BufferedInputStream bis = new BufferedInputStream(is, 4 * 1024);
			bitmap = BitmapFactory.decodeStream(bis);
			bis.close();
			is.close();
		} catch (Exception e) {
		}
		return bitmap;
	}

	@Override
	protected final Bitmap doInBackground(Uri... uri) {
		return loadBitmap(uri);
	}

	@Override
	protected final void onPostExecute(Bitmap bitmap) {
		if (bitmap != null) {
			this.adapter.imageCache.put(uri.toString(), new SoftReference(
					bitmap));
		}
		if (imageViewRef != null) {
			ImageView thumbnail = (ImageView) imageViewRef.get();
			if (thumbnail != null) {
				ThumbnailLoadTask taggedTask = (ThumbnailLoadTask) thumbnail
						.getTag();
				if (this == taggedTask) {
					if (bitmap != null) {
						thumbnail.setImageBitmap(bitmap);
					} else {
						thumbnail.setImageResource(R.drawable.rss_feed_default);
					}
					thumbnail.setTag(null);
				}
			}
		}
	}
}
