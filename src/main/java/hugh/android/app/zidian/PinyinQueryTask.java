/*
 * Builds the pinyin result grid in the background, then shows it on the UI thread. The first
 * argument is the query text and the second is a picture index parsed from a string. Cell taps go
 * to a PinyinItemClickListener tied to this task, and the item buttons go to the activity's
 * listener. onPostExecute sets the adapter on resultList and shows viewFlipper child 2.
 */
package hugh.android.app.zidian;

import android.os.AsyncTask;

import hugh.android.app.common.JsonAssetGridAdapter;
import hugh.android.app.common.FontUtil;

final class PinyinQueryTask extends AsyncTask<String, Void, JsonAssetGridAdapter>
{
    PinyinQueryTask(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    @Override
    protected final JsonAssetGridAdapter doInBackground(String... args)
    {
        String str = args[0];
        int picIndex = Integer.parseInt(args[1]);
        PinyinItemClickListener itemListener = new PinyinItemClickListener(this);
        return new JsonAssetGridAdapter(owner.context, picIndex, str, itemListener, owner.itemButtonListener);
    }

    protected final void onPostExecute(JsonAssetGridAdapter adapter)
    {
        owner.resultList.setAdapter(adapter);
        // The mode switch pushed the result list off screen; it comes back with the results.
        FontUtil.setTopMargin(owner.resultList, 0);
        owner.viewFlipper.setDisplayedChild(2);
    }

    final ZiDian owner;
}
