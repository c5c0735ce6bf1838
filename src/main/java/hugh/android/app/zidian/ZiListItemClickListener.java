/*
 * Opens Basic for a tapped ZiList row, passing the row's id in a Bundle under "id". The id is read
 * from owner.items by position rather than from the adapter.
 */
package hugh.android.app.zidian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class ZiListItemClickListener implements AdapterView.OnItemClickListener
{
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> item = (HashMap<String, Object>) owner.items.get(position);
        // The stored id is an Integer, so it is turned into text and parsed back.
        int index = Integer.parseInt(item.get("id").toString());
        Bundle bundle = new Bundle();
        bundle.putInt("id", index);
        Intent intent = new Intent(owner, Basic.class);
        intent.putExtras(bundle);
        owner.startActivity(intent);
    }

    ZiListItemClickListener(ZiList ziList)
    {
        owner = ziList;
    }

    final ZiList owner;
}
