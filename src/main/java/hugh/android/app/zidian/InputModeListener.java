/*
 * Switches the search box to plain text input, then asks the main activity to set up its database,
 * in that order.
 */
package hugh.android.app.zidian;

import android.text.InputType;
import android.view.View;

final class InputModeListener implements View.OnClickListener
{
    @Override
    public final void onClick(View v)
    {
        owner.searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
        owner.setupDatabase();
    }

    InputModeListener(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    final ZiDian owner;
}
