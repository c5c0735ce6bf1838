/*
 * Receives banner ad callbacks for ZiDian. A received ad starts an AdVisibilityTask with true, and
 * closing or clicking the ad starts one with false. Exposure and click each log an analytics event
 * through MobclickAgent, using the activity's context. The no-ad, leave-application and overlay
 * callbacks do nothing.
 */
package hugh.android.app.zidian;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

final class BannerAdListener implements UnifiedBannerADListener {

    final static String BANNER_AD_SHOW = "ADB_gdt_banner2_show";
    final static String BANNER_AD_CLICK = "ADB_gdt_banner2_click";

    final ZiDian activity;

    BannerAdListener(ZiDian activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAD(AdError adError) {}

    @Override
    public void onADReceive() {
        new AdVisibilityTask(activity).execute(new Boolean[] { true });
    }

    @Override
    public void onADExposure() {
        MobclickAgent.onEvent(activity.context, BannerAdListener.BANNER_AD_SHOW);
    }

    @Override
    public void onADClosed() {
        new AdVisibilityTask(activity).execute(new Boolean[] { false });
    }

    @Override
    public void onADClicked() {
        MobclickAgent.onEvent(activity.context, BannerAdListener.BANNER_AD_CLICK);
        // The click event is logged before the task starts, and a click gets the same false task
        // as a close.
        new AdVisibilityTask(activity).execute(new Boolean[] { false });
    }

    @Override
    public void onADLeftApplication() {}

    @Override
    public void onADOpenOverlay() {}

    @Override
    public void onADCloseOverlay() {}
}
