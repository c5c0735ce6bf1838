// Stand-in for the ad SDK's splash callbacks; the SDK is not available to this build.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * The splash ad callbacks the app implements.
 */
public interface SplashADListener {
	void onADClicked();

	void onADDismissed();

	void onADExposure();

	void onADLoaded(long expireTimestamp);

	void onADPresent();

	void onADTick(long millisUntilFinished);

	void onNoAD(AdError error);
}
