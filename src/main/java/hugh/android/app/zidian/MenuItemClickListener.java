/*
 * Handles FActivity menu taps by position: 0 selects all rows and 1 deselects all. Every tap,
 * whatever its position, then hides the menu layout.
 */
package hugh.android.app.zidian;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    final FActivity activity;
    MenuItemClickListener(FActivity activity) {
        this.activity = activity;
    }
    public final void onItemClick(AdapterView<?> parent,
            View view, int position, long id) {
        switch (position) {
        case 0:
            activity.selectAll();
            break;
        case 1:
            activity.deselectAll();
            break;
        }
        activity.menuLayout.setVisibility(View.GONE);
    }
}
