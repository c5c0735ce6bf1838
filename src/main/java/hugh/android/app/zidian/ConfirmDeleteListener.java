/*
 * On confirmation, deletes the favorites whose comma-joined ids the owning
 * ShowSelectedClickListener collected. It then reloads the activity and hides the selection bar,
 * which ends selection mode.
 */
package hugh.android.app.zidian;

import android.content.DialogInterface;
import android.view.View;

import hugh.android.app.common.AppHelper;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final ShowSelectedClickListener owner;
    ConfirmDeleteListener(ShowSelectedClickListener owner) {
        this.owner = owner;
    }
    public final void onClick(DialogInterface dialog, int id) {
        AppHelper.getInstance(FActivity.appContext);
        AppHelper.deleteFavorites(owner.selected);
        owner.activity.reload();
        owner.activity.selectionBar.setVisibility(View.GONE);
    }
}
