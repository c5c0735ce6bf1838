package hugh.android.app.zidian;

import android.content.DialogInterface;
import android.view.View;

import hugh.android.app.common.AppHelper;

/**
 * Positive button of the delete dialog: deletes the ids that the owning listener collected.
 */
final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final ShowSelectedClickListener activity;
    ConfirmDeleteListener(ShowSelectedClickListener activity) {
        this.activity = activity;
    }
    public final void onClick(DialogInterface dialog, int id) {
        // The helper is initialised before each delete, so it works even if nothing else has set
        // it up.
        AppHelper.getInstance(FActivity.appContext);
        AppHelper.deleteFavorites(activity.selected);
        activity.activity.reload();
        // Leaves selection mode once the list has been reloaded.
        activity.activity.selectionBar.setVisibility(View.GONE);
    }
}
