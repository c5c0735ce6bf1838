/*
 * Any click sets ZiDian's resetImage to the blank24 drawable; nothing else changes.
 */
package hugh.android.app.zidian;

import android.view.View;

final class ResetImageClickListener implements View.OnClickListener {
    final ZiDian activity;
    ResetImageClickListener(ZiDian activity) {
        this.activity = activity;
    }
    public final void onClick(View v) {
        this.activity.resetImage.setImageResource(R.drawable.blank24);
    }
}
