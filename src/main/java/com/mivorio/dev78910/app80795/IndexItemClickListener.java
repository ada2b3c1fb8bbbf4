/*
 * Opens the Gallery924 photo viewer at the tapped grid position.
 */
package com.mivorio.dev78910.app80795;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class IndexItemClickListener
	implements AdapterView.OnItemClickListener {

	final Gallery924_Index index;

	IndexItemClickListener(Gallery924_Index idx) {
		index = idx;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {

		try {
			final Class cls = Class.forName("com.mivorio.dev78910.app80795.Gallery924");
			final Intent intent = new Intent(index, cls);
			
			// CLEAR_TOP clears any activities above an existing gallery instance instead of
			// stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Gallery924 reads the tapped position from the "index_position" extra.
			intent.putExtra("index_position", position);

			index.startActivity(intent);
		} catch (ClassNotFoundException e) {
			//Shouldn't happen
		}
	}
}
