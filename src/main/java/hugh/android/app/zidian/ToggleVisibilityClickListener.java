/*
 * Flips FActivity's menu layout: visible becomes gone, and gone or invisible becomes visible, so
 * repeated clicks alternate between show and hide.
 */
package hugh.android.app.zidian;

import android.view.View;

final class ToggleVisibilityClickListener implements View.OnClickListener {
    final FActivity activity;
    ToggleVisibilityClickListener(FActivity activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        if (activity.menuLayout.getVisibility() == View.VISIBLE)
            activity.menuLayout.setVisibility(View.GONE);
        else
            activity.menuLayout.setVisibility(View.VISIBLE);
    }
}
