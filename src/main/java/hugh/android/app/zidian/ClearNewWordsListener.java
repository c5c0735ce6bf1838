package hugh.android.app.zidian;

import android.content.DialogInterface;

import hugh.android.app.common.AppInfo;

/**
 * Clears the new-word list, then closes the list since no rows remain.
 */
final class ClearNewWordsListener implements DialogInterface.OnClickListener{
    final SCJListActivity activity;
    ClearNewWordsListener(SCJListActivity activity) {
        this.activity = activity;
    }
    public final void onClick( DialogInterface dialog,int id ) {
        // The list is cleared in place, not replaced, so everything holding AppInfo.newWords sees
        // it empty. It is then saved so it stays empty after a restart.
        AppInfo.newWords.clear();
        AppInfo.save(this.activity);
        this.activity.finish();
    }
}
