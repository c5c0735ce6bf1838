// Stand-in for the ad SDK's splash ad; the SDK is not available to this build.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Never has an ad: fetchAndShowIn reports onNoAD, posted to the main looper, so the app goes on.
 */
public class SplashAD {
	/** Error code reported with onNoAD. */
	public static final int NO_AD = 5004;

	private final SplashADListener listener;

	public SplashAD(Context context, String appId, String posId, SplashADListener listener) {
		this.listener = listener;
	}

	public void fetchAndShowIn(ViewGroup container) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onNoAD(new AdError(NO_AD, "no ad"));
				}
			}
		});
	}
}
