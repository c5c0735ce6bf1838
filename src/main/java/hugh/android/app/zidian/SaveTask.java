package hugh.android.app.zidian;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import hugh.android.app.common.AppUtils;
import hugh.android.app.common.FontUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a picture of the Basic screen as sample.android/<character>.png on the storage.
 */
final class SaveTask extends AsyncTask<Void, Void, String>
{
	final Basic owner;
	private Bitmap bitmap;

	SaveTask(Basic basicActivity)
	{
		owner = basicActivity;
	}

	// The screen is captured on the UI thread, before the work starts.
	@Override
	protected final void onPreExecute()
	{
		bitmap = owner.captureScreen();
	}

	// Returns the file's path, or null when nothing was written.
	@Override
	protected final String doInBackground(Void... args)
	{
		// With no captured bitmap nothing is written, and the failure toast shows.
		if (bitmap == null)
			return null;
		// "-1" and "0" are error codes instead of a storage path
		String storagePath = FontUtil.getFreeSpacePath(1);
		if ("-1".equals(storagePath) || "0".equals(storagePath))
			return null;
		try
		{
			File dir = new File(storagePath + "/sample.android/");
			// The result of mkdirs is ignored; if the folder is missing, FileOutputStream throws
			// and the catch returns null.
			dir.mkdirs();
			File file = new File(dir, owner.character + ".png");
			FileOutputStream out = new FileOutputStream(file);
			try
			{
				// PNG is lossless, so quality 100 has no effect. The finally closes the stream
				// even when compress fails.
				if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out))
					return null;
			} finally
			{
				out.close();
			}
			return file.getPath();
		} catch (Exception e)
		{
			return null;
		}
	}

	@Override
	protected final void onPostExecute(String path)
	{
		if (path != null)
			AppUtils.showToastText(owner.appContext, "图片已保存到：" + path, true);
		else
			AppUtils.showToastText(owner.appContext, "图片保存失败", false);
	}
}
