/*
 * Opens a ZiList screen for a syllable tapped in BPHActivity. The syllable is read from the row
 * map's "ItemPY" entry. It is sent under P, with BPH 2, and with a title made of the pinyin label,
 * the syllable and the count label.
 */
package hugh.android.app.zidian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class PinyinItemListener implements AdapterView.OnItemClickListener
{

    PinyinItemListener(BPHActivity parentActivity)
    {
        owner = parentActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> view, View item, int position, long id)
    {
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) view.getItemAtPosition(position);
        String py = (String) map.get("ItemPY");
        Intent intent = new Intent(owner, ZiList.class);
        Bundle bundle = new Bundle();
        // BPH 2 makes ZiListLoadTask match the syllable against the comma-separated py column.
        bundle.putInt("BPH", 2);
        bundle.putString("P", py);
        bundle.putString("title", owner.getString(R.string.pinyin) + "：" + py + "    "
                + owner.getString(R.string.zinumber));
        intent.putExtras(bundle);
        owner.startActivity(intent);
    }

    final BPHActivity owner;
}
