// Small replacement for the download library's parameters; the library is not available to this build.
package com.galhttprequest;

import android.content.Context;

/**
 * What to download (url) and where to (filePath); fileName and stringResId name the file.
 */
public class GalDownloadParams {
	public final String url;
	public final String fileName;
	public final String filePath;
	public final Context context;
	public final int stringResId;

	public GalDownloadParams(String url, String fileName, String filePath, Context context,
			int stringResId) {
		this.url = url;
		this.fileName = fileName;
		this.filePath = filePath;
		this.context = context;
		this.stringResId = stringResId;
	}
}
