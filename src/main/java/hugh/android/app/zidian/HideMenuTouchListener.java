/*
 * Hides ZiDian's overlay on any touch and returns false, so the touched view still receives and
 * handles the event.
 */
package hugh.android.app.zidian;

import android.view.MotionEvent;
import android.view.View;

final class HideMenuTouchListener implements View.OnTouchListener {
    final ZiDian activity;
    HideMenuTouchListener(ZiDian activity) {
        this.activity = activity;
    }
    public final boolean onTouch(View v, MotionEvent ev) {
        this.activity.overlayLayout.setVisibility(View.GONE);
        return false;
    }
}
