/*
 * Does nothing; the message dialog's exit button only closes that dialog.
 */
package hugh.android.app.common;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
