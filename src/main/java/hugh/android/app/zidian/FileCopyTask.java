package hugh.android.app.zidian;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import hugh.android.app.common.AppUtils;

/**
 * Copies a file in the background and then shows a toast and reloads the activity.
 */
final class FileCopyTask extends AsyncTask<String, Void, String> {
    final FActivity activity;
    FileCopyTask(FActivity activity) {
        this.activity = activity;
    }

    // params: source path, target path, message shown on success
    @Override
    protected String doInBackground(String... params) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        // The success message is returned unless a step fails.
        String resultString = params[2];

        try
        {
            String oldFile = params[0];
            String newFile = params[1];
            File from = new File(oldFile);
            File to = new File(newFile);
            // The source is opened first, so a missing or unreadable source leaves the target as
            // it was.
            inputStream = new FileInputStream(from);
            // Deletes the target again until it is gone, pausing 100 ms between tries, so the copy
            // starts from a new empty file; a target that cannot be deleted is an error.
            while (to.exists()) {
                if (!to.delete())
                    throw new IOException("cannot delete " + newFile);
                Thread.sleep(100);
            }
            // If the file cannot be created, nothing is copied and the error message is returned.
            if (to.createNewFile()) {
                outputStream = new FileOutputStream(to);
                byte[] data = new byte[1024];
                int count;
                // Copies in 1 KB chunks until read returns -1 at end of file.
                while ((count = inputStream.read(data)) > 0)
                    outputStream.write(data, 0, count);
            } else
                resultString = FActivity.appContext.getString(R.string.backup_common_error);
        }
        catch (Exception e) {
            e.printStackTrace();
            resultString = FActivity.appContext.getString(R.string.backup_common_error);
        } finally {
            try {
                // The output stream is closed first; errors while closing are ignored so the
                // result message is kept.
                if (outputStream != null)
                    outputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (Exception e) { }
        }
        return resultString;
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread with either the success or the error text.
        AppUtils.showToastText(FActivity.appContext, result, false);
        activity.reload();
    }
}
