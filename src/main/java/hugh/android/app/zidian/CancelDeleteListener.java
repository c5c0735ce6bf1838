/*
 * Negative button of the delete dialog: clicking it does nothing, so the dialog closes and nothing
 * is removed.
 */
package hugh.android.app.zidian;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener {
    final DeleteItemLongClickListener owner;
    CancelDeleteListener(DeleteItemLongClickListener owner) {
        this.owner = owner;
    }
    public final void onClick(DialogInterface dialog, int id) {}
}
