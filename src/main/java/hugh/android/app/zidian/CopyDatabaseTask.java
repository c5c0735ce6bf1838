package hugh.android.app.zidian;

import android.database.SQLException;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import hugh.android.app.common.AppInfo;
import hugh.android.app.common.AppUtils;

final class CopyDatabaseTask extends AsyncTask<String, Void, String>
{
    CopyDatabaseTask(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    @Override
    protected final String doInBackground(String... args)
    {
        // Expects a String array whose first element is the destination path. An existing file
        // there is deleted first so the copy starts empty.
        String destPath = args[0];
        File file = new File(destPath);
        if (file.exists())
            file.delete();
        try
        {
            InputStream in = null;
            OutputStream out = new FileOutputStream(destPath);
            try
            {
                int count;
                // the database file is joined from the assets x0 .. x3
                for (int i = 0; i <= 3; i++)
                {
                    in = owner.getAssets().open("x" + String.valueOf(i));
                    try
                    {
                        // Uses a 1 MiB buffer for each asset.
                        byte[] buff = new byte[1024 * 1024];
                        while ((count = in.read(buff)) > 0)
                            out.write(buff, 0, count);
                    } finally
                    {
                        in.close();
                    }
                }
                out.flush();
            } finally
            {
                out.close();
            }
        } catch (Exception e)
        {
            // A failure is recorded under "WF" and the part-written file is deleted, so opening
            // it fails below and the next start copies again.
            AppInfo.debugInfo.put("WF", "F:" + e.getMessage());
            file.delete();
        }

        return "FINISH";
    }

    @Override
    protected final void onPostExecute(String result)
    {
        // Opens the database only if it is not already open, and records the outcome under "DBO2";
        // a failure is shown in the error report. The loading dialog is dismissed either way.
        if (!DictDatabase.isOpen())
            try
            {
                DictDatabase.open();
                AppInfo.debugInfo.put("DBO2", "S!");
            } catch (SQLException e)
            {
                AppInfo.debugInfo.put("DBO2", "F:" + e.getMessage());
                AppUtils.showErrorReport(owner, e);
            }
        owner.loadingDialog.dismiss();
    }

    final ZiDian owner;
}
