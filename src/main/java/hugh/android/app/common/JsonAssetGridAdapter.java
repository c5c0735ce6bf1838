/*
 * Builds titled sections of characters from a JSON asset whose top-level object maps each label to
 * a list of entries. loadJson reads and parses the file once from the constructor, filling keys,
 * the static ZiDian.cachedRows and entries in the same key order. getView then binds each
 * section's entries to an inner grid by their zi and py fields. Any loading error is logged and
 * swallowed, leaving whatever state had been reached.
 */
package hugh.android.app.common;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;

import hugh.android.app.zidian.R;
import hugh.android.app.zidian.ZiDian;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class JsonAssetGridAdapter extends BaseAdapter {
	long stableId = 0;
	AdapterView.OnItemClickListener itemClickListener;
	View.OnClickListener clickListener;
	/**
	 * Before loading, keys is empty, so getCount is 0 if parsing never sets it.
	 */
	String[] keys = {};
	int mode;
	String fileName;
	ArrayList<String> extraKeys = new ArrayList<String>();
	ArrayList<ArrayList<HashMap<String, String>>> entries = new ArrayList<ArrayList<HashMap<String, String>>>();
	LinkedHashMap<String, ArrayList> jsonMap;
	private Context context;

	public JsonAssetGridAdapter(Context context, int mode, String fileName,
			AdapterView.OnItemClickListener itemClickListener,
			View.OnClickListener clickListener) {
		this.context = context;
		this.itemClickListener = itemClickListener;
		this.clickListener = clickListener;
		this.mode = mode;
		this.fileName = fileName;
		this.loadJson();
	}

	@SuppressWarnings("unchecked")
	private void loadJson() {
		try {
			String data;
			InputStream stream;
			Gson gson;
			switch (mode) {
			case 1:
				// Only mode 1 reads the asset, from the "sr/" folder. Other modes leave jsonMap
				// null and keys empty, so the adapter has no rows.
				stream = context.getAssets().open("sr/" + fileName);
				// The stream is copied into memory in 10240-byte chunks; toString decodes the
				// bytes with the platform default charset.
				ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
				byte[] buffer = new byte[10240];
				int len;

				try {
					while ((len = stream.read(buffer)) > 0) {
						byteBuffer.write(buffer, 0, len);
					}
				} finally {
					stream.close();
				}
				data = byteBuffer.toString();
				gson = new Gson();
				// Parsing into a LinkedHashMap keeps the JSON key order, which decides section
				// order; each value is then used as a list of maps, as entries and getView expect.
				jsonMap = gson.fromJson(data,
						new LinkedHashMap<String, Object>().getClass());

				keys = new String[jsonMap.keySet().size()];
				int i = 0;
				ZiDian.cachedRows = new ArrayList<HashMap<String, String>>();
				HashMap<String, String> row;
				// keys and cachedRows are filled together in keySet order, so a key "口" gives the
				// row label "口部".
				for (Iterator<String> iter = jsonMap.keySet().iterator(); iter
						.hasNext(); i++) {
					keys[i] = iter.next();
					row = new HashMap<String, String>();
					row.put("KEY", keys[i] +  "部");
					ZiDian.cachedRows.add(row);
				}
				break;
			}

			// Runs for every mode; with keys still empty it adds nothing and never touches the
			// null jsonMap.
			for (String key : keys) {
				entries.add(jsonMap.get(key));
			}

			Log.e("MMMMMMMMMMM", entries.toString());
		} catch (Exception e) {
			Log.e("EEEEEEEEEEEEEEEE", "转换错", e);
		}
	}

	/**
	 * Modes other than 1 return an empty string.
	 */
	public final String getLabel(int position) {
		String label = "";
		switch (mode) {
		case 1:
			label = keys[position] +  "部";
			break;
		}

		return label;
	}

	@Override
	public final int getCount() {
		return keys.length;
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
		JsonGridHolder holder;
		// Same recycling as the other grid adapters, with a JsonGridHolder tag.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new JsonGridHolder();

			convertView = li.inflate(R.layout.gridview_item, null);
			holder.title = ((TextView) convertView.findViewById(R.id.title));
			holder.grid = ((GridView) convertView.findViewById(R.id.grid));

			convertView.setTag(holder);
		} else {
			holder = (JsonGridHolder) convertView.getTag();
		}

		switch (mode) {
		case 1:
			holder.title.setText(keys[position] + "部");
			break;
		}
		// Entries must carry zi and py keys; the pinyin key here is py, unlike the pinyin key
		// CursorGridAdapter uses.
		SimpleAdapter adapter = new SimpleAdapter(this.context,
				entries.get(position), R.layout.gridview_child, new String[] {
						"zi", "py" }, new int[] { R.id.gridview_text,
						R.id.gridview_pinyin });

		holder.grid.setAdapter(adapter);

		holder.grid.setOnItemClickListener(this.itemClickListener);
		holder.title.setOnClickListener(this.clickListener);

		return convertView;
	}
}
