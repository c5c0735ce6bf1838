/*
 * Records a checkbox's new state in the adapter's checked array at the row index given at
 * construction. A change while the selection bar is hidden also reveals the bar.
 */
package hugh.android.app.zidian;

import android.view.View;
import android.widget.CompoundButton;

import hugh.android.app.common.AppUtils;

final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CheckableAdapter adapter;
    /**
     * Set once per bind in getView, because a recycled checkbox gets a fresh listener each time.
     */
    int position;

    CheckChangeListener(CheckableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        this.adapter.checked[this.position] = checked;

        // The first check shows the selection bar and a hint toast once.
        if (this.adapter.activity.selectionBar.getVisibility() == View.GONE)
        {
            this.adapter.activity.selectionBar.setVisibility(View.VISIBLE);
            AppUtils.showToast(FActivity.appContext, R.string.selection_prompt, false);
        }
    }
}
