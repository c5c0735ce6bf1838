package hugh.android.app.zidian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import hugh.android.app.common.AppUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Previous entry: opens the one before this in the last result list (ZiDian.resultIds).
 */
final class PreviousEntryListener implements View.OnClickListener
{
	final Basic owner;

	PreviousEntryListener(Basic basicActivity)
	{
		owner = basicActivity;
	}

	@Override
	public final void onClick(View v)
	{
		if (!openNeighbour(owner, -1))
			AppUtils.showToastText(owner, "已经是第一个", false);
	}

	/**
	 * Opens Basic for the shown row index + step of the last result list and finishes this one.
	 * Returns false when there is no such entry: no list, this entry not at index in it (opened
	 * from elsewhere), or an end.
	 */
	static boolean openNeighbour(Basic basic, int step)
	{
		// The rows as shown: a typed hanzi that the dictionary lacks keeps a null slot in
		// resultIds but has no row.
		ArrayList<String> ids = new ArrayList<String>();
		// resultIds is null when no search has run; the list then stays empty and every check
		// below fails.
		if (ZiDian.resultIds != null)
			Collections.addAll(ids, ZiDian.resultIds);
		ids.removeAll(Collections.singleton(null));
		// Example: resultIds {"5", null, "23", "43"} gives rows 5, 23, 43; entry 23 at index 1
		// with step -1 targets index 0, id 5.
		int target = basic.index + step;
		if (basic.index < 0 || basic.index >= ids.size()
				|| basic.entryId == null || !basic.entryId.equals(ids.get(basic.index))
				|| target < 0 || target >= ids.size())
			return false;
		Bundle bundle = new Bundle();
		// Ids are kept as strings, but Basic takes "id" as an int.
		bundle.putInt("id", Integer.parseInt(ids.get(target)));
		bundle.putInt("idx", target);
		Intent intent = new Intent(basic, Basic.class);
		intent.putExtras(bundle);
		basic.startActivity(intent);
		basic.finish();
		return true;
	}
}
