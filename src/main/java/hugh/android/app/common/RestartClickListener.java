package hugh.android.app.common;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

/**
 * Relaunches the app's own launch activity.
 */
final class RestartClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	RestartClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// CLEAR_TOP finishes the activities above an existing instance instead of stacking a new
		// copy.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// the new splash goes on to the main screen again, as a start does
		SplashActivity.launched = false;
		context.startActivity(intent);
	}
}
