/*
 * Grid adapter that shows one square thumbnail for each file in the Gallery924_photo_index_files
 * array. Each cell reuses its view and ThumbnailHolder when possible. Before asking ImageLoader
 * for the image, the cell tags its ImageView with the image path. If the image comes back at once,
 * it is set directly. Otherwise ImageViewCallback sets it later, but only while the tag still
 * matches that path.
 */
package com.mivorio.dev78910.app80795;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

public final class IndexGridAdapter
	extends BaseAdapter {

	private ImageLoader imageLoader = null;

	private final LayoutInflater inflater;
	
	final Gallery924_Index index;
	
	private Context context;
	
	int arrayResId = R.array.Gallery924_photo_index_files;
	
	Resources resources;
	
	String[] files;
	
	public IndexGridAdapter(Gallery924_Index idx, Context cont) {
		
		super();
		
		this.index = idx;
		
		resources = index.getResources();
		
		// The file list is read once when the adapter is built; getCount and getView both index
		// this array.
		files = resources.getStringArray(arrayResId);
		
		this.context = cont;

		inflater = LayoutInflater.from(this.context);
		
		imageLoader = ImageLoader.create(this.context);
	}

	public final int getCount() {
		return this.files.length;
	}

	public final Object getItem(final int position) {
		// No item object is exposed; the position is the item's identity.
		return null;
	}

	public final long getItemId(final int position) {
		return position;
	}

	public final View getView(final int position, final View convertView, final ViewGroup parent) {

		ThumbnailHolder holder = null;
		View rowView = null;

		// A negative position yields no view.
		if (position < 0) {
			return rowView;
		}

		if (convertView == null)	{

			if (inflater != null) {
				rowView = inflater.inflate(R.layout.index_grid_entry, parent, false);			

				if (rowView != null) {
					holder = new ThumbnailHolder();

					holder.thumbnail = (ImageView) rowView.findViewById(R.id.thumbnail);

					// Square cell sized from the index activity's thumbnailSize, set only when the
					// cell is first inflated.
					holder.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(index.thumbnailSize, index.thumbnailSize));

					rowView.setTag(holder);
				}
			}
		} else {
			rowView = convertView;
		}

		if (rowView != null) {

			holder = (ThumbnailHolder) rowView.getTag();

			if (holder != null) {
				ImageView thumb = holder.thumbnail;

				if (thumb != null) {

					// For example, an entry "a.jpg" gives PHOTO_FOLDER + "/a.jpg"; the same string
					// becomes the tag and the cache key.
					String url = Gallery924.PHOTO_FOLDER + "/" + files[position];
					ImageViewCallback callback = new ImageViewCallback(holder.thumbnail, url);

					// The tag must be set before load, so a result delivered for an earlier
					// position of this recycled view no longer matches and is ignored.
					holder.thumbnail.setTag(url);

					BitmapDrawable bd = this.imageLoader.load(url, callback);

					//Image already available: show it now
					if (bd != null) {
						holder.thumbnail.setImageDrawable(bd);
						holder.thumbnail.setTag(null); //Clear tag so the pending callback won't apply
					}
				}
			}
		}

		return rowView;
	}
}
