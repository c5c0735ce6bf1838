package hugh.android.app.zidian;

import android.view.View;

import hugh.android.app.common.AppUtils;

/**
 * Saves the entry's screen as a picture.
 */
final class SavePictureListener implements View.OnClickListener
{
	final Basic owner;

	SavePictureListener(Basic basicActivity)
	{
		owner = basicActivity;
	}

	@Override
	public final void onClick(View v)
	{
		// pendingText is set once the entry has loaded; the picture is named after the character
		if (owner.pendingText == null)
		{
			AppUtils.showToastText(owner, owner.getString(R.string.nozi), false);
			return;
		}
		// This line is reached only with a loaded entry, so the picture has a character to be
		// named after.
		Basic.startSave(owner);
	}
}
