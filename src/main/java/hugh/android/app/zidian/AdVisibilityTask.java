/*
 * Shows or hides the banner ad on the main screen. The Boolean given to execute passes unchanged
 * through doInBackground, so the view changes happen in onPostExecute on the UI thread. True pads
 * the root layout by the banner height and shows the ad container. False destroys the banner,
 * shows a toast, removes the padding, hides the container and cancels adTimer so no further checks
 * fire.
 */
package hugh.android.app.zidian;

import android.os.AsyncTask;
import android.view.View;

import hugh.android.app.common.AppUtils;

final class AdVisibilityTask extends AsyncTask<Boolean, Void, Boolean>
{
    @Override
    protected final Boolean doInBackground(Boolean... args)
    {
        return args[0];
    }

    @Override
    protected final void onPostExecute(Boolean result)
    {
        if (result)
        {
            owner.rootLayout.setPadding(0, 0, 0, ZiDian.getBannerHeight(owner));
            owner.adContainer.setVisibility(View.VISIBLE);
        }
        else
        {
            if (owner.bannerView != null)
            {
                owner.bannerView.destroy();
                // Clearing the field lets a later hide skip the destroy call.
                owner.bannerView = null;
            }
            AppUtils.showToastText(owner.context, "温馨提示：广告已关闭，感谢选择本字典，使用愉快~^.^~！", true);
            owner.rootLayout.setPadding(0, 0, 0, 0);
            owner.adContainer.setVisibility(View.GONE);
            if (owner.adTimer != null)
                owner.adTimer.cancel();
        }
    }

    final ZiDian owner;

    AdVisibilityTask(ZiDian mainActivity)
    {
        owner = mainActivity;
    }
}
