package hugh.android.app.zidian;

import android.content.DialogInterface;

import hugh.android.app.common.AppInfo;

/**
 * Clears all favourites, then closes the list since no rows remain.
 */
final class ClearHistoryListener implements DialogInterface.OnClickListener{
    final SCJListActivity activity;
    ClearHistoryListener(SCJListActivity activity) {
        this.activity = activity;
    }
    public final void onClick( DialogInterface dialog,int id ) {
        AppInfo.newWords.clear();
        AppInfo.save(this.activity);
        this.activity.finish();
    }
}
