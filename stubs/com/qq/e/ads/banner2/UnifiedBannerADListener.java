// Stand-in for the ad SDK's banner callbacks; the SDK is not available to this build.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

/**
 * The banner ad callbacks the app implements.
 */
public interface UnifiedBannerADListener {
	void onNoAD(AdError adError);

	void onADReceive();

	void onADExposure();

	void onADClosed();

	void onADClicked();

	void onADLeftApplication();

	void onADOpenOverlay();

	void onADCloseOverlay();
}
