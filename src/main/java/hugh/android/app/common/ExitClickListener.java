/*
 * Closes the dictionary database, then ends the whole process with System.exit(0), so no later
 * code in the app runs.
 */
package hugh.android.app.common;

import android.content.DialogInterface;

import hugh.android.app.zidian.DictDatabase;

final class ExitClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		DictDatabase.close();
		System.exit(0);
	}
}
