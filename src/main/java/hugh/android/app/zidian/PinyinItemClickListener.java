/*
 * Opens the detail view for a tapped cell of the pinyin result grid, parsing the row's "id" as the
 * database index. The row is read as an AbstractMap, so any map subclass the adapter returns is
 * accepted.
 */
package hugh.android.app.zidian;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.AbstractMap;

final class PinyinItemClickListener implements AdapterView.OnItemClickListener
{
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Adapter adapter = parent.getAdapter();
        @SuppressWarnings("unchecked")
        AbstractMap<String, String> item = (AbstractMap<String, String>) adapter.getItem(position);
        // A missing or non-numeric id throws NumberFormatException.
        int index = Integer.parseInt(item.get("id"));
        ZiDian.openDetail(parentTask.owner, index, position);
    }

    PinyinItemClickListener(PinyinQueryTask task)
    {
        parentTask = task;
    }

    final PinyinQueryTask parentTask;
}
