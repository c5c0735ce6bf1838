package hugh.android.app.zidian;

import android.view.View;

import hugh.android.app.common.AppUtils;

/**
 * Next entry: opens the one after this in the last result list (ZiDian.resultIds).
 */
final class EighthButtonClickListener implements View.OnClickListener
{
	final Basic owner;

	EighthButtonClickListener(Basic basicActivity)
	{
		owner = basicActivity;
	}

	@Override
	public final void onClick(View v)
	{
		if (!SeventhButtonClickListener.openNeighbour(owner, 1))
			AppUtils.showToastText(owner, "已经是最后一个", false);
	}
}
