/*
 * Opens the detail view for a tapped cell of the radical result grid, using the row map's "id"
 * entry as the database index and passing the tapped position along to ZiDian.openDetail on the
 * owning task's activity.
 */
package hugh.android.app.zidian;

import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import java.util.HashMap;

final class BushouItemClickListener implements AdapterView.OnItemClickListener
{
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Adapter adapter = parent.getAdapter();
        @SuppressWarnings("unchecked")
        HashMap<String, String> item = (HashMap<String, String>) adapter.getItem(position);
        // A missing or non-numeric id throws NumberFormatException here.
        int index = Integer.parseInt(item.get("id"));
        ZiDian.openDetail(parentTask.owner, index, position);
    }

    BushouItemClickListener(BushouQueryTask task)
    {
        parentTask = task;
    }

    final BushouQueryTask parentTask;
}
