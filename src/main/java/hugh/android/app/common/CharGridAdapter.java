/*
 * Builds a list of titled sections, each holding an inner GridView of characters taken from fixed
 * CharData arrays, with mode choosing which arrays. Modes 1, 5 and 26 show one fixed section,
 * while modes 13 and 23 index parallel arrays by position. The constructor refills the static
 * ZiDian.cachedRows with one "KEY" label per section, and getView reuses rows through GridHolder
 * while attaching the caller's item and title listeners.
 */
package hugh.android.app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import hugh.android.app.zidian.R;
import hugh.android.app.zidian.ZiDian;

import java.util.ArrayList;
import java.util.HashMap;

public final class CharGridAdapter extends BaseAdapter {
	long stableId = 0;
	View.OnClickListener clickListener;
	AdapterView.OnItemClickListener itemClickListener;
	private Context context;
	int mode;

	public CharGridAdapter(Context context, int mode,
			AdapterView.OnItemClickListener itemClickListener,
			View.OnClickListener clickListener) {
		this.context = context;
		this.itemClickListener = itemClickListener;
		this.clickListener = clickListener;
		this.mode = mode;
		this.populate();
	}

	/**
	 * Replaces the shared ZiDian.cachedRows on every construction, so it holds the labels of
	 * whichever adapter was built last; modes other than 13 and 23 leave it an empty list.
	 */
	private void populate() {
		ZiDian.cachedRows = new ArrayList<HashMap<String, String>>();
		String[] labels;
		HashMap<String, String> row;
		switch (this.mode) {
		case 13:
			labels = CharData.strokeCounts;
			// The loop length comes from charsByStrokeCount while labels come from strokeCounts,
			// so strokeCounts needs at least as many elements; a label "3" becomes the key "3画".
			for (int i = 0, count = CharData.charsByStrokeCount.length; i < count; i++) {
				row = new HashMap<String, String>();
				row.put("KEY", labels[i] + "画");
				ZiDian.cachedRows.add(row);
			}
			break;
		case 23:
			labels = CharData.groupLabels;
			for (int i = 0, count = labels.length; i < count; i++) {
				row = new HashMap<String, String>();
				row.put("KEY", labels[i]);
				ZiDian.cachedRows.add(row);
			}
			break;
		}
	}

	/**
	 * Matches the section titles getView shows for modes 13 and 23; the other modes ignore
	 * position, and an unknown mode yields an empty string.
	 */
	public final String getLabel(int position) {
		String label = "";
		switch (this.mode) {
		case 1:
			label = "总笔画数";
			break;
		case 5:
			label = "笔顺";
			break;
		case 13:
			label = CharData.strokeCounts[position] + "画";
			break;
		case 23:
			label = CharData.groupLabels[position];
			break;
		case 26:
			label = "五笔字根";
			break;
		}

		return label;
	}

	@Override
	public final int getCount() {
		// modes 1, 5 and 26 show a single section; other modes use the mode as the section count
		switch (this.mode) {
		case 26:
		case 1:
		case 5:
			return 1;
		default:
			return this.mode;

		}
	}

	@Override
	public final Object getItem(int position) {
		// Returns no data and id 0 for every row, so callers identify sections by position alone.
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0L;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		ArrayAdapter<String> adapter;

		// Inflates gridview_item only when no recycled row is given, storing its views in a
		// GridHolder tag so later calls skip findViewById.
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
			holder.title.setText(this.context
					.getString(R.string.char_search_mode_name));
			adapter = new ArrayAdapter<String>(this.context,
					R.layout.gridview_simple_child, R.id.gridview_simple_text,
					CharData.totalStrokeCounts);
			holder.grid.setAdapter(adapter);
			break;
		case 5:
			holder.title.setText(this.context
					.getString(R.string.char_search_mode_order));
			adapter = new ArrayAdapter<String>(this.context,
					R.layout.gridview_simple_child, R.id.gridview_simple_text,
					CharData.strokeOrders[1]);
			holder.grid.setAdapter(adapter);
			break;
		case 13:
			holder.title.setText(CharData.strokeCounts[position] + "画");
			adapter = new ArrayAdapter<String>(this.context,
					R.layout.gridview_simple_child, R.id.gridview_simple_text,
					CharData.charsByStrokeCount[position]);
			holder.grid.setAdapter(adapter);
			break;
		case 23:
			holder.title.setText(CharData.groupLabels[position]);
			adapter = new ArrayAdapter<String>(this.context,
					R.layout.gridview_simple_child, R.id.gridview_simple_text,
					CharData.groupChars[position]);
			holder.grid.setAdapter(adapter);
			break;
		case 26:
			holder.title.setText(this.context
					.getString(R.string.char_search_mode_classic));
			adapter = new ArrayAdapter<String>(this.context,
					R.layout.gridview_simple_child, R.id.gridview_simple_text,
					CharData.wubiRoots);
			holder.grid.setAdapter(adapter);
			break;
		}

		// Set on every call so fresh and recycled rows get the same listeners; the item listener
		// receives clicks from the inner grid, not the outer list.
		holder.grid.setOnItemClickListener(this.itemClickListener);
		holder.title.setOnClickListener(this.clickListener);
		return convertView;
	}
}
