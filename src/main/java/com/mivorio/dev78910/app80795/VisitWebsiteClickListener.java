/*
 * Click handler that opens the app's website through ExternalLinks.
 */
package com.mivorio.dev78910.app80795;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

final class VisitWebsiteClickListener
	implements View.OnClickListener {

	final Context context;

	VisitWebsiteClickListener(Context ctxt) {
		context = ctxt;
	}

	public final void onClick(View v) {

        String appUrl = "http://www.mivorio.com";

	    try {
	    	ExternalLinks.openUrl(context, appUrl);
	    } catch (ActivityNotFoundException e) {
	        // Shown when no installed app can open the URL.
	        Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT).show();
	    }
	}
}
