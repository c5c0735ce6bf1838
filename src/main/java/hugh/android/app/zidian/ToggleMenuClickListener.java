/*
 * Flips ZiDian's overlay between visible and gone. An INVISIBLE overlay counts as not visible, so
 * a click makes it visible.
 */
package hugh.android.app.zidian;

import android.view.View;

final class ToggleMenuClickListener implements View.OnClickListener {
    final ZiDian activity;
    ToggleMenuClickListener(ZiDian activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        if (activity.overlayLayout.getVisibility() == View.VISIBLE)
            activity.overlayLayout.setVisibility(View.GONE);
        else
            activity.overlayLayout.setVisibility(View.VISIBLE);
    }
}
