/*
 * Clears the main activity's search box when the bound view is tapped, and changes nothing else.
 */
package hugh.android.app.zidian;

import android.view.View;

final class ClearInputListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        owner.searchInput.setText("");
    }

    ClearInputListener(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    final ZiDian owner;
}
