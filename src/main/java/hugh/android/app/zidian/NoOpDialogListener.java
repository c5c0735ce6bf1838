/*
 * Handles a dialog button by doing nothing, so a press only closes the dialog as Android's dialogs
 * do by default.
 */
package hugh.android.app.zidian;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(DialogInterface dialog, int which)
    {}

    NoOpDialogListener(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    final ZiDian owner;
}
