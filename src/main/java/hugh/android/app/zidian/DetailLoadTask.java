package hugh.android.app.zidian;

import android.database.Cursor;
import android.os.AsyncTask;

import hugh.android.app.common.AppUtils;
import hugh.android.app.common.FontUtil;

import java.util.Arrays;

/**
 * Loads one entry of table zi into the Basic screen's fields, then shows it. An unknown id closes
 * the screen with a toast.
 */
final class DetailLoadTask extends AsyncTask<String, Void, Boolean>
{
	final Basic owner;

	DetailLoadTask(Basic basicActivity)
	{
		owner = basicActivity;
	}

	@Override
	protected final Boolean doInBackground(String... ids)
	{
		Cursor cursor = null;
		try
		{
			// Only ids[0] is used; any further arguments are ignored.
			cursor = DictDatabase.queryById(ids[0]);
			// No cursor or no row returns false, and onPostExecute then closes the screen.
			if (cursor == null || !cursor.moveToFirst())
				return false;
			String pinyin = text(cursor, "pinyin");
			String bihua = text(cursor, "bihua");
			// These fields are written on the background thread, and onPostExecute reads them
			// afterwards on the UI thread.
			owner.character = text(cursor, "zi");
			owner.radical = text(cursor, "bushou");
			owner.bushou = owner.radical;
			owner.pinyin = pinyin;
			owner.bihua = bihua;
			owner.strokes = bihua;
			owner.explanation = text(cursor, "jijie");
			// For bihua "6" and wubi "vbg" this gives "笔画：6  五笔：VBG".
			owner.strokesWubi = "笔画：" + bihua + "  五笔：" + text(cursor, "wubi").toUpperCase();
			// showDetail pairs each reading entries[0][i] with the character in entries[1][i].
			owner.entries = FontUtil.splitPinyin(pinyin);
			// If splitPinyin gave no readings, entries[1] stays as splitPinyin returned it.
			if (owner.entries[0] != null)
			{
				owner.entries[1] = new String[owner.entries[0].length];
				Arrays.fill(owner.entries[1], owner.character);
			}
			return true;
		} catch (Exception e)
		{
			// Any failure is reported the same way as an id that is not found.
			return false;
		} finally
		{
			// The cursor is closed on every path, including the early return and exceptions.
			if (cursor != null)
				cursor.close();
		}
	}

	// A missing column or a null value reads as empty text.
	private static String text(Cursor cursor, String column)
	{
		int index = cursor.getColumnIndex(column);
		String value = index < 0 ? null : cursor.getString(index);
		return value == null ? "" : value;
	}

	@Override
	protected final void onPostExecute(Boolean found)
	{
		if (!found)
		{
			AppUtils.showToastText(owner, "没有找到这个字", false);
			owner.finish();
			return;
		}
		owner.titleView.setText(owner.character);
		Basic.hideReadings(owner);
		Basic.showDetail(owner);
		owner.explanationView.setContent(owner.explanation);
		// The other dictionaries' buttons use pendingText, so they work only once this is set.
		owner.pendingText = owner.character;
	}
}
