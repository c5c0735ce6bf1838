package hugh.android.app.zidian;

import android.view.View;

import hugh.android.app.common.AppUtils;

/**
 * Shares the character, its pinyin and its explanation as text.
 */
final class ShareTextListener implements View.OnClickListener
{
	final Basic owner;

	ShareTextListener(Basic basicActivity)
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
		// Example: 好 with pinyin hǎo,hào gives "好 [hǎo,hào]", then a newline and the explanation.
		AppUtils.shareText(owner, owner.character + " [" + owner.pinyin + "]\n" + owner.explanation);
	}
}
