package hugh.android.app.zidian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import hugh.android.app.common.AppUtils;

/**
 * Previous entry: opens the one before this in the last result list (ZiDian.resultIds).
 */
final class SeventhButtonClickListener implements View.OnClickListener
{
	final Basic owner;

	SeventhButtonClickListener(Basic basicActivity)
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
	 * Opens Basic for resultIds[index + step] and finishes this one. Returns false when there is
	 * no such entry: no list, this entry not at index in it (opened from elsewhere), or an end.
	 */
	static boolean openNeighbour(Basic basic, int step)
	{
		String[] ids = ZiDian.resultIds;
		int target = basic.index + step;
		if (ids == null || basic.index < 0 || basic.index >= ids.length
				|| basic.entryId == null || !basic.entryId.equals(ids[basic.index])
				|| target < 0 || target >= ids.length || ids[target] == null)
			return false;
		Bundle bundle = new Bundle();
		bundle.putInt("id", Integer.parseInt(ids[target]));
		bundle.putInt("idx", target);
		Intent intent = new Intent(basic, Basic.class);
		intent.putExtras(bundle);
		basic.startActivity(intent);
		basic.finish();
		return true;
	}
}
