/*
 * Opens the feedback mail through AppUtils.sendFeedbackMail with the context captured at
 * construction; the download dialog's negative button uses it.
 */
package hugh.android.app.common;

import android.content.Context;
import android.content.DialogInterface;

final class FeedbackClickListener implements DialogInterface.OnClickListener {
	private final Context context;

	FeedbackClickListener(Context context) {
		this.context = context;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppUtils.sendFeedbackMail(this.context);
	}
}
