/*
 * Opens the separate GuHanYu app on the character held in Basic.pendingText, passing it as the
 * "zi" extra to an explicit component. If starting it throws, as happens when that app is not
 * installed, a download prompt for it is shown instead. With no pending character, a short toast
 * says so.
 */
package hugh.android.app.zidian;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import hugh.android.app.common.AppUtils;

final class GuHanYuLaunchListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        if (owner.pendingText != null)
        {
            try
            {
                Intent intent = new Intent();
                ComponentName cn = new ComponentName("hugh.android.app.guhanyu",
                        "hugh.android.app.guhanyu.GuHanYuActivity");
                intent.setComponent(cn);
                intent.putExtra("zi", owner.pendingText);
                owner.startActivity(intent);
            } catch (Exception e)
            {
                AppUtils.showDownloadDialog(owner, R.string.download_guhanyu);
            }
        }
        else
            AppUtils.showToastText(owner, owner.getString(R.string.nozi), false);
    }

    GuHanYuLaunchListener(Basic basicActivity)
    {
        owner = basicActivity;
    }

    final Basic owner;
}
