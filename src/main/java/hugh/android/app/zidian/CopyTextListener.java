/*
 * Copies the whole text of the Basic activity's explanation view to the clipboard, through
 * AppUtils and the application context, when tapped.
 */
package hugh.android.app.zidian;

import android.view.View;

import hugh.android.app.common.AppUtils;

final class CopyTextListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        AppUtils.copyToClipboard(owner.appContext, owner.explanationView.getContent().toString());
    }

    CopyTextListener(Basic basicActivity)
    {
        owner = basicActivity;
    }

    final Basic owner;
}
