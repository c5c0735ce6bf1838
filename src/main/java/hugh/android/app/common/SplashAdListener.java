/*
 * Receives splash-ad callbacks for SplashActivity. Clicks and exposures are logged as
 * MobclickAgent events against the activity's activity field, and dismissal leaves the splash.
 * Load, present and tick callbacks do nothing.
 */
package hugh.android.app.common;

import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

final class SplashAdListener implements SplashADListener {
	final SplashActivity activity;

	SplashAdListener(SplashActivity activity) {
		this.activity = activity;
	}

	public final void onADClicked() {
		MobclickAgent.onEvent(this.activity.activity, "ADS_gdt_splash_click");
	}

	public final void onADDismissed() {
		this.activity.leaveSplash();
	}

	public final void onADExposure() {
		MobclickAgent.onEvent(this.activity.activity, "ADS_gdt_splash_show");
	}

	public final void onADLoaded(long expireTimestamp) {
	}

	public final void onADPresent() {
	}

	public final void onADTick(long millisUntilFinished) {
	}

	public final void onNoAD(AdError error) {
		try {
			// With no ad, the thread that calls this method is blocked for three seconds before
			// leaveSplash runs.
			Thread.sleep(3000L);
		} catch (InterruptedException e) {
		}
		this.activity.leaveSplash();
	}
}
