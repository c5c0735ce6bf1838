/*
 * Runs one dictionary search in three steps. onPreExecute reads the input and the checked mode on
 * the UI thread. doInBackground runs the DictDatabase query for that mode. onPostExecute fills the
 * grid through ZiDian.fillResults, titles it with the mode and match count, and flips to the
 * results. A true first argument opens the detail view straight away when exactly one match is
 * found.
 */
package hugh.android.app.zidian;

import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;

import hugh.android.app.common.AppUtils;
import hugh.android.app.common.CharData;
import hugh.android.app.common.FontUtil;

final class SearchQueryTask extends AsyncTask<Boolean, Void, Cursor>
{
    /**
     * Set from the first execute argument and read in onPostExecute.
     */
    boolean autoOpen = false;
    String srcText;
    int mode;
    /**
     * Stays null unless the radio1 mode ran, so only hanzi searches replace owner.filterList.
     */
    ArrayList<String> filterList;

    @Override
    protected final void onPreExecute()
    {
        // The input is read on the UI thread when the task starts, trimmed and lowercased before
        // any query.
        srcText = owner.searchInput.getText().toString().trim().toLowerCase();
        mode = owner.modeGroup.getCheckedRadioButtonId();
    }

    @Override
    protected final Cursor doInBackground(Boolean... args)
    {
        Cursor c = null;
        // A null argument array leaves autoOpen false.
        autoOpen = args != null && args[0] == true;
        switch (mode)
        {
            case R.id.radio1:
                // In hanzi mode the input's hanzi are kept in this task's filterList, handed to
                // owner.filterList with the results, and the query uses them joined back together.
                filterList = FontUtil.extractChineseChars(srcText);
                c = DictDatabase.queryByZi(FontUtil.joinQuoted(filterList));
                break;
            case R.id.radio3:
                c = DictDatabase.queryByRadical(srcText);
                break;
            case R.id.radio4:
                c = DictDatabase.queryByStrokeCount(srcText);
                break;
            case R.id.radio6:
                // Stroke-order input goes through CharData.normalize first; the other modes pass
                // the text as read.
                c = DictDatabase.queryByStrokeOrder(CharData.normalize(srcText));
                break;
            case R.id.radio2:
                c = DictDatabase.queryBySyllable(srcText);
                break;
            case R.id.radio5:
                c = DictDatabase.queryByWubi(srcText);
                break;
        }
        return c;
    }

    protected final void onPostExecute(Cursor c)
    {
        if (filterList != null)
            owner.filterList = filterList;
        int amount = c.getCount();
        // A result counts only if the cursor has rows and fillResults reports that it added some;
        // otherwise the nothing-matched toast and title are shown.
        if (amount > 0 && ZiDian.fillResults(owner, c) > 0)
        {
            switch (owner.modeGroup.getCheckedRadioButtonId())
            {
                case R.id.radio1:
                    owner.modeTitle.setText(R.string.py2hz);
                    break;
                case R.id.radio6:
                    owner.modeTitle.setText(R.string.zi2zi);
                    break;
                case R.id.radio5:
                    owner.modeTitle.setText(R.string.en2hz);
                    break;
                case R.id.radio2:
                    owner.modeTitle.setText(R.string.title_pinyin);
                    break;
                case R.id.radio3:
                    owner.modeTitle.setText(R.string.title_bushou);
                    break;
                case R.id.radio4:
                    owner.modeTitle.setText(R.string.title_bihua);
                    break;
            }
            // Adds the total to the title, e.g. " (共3)" for three matches.
            owner.modeTitle.setText(owner.modeTitle.getText() + " (共" + amount + ")");
            // The mode switch pushed the result list off screen; it comes back with the results.
            FontUtil.setTopMargin(owner.resultList, 0);
            owner.viewFlipper.setDisplayedChild(2);

            // Example: one matching row with autoOpen true opens the detail for the id of the
            // adapter's first item, passing -1 in place of a tapped position.
            if (amount == 1 && autoOpen)
            {
                @SuppressWarnings("unchecked")
                HashMap<String, String> item = (HashMap<String, String>) owner.resultList.getAdapter().getItem(0);
                int index = Integer.parseInt(item.get("id"));
                ZiDian.openDetail(owner, index, -1);
            }
        }
        else
        {
            AppUtils.showToast(owner, R.string.nothing_matched, true);
            owner.modeTitle.setText(owner.context.getString(R.string.nothing_matched));
        }
        // The cursor is closed only after fillResults and the adapter read above are done; any
        // error on close is ignored.
        if (c != null)
            try
            {
                c.close();
            } catch (Exception e)
            {}
    }

    SearchQueryTask(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    final ZiDian owner;
}
