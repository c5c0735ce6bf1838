package hugh.android.app.zidian;

import android.view.View;

import hugh.android.app.common.AppUtils;

/**
 * Adds the entry to the favourites.
 */
final class AddFavoriteListener implements View.OnClickListener
{
	final Basic owner;

	AddFavoriteListener(Basic basicActivity)
	{
		owner = basicActivity;
	}

	@Override
	public final void onClick(View v)
	{
		// pendingText is set once the entry has loaded
		if (owner.pendingText == null)
		{
			AppUtils.showToastText(owner, owner.getString(R.string.nozi), false);
			return;
		}
		// The record is stored as id, character and pinyin, in that order, from the fields that
		// DetailLoadTask filled.
		Basic.saveRecord(owner, new String[] { owner.entryId, owner.character, owner.pinyin });
		AppUtils.showToastText(owner, "已加入收藏", false);
	}
}
