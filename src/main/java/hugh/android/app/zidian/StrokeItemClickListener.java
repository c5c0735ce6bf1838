/*
 * Opens ZiList for a tapped stroke count. The row's map holds the count under "ItemBiHua", which
 * is passed under "H" with BPH set to 3. The title joins the stroke label, the count and a suffix.
 */
package hugh.android.app.zidian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class StrokeItemClickListener implements AdapterView.OnItemClickListener {
    final BPHActivity activity;
    StrokeItemClickListener(BPHActivity activity) {
        this.activity = activity;
    }
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes the adapter's items are HashMap<String,String> rows.
        HashMap<String,String> map = (HashMap<String,String>)parent.getItemAtPosition(position);
        String strokes = map.get("ItemBiHua");
        Intent intent = new Intent(activity, ZiList.class);
        Bundle bundle = new Bundle();
        bundle.putInt("BPH", 3);
        bundle.putString("H", strokes);
        bundle.putString("title", activity.getString(R.string.stroke) + "：" + strokes + "    " + activity.getString(R.string.zi_total_suffix));
        intent.putExtras(bundle);
        this.activity.startActivity(intent);
    }
}
