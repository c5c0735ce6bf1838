package hugh.android.app.zidian;

import android.view.View;

import hugh.android.app.common.AppUtils;

/**
 * Next entry: opens the one after this in the last result list (ZiDian.resultIds).
 */
final class NextEntryListener implements View.OnClickListener
{
	final Basic owner;

	NextEntryListener(Basic basicActivity)
	{
		owner = basicActivity;
	}

	@Override
	public final void onClick(View v)
	{
		// Uses PreviousEntryListener's checks with step +1; false means there is no following row.
		if (!PreviousEntryListener.openNeighbour(owner, 1))
			AppUtils.showToastText(owner, "已经是最后一个", false);
	}
}
