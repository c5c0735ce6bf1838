/*
 * Context-menu handler for a TxtView. Item id 0 puts the view into selecting mode, shows its
 * cursor, takes focus and shows a hint toast. Other ids return false, so other handlers may
 * process them.
 */
package hugh.android.app.common;

import android.view.MenuItem;

final class LookupMenuListener implements MenuItem.OnMenuItemClickListener {
	final TxtView view;

	LookupMenuListener(TxtView view) {
		this.view = view;
	}

	public final boolean onMenuItemClick(MenuItem item) {
		TxtView view = this.view;
		boolean handled = true;
		switch (item.getItemId()) {
		case 0:
			view.selecting = true;
			view.setCursorVisible(true);
			view.requestFocus();
			AppUtils.showToastText(view.context, "划屏幕选择生字>>", false);
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
