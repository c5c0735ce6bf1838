/*
 * Loads the characters for a ZiList screen from a Bundle whose BPH value picks the filter: 1
 * matches bushou against B, 2 matches py against P, 3 matches bihua against H, and 4 looks for N
 * inside jijie. doInBackground turns each row into a map holding an id and two display lines in
 * owner.items, and sets owner.title to mark that rows were found. It returns any exception rather
 * than throwing. onPostExecute then shows the error, closes the screen when nothing matched, or
 * binds the rows to owner.listView.
 */
package hugh.android.app.zidian;

import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import hugh.android.app.common.AppInfo;
import hugh.android.app.common.AppUtils;
import hugh.android.app.common.DictionaryConverter;

final class ZiListLoadTask extends AsyncTask<Bundle, Void, Exception>
{

    @Override
    protected final Exception doInBackground(final Bundle... args)
    {
        Bundle bundle;
        Cursor c = null;
        Exception result = null;
        try
        {
            // owner.items is replaced before any query, so a failed load leaves a new empty or
            // partly filled list, never an earlier one.
            owner.items = new ArrayList<HashMap<String, Object>>();
            bundle = args[0];
            // quotes are doubled so the values stay inside the SQL string literals
            switch (bundle.getInt("BPH"))
            {
                case 1:
                    // Example: a value a'b becomes a''b, so the condition reads bushou = 'a''b'.
                    String bushou = String.valueOf(bundle.getString("B")).replace("'", "''");
                    c = DictDatabase.query("zi", new String[]
                    { "id", "zi", "bihua", "pinyin", "bushou", "wubi" }, "bushou = '" + bushou + "'", "bihua");
                    break;
                case 2:
                    String pinyin = String.valueOf(bundle.getString("P")).replace("'", "''");
                    // py holds comma-separated syllables, and the four tests match the syllable as
                    // the whole value, the last entry, the first entry or a middle entry. Example:
                    // ma matches ma, a,ma, ma,a and a,ma,b, but not mai,a.
                    c = DictDatabase.rawQuery("SELECT id,zi,bihua,pinyin,bushou,wubi FROM zi WHERE py = '" + pinyin
                            + "' or py like '%," + pinyin + "' or py like '" + pinyin + ",%' or py like '%," + pinyin
                            + ",%' order by bihua");
                    break;
                case 3:
                    String bihua = String.valueOf(bundle.getString("H")).replace("'", "''");
                    c = DictDatabase.query("zi", new String[]
                    { "id", "zi", "bihua", "pinyin", "bushou", "wubi" }, "bihua = '" + bihua + "'", "bushou");
                    break;
                case 4:
                    // Matches rows whose jijie text contains a fixed label followed by this
                    // number; because the pattern is open-ended, 12 also finds 123.
                    String ziNumber = String.valueOf(bundle.getString("N")).replace("'", "''");
                    c = DictDatabase
                            .query("zi", new String[]
                            { "id", "zi", "bihua", "pinyin", "bushou", "wubi" }, "jijie like '%笔顺编号：" + ziNumber
                                    + "%'", "bihua");
                    break;
            }
            // A null cursor, from a BPH value outside 1 to 4, or an empty cursor leaves title as
            // it was, so onPostExecute reads that as no match.
            if (c != null && c.getCount() > 0)
            {
                // The cursor starts before the first row, so stepping until isLast visits each row
                // once; with 3 rows it lands on rows 0, 1 and 2.
                while (!c.isLast())
                {
                    c.moveToNext();
                    int ziId = c.getInt(0);
                    String ziText = c.getString(1);
                    if (AppInfo.useTraditional)
                        ziText = DictionaryConverter.convert(ziText, 0);
                    
                    // Example: character X with 6 strokes and pinyin p gives "X  [6]  [p]"; zi2
                    // adds the bushou, and adds the wubi code only when it is non-empty.
                    String zi1 = ziText + "  [" + c.getInt(2) + "]  [" + c.getString(3) + "]";
                    String zi2 = " [" + c.getString(4) + "]部    ";
                    String wubi = c.getString(5);
                    if (wubi.length() > 0)
                        zi2 += owner.getString(R.string.wubi) + "[" + wubi + "]";
                    
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("id", ziId);
                    map.put("zi1", zi1);
                    map.put("zi2", zi2);
                    owner.items.add(map);
                }
                // Any non-null title marks success; the text itself is not shown here.
                owner.title = "OK";
            }
        }
        catch (Exception ex)
        {
            result = ex;
        }
        finally
        {
            // The cursor is closed on success and on failure alike, once its rows have been copied
            // into maps.
            if (c != null) c.close();
        }
        return result;
    }

    @Override
    protected final void onPostExecute(Exception ex)
    {
        if (ex != null)
            AppUtils.showErrorReport(owner, ex);
        else
        {
            // A null title means no row was found, so a toast is shown and the screen closes
            // instead of showing an empty list.
            if (owner.title == null)
            {
                AppUtils.showToast(owner, R.string.nothing_matched, false);
                owner.finish();
            }
            else
            {
                // zi1 and zi2 fill the two text views of each zi_list_item row, in that order.
                SimpleAdapter adapter = new SimpleAdapter(owner, owner.items, R.layout.zi_list_item, new String[]
                { "zi1", "zi2" }, new int[]
                { R.id.itemText1, R.id.itemText2 });
                owner.listView.setAdapter(adapter);
                owner.listView.setVisibility(View.VISIBLE);
            }
        }
    }

    ZiListLoadTask(ZiList ziList)
    {
        owner = ziList;
    }

    final ZiList owner;
}
