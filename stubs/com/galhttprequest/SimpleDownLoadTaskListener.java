// Small replacement for the download library's listener; the library is not available to this build.
package com.galhttprequest;

import android.content.Context;
import android.widget.Toast;

import java.io.File;

/**
 * Tells the user with a toast where the downloaded file went, or that the download failed.
 */
public class SimpleDownLoadTaskListener {
	private final Context context;

	public SimpleDownLoadTaskListener(Context context) {
		this.context = context;
	}

	public void onSuccess(File file) {
		Toast.makeText(context, "下载完成，文件已保存到：" + file.getPath(), Toast.LENGTH_LONG).show();
	}

	public void onFail(String message) {
		Toast.makeText(context, "下载失败：" + message, Toast.LENGTH_LONG).show();
	}
}
