/*
 * Handles taps on ZiDian's main menu by position. Position 0 calls ZiDian.startFActivity, 1 opens
 * SetActivity and 2 opens AboutMe, both with a fade transition. Position 3 shows the agreement
 * dialog.
 */
package hugh.android.app.zidian;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import hugh.android.app.common.AboutMe;
import hugh.android.app.common.AppUtils;
import hugh.android.app.common.SetActivity;

final class MainMenuItemClickListener implements AdapterView.OnItemClickListener {
    final ZiDian activity;
    MainMenuItemClickListener(ZiDian activity) {
        this.activity = activity;
    }
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
        case 0:
            ZiDian.startFActivity(this.activity);
            break;
        case 1:
            activity.context.startActivity(new Intent(activity.context, SetActivity.class));
            // The transition is overridden right after startActivity, so it applies to this
            // launch.
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            break;
        case 2:
            activity.context.startActivity(new Intent(activity.context, AboutMe.class));
            activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            break;
        case 3:
            AppUtils.showAgreementDialog(this.activity.context);
            break;
        }
        // Runs for every position, including those past 3, so the overlay closes after any menu
        // tap.
        this.activity.overlayLayout.setVisibility(View.GONE);
    }
}
