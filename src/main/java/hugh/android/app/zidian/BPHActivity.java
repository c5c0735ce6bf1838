/*
 * Shows one of three index grids, picked by the integer "BPH" intent extra: radicals, pinyin
 * syllables or stroke counts. Each grid gets its own click listener. onCreate must look up
 * gridView before any loader runs, because the loaders set its adapter and listener. The radical
 * grid is built inline from BuShouActivity's parallel arrays. The pinyin and stroke grids turn
 * each CharData string into a one-key map for a SimpleAdapter over the brief layout. Pause and
 * resume are reported to MobclickAgent.
 */
package hugh.android.app.zidian;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import hugh.android.app.common.CharData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BPHActivity extends Activity {
    private GridView gridView = null;

    /**
     * Each pinyin string becomes one map keyed "ItemPY" and is bound to the ItemPY view of the
     * brief layout; an empty pinyinList gives an empty grid.
     */
    private void loadPinyinList() {
        ArrayList<Map<String, String >> listItems = new ArrayList<Map<String, String >>();
        for (int i = 0; i < CharData.pinyinList.length; i++) {
            Map<String, String> listItem = new HashMap<String, String>();
            listItem.put("ItemPY", CharData.pinyinList[i]);
            listItems.add(listItem);
        }

        SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, listItems, R.layout.brief, new String[]{"ItemPY"}, new int[]{R.id.ItemPY});
        gridView.setAdapter(mSimpleAdapter);
        gridView.setOnItemClickListener(new PinyinItemListener(this));
    }

    /**
     * Follows the same pattern as loadPinyinList but uses the key "ItemBiHua". The key only has to
     * match the from-array below, and the value still lands in the ItemPY view.
     */
    private  void loadStrokeList() {
        ArrayList<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
        for (int i = 0 ; i < CharData.strokeList.length; i++) {
            Map<String, String> listItem = new HashMap<String, String>();
            listItem.put("ItemBiHua", CharData.strokeList[i]);
            listItems.add(listItem);
        }

        SimpleAdapter mSimpleAdapter = new SimpleAdapter(this, listItems, R.layout.brief, new String[]{"ItemBiHua"}, new int[]{R.id.ItemPY});
        gridView.setAdapter(mSimpleAdapter);
        gridView.setOnItemClickListener(new StrokeItemClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.byb);
        gridView = (GridView) findViewById(R.id.gv_byb);
        TextView titleView = (TextView) findViewById(R.id.tv_title_byb);
        // A missing extra defaults to 1, the radical grid. For example, an intent with BPH=3 shows
        // the stroke grid with the bihua_hint title.
        switch (getIntent().getIntExtra("BPH", 1)) { //部首，拼音，笔画
            case 1:
                ArrayList<Map<String, String>> listItems = new ArrayList<Map<String, String>>();
                // strokeLabels and radicals are parallel: radicals must have at least as
                // many rows as strokeLabels, and each radical cell carries its row's stroke label.
                for (int i = 0; i < BuShouActivity.strokeLabels.length; i++) {
                    for (int j = 0; j < BuShouActivity.radicals[i].length; j++) {
                        Map<String, String> listItem = new HashMap<String, String>();
                        listItem.put("ItemBushou", BuShouActivity.radicals[i][j]);
                        listItem.put("ItemBihua", BuShouActivity.strokeLabels[i]);
                        listItems.add(listItem);
                    }
                }

                // Each cell shows a radical together with its row's stroke label, so
                // radicals[2][0] is shown beside strokeLabels[2].
                SimpleAdapter sAdapter = new SimpleAdapter(this, listItems, R.layout.bushou, new String[]{"ItemBushou", "ItemBihua"}, new int[]{R.id.ItemBushou, R.id.ItemBihua});
                gridView.setAdapter(sAdapter);
                gridView.setOnItemClickListener(new BushouItemListener(this));

                titleView.setText(R.string.bushou_hint);
                break;
            case 2:
                loadPinyinList();
                titleView.setText(R.string.pinyin_hint);
                break;
            case 3:
                loadStrokeList();
                titleView.setText(R.string.bihua_hint);
                break;
            // Any other value leaves the grid with no adapter and keeps the title text from the
            // layout.
            default:
                break;
        }

        // In every mode, including the default one, a tap on the title goes to BphFinishListener.
        titleView.setOnClickListener(new BphFinishListener(this));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
