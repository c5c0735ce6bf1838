/*
 * Positive button of the single-word delete dialog: it removes the word at the stored position
 * from AppInfo.newWords and saves.
 */
package hugh.android.app.zidian;

import android.content.DialogInterface;

import hugh.android.app.common.AppInfo;

final class ConfirmDeleteItemListener implements DialogInterface.OnClickListener {
    final DeleteItemLongClickListener owner;
    private final int position;
    ConfirmDeleteItemListener(DeleteItemLongClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }
    public final void onClick(DialogInterface dialog, int id) {
        // The word is looked up by position, so the position must still match the list shown when
        // the dialog opened.
        AppInfo.newWords.remove(this.owner.activity.characters.get(this.position));
        AppInfo.save(this.owner.activity);
        // An empty characters list closes the activity; otherwise populateList rebuilds the rows.
        if (this.owner.activity.characters.isEmpty())
            this.owner.activity.finish();
        else
            this.owner.activity.populateList();
    }
}
