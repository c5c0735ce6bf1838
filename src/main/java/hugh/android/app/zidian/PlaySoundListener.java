package hugh.android.app.zidian;

import android.view.View;

/**
 * The sound icon: plays the first reading, when the entry has one.
 */
final class PlaySoundListener implements View.OnClickListener
{
	final Basic owner;

	PlaySoundListener(Basic basicActivity)
	{
		owner = basicActivity;
	}

	@Override
	public final void onClick(View v)
	{
		// Checks for null entries, a null first group and an empty group before reading
		// entries[0][0].
		if (owner.entries != null && owner.entries[0] != null && owner.entries[0].length > 0)
			Basic.playSound(owner, owner.entries[0][0]);
	}
}
