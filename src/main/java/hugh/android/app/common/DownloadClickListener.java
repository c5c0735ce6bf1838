/*
 * On click, resolves the file name from the string resource, builds its URL on a fixed host and
 * asks FontUtil.getFreeSpacePath, with 20 as its argument, for a storage path. The two error codes
 * each show a message dialog. Any other path starts a GalDownLoadTask with one parameter set.
 */
package hugh.android.app.common;

import android.content.Context;
import android.content.DialogInterface;

import com.galhttprequest.GalDownLoadTask;
import com.galhttprequest.GalDownloadParams;
import com.galhttprequest.SimpleDownLoadTaskListener;

import hugh.android.app.zidian.R;

/**
 * Downloads the file named by a string resource into "example.android" under the path from
 * FontUtil.getFreeSpacePath.
 */
final class DownloadClickListener implements DialogInterface.OnClickListener {
	private final Context context;
	private final int stringResId;

	DownloadClickListener(Context context, int stringResId) {
		this.context = context;
		this.stringResId = stringResId;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String fileName = context.getString(stringResId);
		String url = "http://files.example/" + fileName;
		// "-1" and "0" are error codes instead of a storage path
		String storagePath = FontUtil.getFreeSpacePath(20);
		if ("-1".equals(storagePath)) {
			AppUtils.showMessageDialog(context, R.string.download_exception);
		} else if ("0".equals(storagePath)) {
			AppUtils.showMessageDialog(context, R.string.download_sd_lock);
		} else {
			// With path "/sdcard" and file "a.ttf" the target is "/sdcard/example.android/a.ttf".
			String file = storagePath + "/example.android/" + fileName;
			GalDownloadParams param = new GalDownloadParams(url, fileName, file, context, stringResId);
			GalDownLoadTask task = new GalDownLoadTask(context, new SimpleDownLoadTaskListener(context));
			// execute takes an array of parameters; this one holds only the single download.
			GalDownloadParams[] arrParam = new GalDownloadParams[1];
			arrParam[0] = param;
			task.execute(arrParam);
		}
	}
}
