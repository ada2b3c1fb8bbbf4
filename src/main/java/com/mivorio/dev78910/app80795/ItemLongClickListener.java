/*
 * Long-pressing a row in the owner's list opens the owner's menu for that row's position.
 */
package com.mivorio.dev78910.app80795;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
	
	final Youtube9979 owner;
	
	ItemLongClickListener(Youtube9979 owner) {
		super();
		this.owner = owner;
	}
	
	public final boolean onItemLongClick(AdapterView<?> list, View view, int position, long id) {
		owner.showItemMenu(position);
		
		// Returning true marks the long press as consumed, so the list does not also treat it as
		// an ordinary item click.
		return true;
	}
	
}
