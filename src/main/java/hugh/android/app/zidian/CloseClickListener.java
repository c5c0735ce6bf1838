/*
 * Finishes the SCJListActivity it holds on any click of the view it is attached to.
 */
package hugh.android.app.zidian;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final SCJListActivity activity;
    CloseClickListener(SCJListActivity activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        this.activity.finish();
    }
}
