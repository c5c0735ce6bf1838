/*
 * Hides FActivity's menu layout on any touch. Returning false leaves the event unconsumed, so the
 * view keeps its normal touch handling.
 */
package hugh.android.app.zidian;

import android.view.MotionEvent;
import android.view.View;

final class HideOnTouchListener implements View.OnTouchListener {
    HideOnTouchListener(FActivity activity) {
        this.activity = activity;
    }

    final FActivity activity;

    public final boolean onTouch(View v, MotionEvent ev) {
        activity.menuLayout.setVisibility(View.GONE);
        return false;
    }
}
