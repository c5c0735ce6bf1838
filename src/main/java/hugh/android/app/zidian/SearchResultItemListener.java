/*
 * Opens the detail view for a tapped search result. It parses the row map's "id" string into the
 * database index and passes it, with the tapped position, to ZiDian.openDetail.
 */
package hugh.android.app.zidian;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class SearchResultItemListener implements AdapterView.OnItemClickListener
{
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        @SuppressWarnings("unchecked")
        HashMap<String, String> item = (HashMap<String, String>) parent.getItemAtPosition(position);
        int dbIndex = Integer.parseInt(item.get("id"));
        ZiDian.openDetail(owner, dbIndex, position);
    }

    SearchResultItemListener(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    final ZiDian owner;
}
