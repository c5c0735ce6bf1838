// Small replacement for the download library's task; the library is not available to this build.
package com.galhttprequest;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads params.url into params.filePath, then tells the listener on the UI thread.
 */
public class GalDownLoadTask extends AsyncTask<GalDownloadParams, Integer, File> {
	private final SimpleDownLoadTaskListener listener;
	private String error = null;

	public GalDownLoadTask(Context context, SimpleDownLoadTaskListener listener) {
		this.listener = listener;
	}

	@Override
	protected File doInBackground(GalDownloadParams... params) {
		File file = new File(params[0].filePath);
		// written beside the target first, so a failed download leaves an older file in place
		File part = new File(params[0].filePath + ".part");
		HttpURLConnection connection = null;
		try {
			File parent = file.getParentFile();
			if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
				throw new Exception("无法创建文件夹 " + parent.getPath());
			}
			connection = (HttpURLConnection) new URL(params[0].url).openConnection();
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			int code = connection.getResponseCode();
			if (code < 200 || code > 299) {
				throw new Exception("HTTP " + code);
			}
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
				in.close();
			}
			file.delete();
			if (!part.renameTo(file)) {
				throw new Exception("无法写入 " + file.getPath());
			}
			return file;
		} catch (Exception e) {
			part.delete();
			error = e.getMessage() != null ? e.getMessage() : e.toString();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(File file) {
		if (file != null) {
			listener.onSuccess(file);
		} else {
			listener.onFail(error);
		}
	}
}
