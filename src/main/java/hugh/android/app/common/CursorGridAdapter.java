/*
 * Builds titled sections of characters from database queries. A first query returns the section
 * labels for mode, and one further query per label fills that section's characters. labels,
 * entries and the static ZiDian.cachedRows are filled in the same order, so index i in each refers
 * to the same section. getView then binds each section's rows to an inner grid showing the
 * character and its pinyin.
 */
package hugh.android.app.common;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import hugh.android.app.zidian.DictDatabase;
import hugh.android.app.zidian.R;
import hugh.android.app.zidian.ZiDian;

import java.util.ArrayList;
import java.util.HashMap;

public final class CursorGridAdapter extends BaseAdapter {
	long stableId = 0;
	AdapterView.OnItemClickListener itemClickListener;
	View.OnClickListener clickListener;
	String query;
	ArrayList<String> labels = new ArrayList<String>();
	ArrayList<String> unusedLabels = new ArrayList<String>();
	ArrayList<ArrayList<HashMap<String, String>>> entries = new ArrayList<ArrayList<HashMap<String, String>>>();
	private Context context;
	int mode;

	public CursorGridAdapter(Context context, int mode, String query,
			AdapterView.OnItemClickListener itemClickListener,
			View.OnClickListener clickListener) {
		this.context = context;
		this.itemClickListener = itemClickListener;
		this.mode = mode;
		this.query = query;
		this.clickListener = clickListener;
		this.load();
	}

	/**
	 * Runs once from the constructor; only modes 1, 13 and 23 choose a label query.
	 */
	private void load() {
		Cursor preCursor = null;
		switch (this.mode) {
		case 1:
			preCursor = DictDatabase.queryRadicals(this.query);
			break;
		case 13:
			preCursor = DictDatabase.queryStrokeCounts(this.query);
			break;
		case 23:
			preCursor = DictDatabase.queryGroupStrokeCounts(this.query);
			break;
		}

		int preCount = preCursor.getCount();
		// With no labels, the label cursor is closed, cachedRows and entries stay as they were and
		// the adapter reports zero rows.
		if (preCount <= 0) {
			preCursor.close();
			return;
		} else {
			// moveToNext is called once per counted row, so each iteration reads the next label;
			// mode 1 reads column bushou, modes 13 and 23 read bihua.
			for (int i = 0; i < preCount; i++) {
				String label = "";
				preCursor.moveToNext();
				switch (mode) {
				case 1:
					label = preCursor.getString(preCursor
							.getColumnIndex("bushou"));
					labels.add(label);
					break;
				case 13:
					label = preCursor.getString(preCursor
							.getColumnIndex("bihua"));
					labels.add(label);
					break;
				case 23:
					label = preCursor.getString(preCursor
							.getColumnIndex("bihua"));
					labels.add(label);
					break;
				}
			}
			try {
				if (preCursor != null) {
					preCursor.close();
					preCursor = null;
				}
			} catch (Exception e) {
			}
			// Only the stroke-count modes pass labels to FontUtil.sortNumeric, before any
			// character query, so their sections follow that order; mode 1 labels keep the
			// cursor's order.
			switch (mode) {
			case 13:
			case 23:
				FontUtil.sortNumeric(labels);
			}
		}

		// From here each label adds one "KEY" row to cachedRows and one bucket to entries; for
		// example, label "7" in mode 13 gives "7画".
		ZiDian.cachedRows = new ArrayList<HashMap<String, String>>();
		Cursor cursor = null;
		for (String key : labels) {
			ArrayList<HashMap<String, String>> bucket = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> map = new HashMap<String, String>();
			switch (mode) {
			case 1:
				// The argument order differs by mode: mode 1 passes the label first and the query
				// second, mode 13 the reverse.
				cursor = DictDatabase.queryChars(key, this.query);
				map.put("KEY", key + "部");
				break;
			case 13:
				cursor = DictDatabase.queryChars(this.query, key);
				map.put("KEY", key + "画");
				break;
			case 23:
				cursor = DictDatabase.queryGroupChars(this.query, key);
				map.put("KEY", key + "画");
			}
			ZiDian.cachedRows.add(map);
			// Column indexes are looked up once per cursor rather than per row.
			int idIndex = cursor.getColumnIndex("id");
			int ziIndex = cursor.getColumnIndex("zi");
			int wubiIndex = cursor.getColumnIndex("wubi");
			int bushouIndex = cursor.getColumnIndex("bushou");
			int bihuaIndex = cursor.getColumnIndex("bihua");
			int pinyinIndex = cursor.getColumnIndex("pinyin");
			while (cursor.moveToNext()) {
				HashMap<String, String> childMap = new HashMap<String, String>();
				childMap.put("id", cursor.getString(idIndex));
				childMap.put("zi", cursor.getString(ziIndex));
				// The wubi code is stored upper-cased, so "abc" becomes "ABC".
				childMap.put("wubi", cursor.getString(wubiIndex).toUpperCase());
				childMap.put("bushou", cursor.getString(bushouIndex));
				childMap.put("bihua", cursor.getString(bihuaIndex));
				childMap.put("pinyin", cursor.getString(pinyinIndex));
				bucket.add(childMap);
			}

			// A label with no matching characters still adds an empty bucket, keeping entries
			// aligned with labels.
			entries.add(bucket);

			if (cursor != null)
				try {
					cursor.close();
					cursor = null;
				} catch (Exception e) {
				}

		}

	}

	/**
	 * Mode 23 uses the same "画" suffix as mode 13; other modes return an empty string.
	 */
	public final String getLabel(int position) {
		String label = "";

		switch (mode) {
		case 1:
			label = labels.get(position) + "部";
			break;
		case 13:
		case 23:
			label = labels.get(position) + "画";
			break;
		}

		return label;
	}

	@Override
	public final int getCount() {
		// Zero when load found no labels, so the list shows no sections.
		return labels.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new GridHolder();
			convertView = li.inflate(R.layout.gridview_item, null);
			holder.title = ((TextView) convertView.findViewById(R.id.title));
			holder.grid = ((GridView) convertView.findViewById(R.id.grid));
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}

		switch (this.mode) {
		case 1:
			holder.title.setText(labels.get(position) + "部");
			break;
		case 13:
		case 23:
			holder.title.setText(labels.get(position) + "画");
		}

		// A new SimpleAdapter is built on each call, mapping each entry's zi and pinyin values to
		// the two text views of gridview_child.
		SimpleAdapter adapter = new SimpleAdapter(this.context,
				entries.get(position), R.layout.gridview_child, new String[] {
						"zi", "pinyin" }, new int[] { R.id.gridview_text,
						R.id.gridview_pinyin });

		holder.grid.setAdapter(adapter);
		holder.grid.setOnItemClickListener(this.itemClickListener);
		holder.title.setOnClickListener(this.clickListener);

		return convertView;
	}
}
