/*
 * Plays a reading when one of the Basic screen's eight character or pinyin views is tapped. The
 * tapped view is matched by identity against both arrays.
 */
package hugh.android.app.zidian;

import android.view.View;

/**
 * Plays the reading whose character or pinyin view was tapped.
 */
final class CharClickListener implements View.OnClickListener
{
	final Basic owner;

	CharClickListener(Basic basicActivity)
	{
		owner = basicActivity;
	}

	@Override
	public final void onClick(View v)
	{
		View[] charViews = { owner.charView1, owner.charView2, owner.charView3, owner.charView4,
				owner.charView5, owner.charView6, owner.charView7, owner.charView8 };
		View[] pinyinViews = { owner.pinyinView1, owner.pinyinView2, owner.pinyinView3,
				owner.pinyinView4, owner.pinyinView5, owner.pinyinView6, owner.pinyinView7,
				owner.pinyinView8 };
		// Views 1..8 stand for readings 0..7 of entries[0].
		for (int i = 0; i < charViews.length; i++)
		{
			if (v == charViews[i] || v == pinyinViews[i])
			{
				// Reading i is played only if entries and entries[0] exist and entries[0] has more
				// than i items. For example, with three readings a tap on charView5 (i = 4) plays
				// nothing.
				if (owner.entries != null && owner.entries[0] != null && i < owner.entries[0].length)
					Basic.playSound(owner, owner.entries[0][i]);
				// Returning on the first match ends the search even when no sound is played.
				return;
			}
		}
	}
}
