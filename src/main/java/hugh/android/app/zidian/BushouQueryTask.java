/*
 * Builds the radical result grid off the UI thread and then shows it. doInBackground takes the
 * query text and a picture index given as a string, and creates a CursorGridAdapter that carries a
 * BushouItemClickListener for cell taps and the activity's item button listener. onPostExecute
 * installs the adapter in resultList and flips viewFlipper to child 2.
 */
package hugh.android.app.zidian;

import android.os.AsyncTask;

import hugh.android.app.common.CursorGridAdapter;
import hugh.android.app.common.FontUtil;

final class BushouQueryTask extends AsyncTask<String, Void, CursorGridAdapter>
{
    BushouQueryTask(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    @Override
    protected final CursorGridAdapter doInBackground(String... args)
    {
        String str = args[0];
        // A non-numeric second argument throws NumberFormatException in the background step.
        int picIndex = Integer.parseInt(args[1]);
        BushouItemClickListener itemListener = new BushouItemClickListener(this);
        return new CursorGridAdapter(owner.context, picIndex, str, itemListener, owner.itemButtonListener);
    }

    protected final void onPostExecute(CursorGridAdapter adapter)
    {
        owner.resultList.setAdapter(adapter);
        // The mode switch pushed the result list off screen; it comes back with the results.
        FontUtil.setTopMargin(owner.resultList, 0);
        owner.viewFlipper.setDisplayedChild(2);
    }

    final ZiDian owner;
}
