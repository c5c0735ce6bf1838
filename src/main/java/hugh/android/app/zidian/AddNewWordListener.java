package hugh.android.app.zidian;

import android.content.Intent;
import android.view.View;

import hugh.android.app.common.AppInfo;
import hugh.android.app.common.AppUtils;

/**
 * Adds the character to the new-word list (AppInfo.newWords) and opens that list; a word tapped
 * there comes back to Basic.onActivityResult.
 */
final class AddNewWordListener implements View.OnClickListener
{
	final Basic owner;

	AddNewWordListener(Basic basicActivity)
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
		// The contains check keeps the list free of duplicates; a word already in the list is not
		// saved again.
		if (!AppInfo.newWords.contains(owner.character))
		{
			AppInfo.newWords.add(owner.character);
			AppInfo.save(owner);
			AppUtils.showToastText(owner, "已加入生字本", false);
		}
		else
			AppUtils.showToastText(owner, "生字本里已有这个字", false);
		// The list opens in both cases. With request code 0, a word tapped there comes back to
		// Basic.onActivityResult.
		owner.startActivityForResult(new Intent(owner, SCJListActivity.class), 0);
	}
}
