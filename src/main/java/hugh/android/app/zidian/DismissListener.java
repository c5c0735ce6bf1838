/*
 * Button listener for SCJListActivity dialogs that does nothing on click, so the dialog simply
 * closes.
 */
package hugh.android.app.zidian;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
    final SCJListActivity activity;
    DismissListener(SCJListActivity activity) {
        this.activity = activity;
    }
    public final void onClick(DialogInterface dialog, int id) {}
}
