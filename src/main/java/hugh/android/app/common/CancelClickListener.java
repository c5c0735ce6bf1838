/*
 * Does nothing on click, so cancel only closes the report.
 */
package hugh.android.app.common;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
