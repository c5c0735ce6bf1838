/*
 * Starts a search through the main activity's search method when the bound view is tapped.
 */
package hugh.android.app.zidian;

import android.view.View;

final class SearchTriggerListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        owner.search();
    }

    SearchTriggerListener(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    final ZiDian owner;
}
