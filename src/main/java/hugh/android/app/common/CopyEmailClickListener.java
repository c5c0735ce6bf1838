/*
 * Puts the error report text on the clipboard, then opens a mail composer to the fixed support
 * address with no subject or body, so the user pastes the report in. Only
 * ActivityNotFoundException is caught, turning a missing mail app into a toast.
 */
package hugh.android.app.common;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;

final class CopyEmailClickListener implements DialogInterface.OnClickListener {
	private final String text;
	private final Context context;

	CopyEmailClickListener(Context context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		manager.setText(this.text);
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@app.example"));
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			AppUtils.showToastText(context, "没有找到邮件应用！", false);
		}
	}
}
