/*
 * Click handler for the entry screen's headline. Once a character has loaded, it starts MiActivity
 * with that character as the "zi" extra; a tap before that does nothing.
 */
package hugh.android.app.zidian;

import android.content.Intent;
import android.view.View;

/**
 * Shows the character large on the MiActivity screen.
 */
final class HeadlineClickListener implements View.OnClickListener
{
	final Basic owner;

	HeadlineClickListener(Basic basicActivity)
	{
		owner = basicActivity;
	}

	@Override
	public final void onClick(View v)
	{
		if (owner.character == null)
			return;
		Intent intent = new Intent(owner, MiActivity.class);
		intent.putExtra("zi", owner.character);
		owner.startActivity(intent);
	}
}
