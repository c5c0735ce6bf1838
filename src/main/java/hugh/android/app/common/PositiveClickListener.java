/*
 * Confirm-button handler: it dismisses the dialog, clears AppInfo.firstRun and saves it before
 * calling the activity's startup, so the cleared flag is already stored when startup runs.
 */
package hugh.android.app.common;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	final SplashActivity activity;

	PositiveClickListener(SplashActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		AppInfo.firstRun = false;
		AppInfo.save(this.activity);
		this.activity.startup();
	}
}
