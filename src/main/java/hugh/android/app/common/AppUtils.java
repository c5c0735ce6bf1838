/*
 * Static helpers shared by the app's screens: clipboard copy, centered toasts, mail and share
 * intents, and alert dialogs whose buttons are wired to the small listener classes of this
 * package. The mail and share launchers turn a failure into a short toast instead of letting it
 * propagate. showErrorReport builds its report text once and hands that same string to the
 * copy-and-mail button.
 */
package hugh.android.app.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import hugh.android.app.zidian.R;

import java.net.URLEncoder;

public final class AppUtils {
	/**
	 * Uses the older android.text.ClipboardManager, whose setText replaces the clipboard contents,
	 * then confirms with a short centered toast.
	 */
	public static void copyToClipboard(Context context, String text) {
		((ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
		showToastText(
				context,
				context.getString(R.string.clipboard_copy_success), false);
	}

	/**
	 * The subject is the long app name, "_V" and the version, URL-encoded with the platform
	 * default charset, so a name "My Dict" with version "2.1" becomes "My+Dict_V2.1". Any
	 * exception, such as no activity handling mailto, becomes a short toast.
	 */
	public static void sendFeedbackMail(Context context) {
		try {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("mailto:support@app.example?subject="
					+ URLEncoder.encode(context.getString(R.string.app_long_name) + "_V"
							+ context.getString(R.string.app_version))));
			context.startActivity(intent);
		} catch (Exception e) {
			showToastText(context, "没有找到邮件应用！", false);
		}
	}

	/**
	 * The single accept button only dismisses the dialog; no choice is recorded here.
	 */
	public static void showAgreementDialog(Context context) {
		new AlertDialog.Builder(context)
				.setMessage(R.string.agreement_dialog_message)
				.setTitle(R.string.agreement_dialog_title)
				.setPositiveButton("同意", new DismissClickListener())
				.create().show();
	}

	/**
	 * Positive starts downloading the file named by fileNameResId through DownloadClickListener;
	 * negative opens the feedback mail instead.
	 */
	public static void showDownloadDialog(Context context, int fileNameResId) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.confirm_dialog, null);
		((TextView) view.findViewById(R.id.txt))
				.setText(R.string.download_dialog_message);
		new AlertDialog.Builder(context)
				.setIcon(R.drawable.app).setView(view)
				.setTitle(R.string.dialog_title)
				.setPositiveButton(R.string.download,
						new DownloadClickListener(context, fileNameResId))
				.setNegativeButton(R.string.feedback_mail,
						new FeedbackClickListener(context)).create().show();
	}

	/**
	 * Builds the report text from the exception message, AppInfo.debugInfo and device build
	 * details. Copy-and-mail puts that same text on the clipboard.
	 */
	public static void showErrorReport(Context context, Exception exception) {
		exception.printStackTrace();
		// Concatenating with "" turns a null message into the text "null" instead of failing.
		String errorMsg = "" + exception.getMessage() + "\n";
		errorMsg += AppInfo.debugInfo + "\n";
		errorMsg = "错误报告:\n" + errorMsg + "\n";
		try {
			// If getPackageInfo throws, the whole expression aborts before +=, so none of the
			// device lines are added, not just the version code.
			errorMsg += "MODEL:" + Build.MODEL + "\nPRODUCT:" + Build.PRODUCT
					+ "\nBRAND:" + Build.BRAND + "\nRELEASE:"
					+ Build.VERSION.RELEASE + "\nSDKLVL:" + Build.VERSION.SDK
					+ "\nAPP_V:" + context.getText(R.string.app_version)
					+ "\nAPP_C:"
					+ context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		View view = LayoutInflater.from(context).inflate(R.layout.confirm_dialog, null);
		((TextView) view.findViewById(R.id.txt)).setText(errorMsg);
		// Neutral restarts the app, positive copies errorMsg and opens a mail composer, negative
		// does nothing beyond closing.
		new AlertDialog.Builder(context).setIcon(R.drawable.app).setView(view)
				.setTitle(R.string.error_report).setNeutralButton(R.string.restart, new RestartClickListener(context))
				.setPositiveButton(R.string.copy_email, new CopyEmailClickListener(context, errorMsg)).setNegativeButton(R.string.cancel, new CancelClickListener()).create().show();
	}

	public static void shareText(Context context, String message) {
		try {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "通过示例工作室《汉语字典》分享");
			// A fixed signature line with the site link is appended to every shared message.
			intent.putExtra(Intent.EXTRA_TEXT, message
					+ "\n-《汉语字典》安卓版#示例工作室作品#(@示例作者)http://www.app.example");
			context.startActivity(Intent.createChooser(intent, "分享到"));
		} catch (Exception e) {
			showToastText(context, "没有找到可分享应用！", false);
		}
	}

	public static void showMessageDialog(Context context, int resId) {
		new AlertDialog.Builder(context).setIcon(R.drawable.app)
				.setMessage(resId).setTitle(R.string.dialog_title)
				.setNeutralButton(R.string.exit, new NoOpClickListener())
				.show();
	}

	/**
	 * Resolves resId to a string first, then behaves like showToastText.
	 */
	public static void showToast(Context context, int resId, boolean longToast) {
		Toast toast;
		if (longToast) {
			toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_LONG);
		} else {
			toast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public static void showToastText(Context context, String msg, boolean longToast) {
		Toast toast;
		if (longToast) {
			toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		} else {
			toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
