/*
 * Dismisses the clicked dialog; the agreement dialog's accept button uses it.
 */
package hugh.android.app.common;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
