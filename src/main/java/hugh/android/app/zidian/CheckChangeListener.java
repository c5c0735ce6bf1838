package hugh.android.app.zidian;

import android.widget.CompoundButton;

import hugh.android.app.common.AppUtils;

/**
 * Mirrors a row's checkbox into adapter.checked and switches on selection mode at the first
 * change.
 */
final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final CheckableAdapter adapter;
    int position;

    CheckChangeListener(CheckableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public final void onCheckedChanged(CompoundButton view, boolean checked) {
        if (checked)
            this.adapter.checked[this.position] = true;
        else
            this.adapter.checked[this.position] = false;

        // 8 is View.GONE and 0 is View.VISIBLE: the first check shows the selection bar and a hint
        // toast once.
        if (this.adapter.activity.emptyLayout.getVisibility() == 8)
        {
            this.adapter.activity.emptyLayout.setVisibility(0);
            AppUtils.showToast(FActivity.appContext, R.string.selection_prompt, false);
        }
    }
}
