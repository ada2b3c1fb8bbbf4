// Stand-in for the AdMob ad view: ad services are not rebuilt here. It has no ad to give, so each
// request is answered, on the view's thread, with the listener's failure callback b().
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	private b listener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(b adListener) {
		listener = adListener;
	}

	/**
	 * The request is ignored and no ad is ever shown. The real AdMob view uses the request to
	 * fetch an ad over the network.
	 */
	public void a(c request) {
		post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.b();
				}
			}
		});
	}
}
