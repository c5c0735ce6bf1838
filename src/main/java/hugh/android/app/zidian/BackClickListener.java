/*
 * Click listener that finishes the BuShouActivity it was given, which closes that screen.
 */
package hugh.android.app.zidian;

import android.view.View;

/**
 * Closes the radical table.
 */
final class BackClickListener implements View.OnClickListener
{
	final BuShouActivity owner;

	BackClickListener(BuShouActivity activity)
	{
		owner = activity;
	}

	@Override
	public final void onClick(View v)
	{
		owner.finish();
	}
}
