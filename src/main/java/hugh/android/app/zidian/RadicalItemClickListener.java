/*
 * Item click handler for the radical table. It reads the radical from the tapped row's map and
 * starts ZiList with extras naming that radical, along with a title for the list.
 */
package hugh.android.app.zidian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

/**
 * Opens the character list for the tapped radical of the radical table.
 */
final class RadicalItemClickListener implements AdapterView.OnItemClickListener
{
	final BuShouActivity owner;

	RadicalItemClickListener(BuShouActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> view, View item, int position, long id)
	{
		// Each adapter row is taken to be a HashMap keyed by column name. The cast is unchecked,
		// so a row of another type fails here with ClassCastException.
		@SuppressWarnings("unchecked")
		HashMap<String, String> map = (HashMap<String, String>) view.getItemAtPosition(position);
		String radical = map.get("ItemBushou");

		Intent intent = new Intent(owner, ZiList.class);
		Bundle bundle = new Bundle();
		// BPH is set to 1 and B carries the radical, and ZiList reads both. The title joins the
		// radical label, the radical, four spaces and the count label.
		bundle.putInt("BPH", 1);
		bundle.putString("B", radical);
		bundle.putString("title", owner.getString(R.string.bushou) + "：" + radical + "    "
				+ owner.getString(R.string.zinumber));
		intent.putExtras(bundle);
		owner.startActivity(intent);
	}
}
