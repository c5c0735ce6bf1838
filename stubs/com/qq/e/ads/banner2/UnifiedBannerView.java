// Stand-in for the ad SDK's banner view; the SDK is not available to this build.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A blank banner: loadAD reports onADReceive and onADExposure, posted to the main looper.
 */
public class UnifiedBannerView extends FrameLayout {
	private final UnifiedBannerADListener listener;
	private boolean destroyed = false;

	public UnifiedBannerView(Activity activity, String appId, String posId,
			UnifiedBannerADListener listener) {
		super(activity);
		this.listener = listener;
	}

	public void loadAD() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// a banner destroyed before the post runs reports nothing
				if (!destroyed && listener != null) {
					listener.onADReceive();
					listener.onADExposure();
				}
			}
		});
	}

	public void destroy() {
		destroyed = true;
	}
}
