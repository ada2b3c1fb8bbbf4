// Stand-in for the Mobclix ad view: ad services are not rebuilt here. It has no ad to give and
// reports that through the listener's b() once the listener is set.
package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MobclixAdView extends View {
	public MobclixAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void a(final MobclixAdViewListener listener) {
		post(new Runnable() {
			public void run() {
				listener.b();
			}
		});
	}
}
