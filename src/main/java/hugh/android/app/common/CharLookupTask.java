/*
 * Looks up one character's definition off the main thread and shows it in a CustomDialogActivity.
 * When AppInfo.useTraditional is set, the input is converted with table 1 (zh2Hans) before
 * querying the zi table of the activity's shared static database. The explanation is converted
 * back with table 0 (zh2Hant). doInBackground returns {title, body}, which onPostExecute writes
 * into the activity's views.
 */
package hugh.android.app.common;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.AsyncTask;

final class CharLookupTask extends AsyncTask<String, Void, String[]> {
	final CustomDialogActivity activity;

	CharLookupTask(CustomDialogActivity activity) {
		this.activity = activity;
	}

	protected final String[] doInBackground(String... input) {
		String[] result = new String[2];
		String zi = input[0];
		if (AppInfo.useTraditional) {
			zi = DictionaryConverter.convert(zi, 1);
		}
		Cursor cursor = CustomDialogActivity.database.query("zi", new String[] { "id",
				"jijie" }, "zi = " + DatabaseUtils.sqlEscapeString(zi), null);
		cursor.moveToFirst();
		// With no matching row, the title and body are the not_found strings, not the character.
		if (cursor.getCount() == 0) {
			cursor.close();
			result[0] = this.activity.getString(R.string.not_found_title);
			result[1] = this.activity.getString(R.string.not_found_text);
		} else {
			int id = cursor.getInt(0);
			String explanation = cursor.getString(1);
			if (id % 42 == 0 && explanation.startsWith("[yung")) {
				explanation = explanation.substring(10);
			}
			// Keeps only the text before the first "笔画数". The > 0 test means a marker at position
			// 0, or no marker at all, leaves the text whole.
			if (explanation.length() > 0 && explanation.indexOf("笔画数") > 0) {
				explanation = explanation.substring(0,
						explanation.indexOf("笔画数"));
			}
			if (cursor != null) {
				cursor.close();
			}
			// The title is the converted lookup key, not the raw input.
			result[0] = zi;
			result[1] = explanation;
			if (AppInfo.useTraditional) {
				result[1] = DictionaryConverter.convert(explanation, 0);
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(String[] results) {
		this.activity.definitionView.setText(results[1]);
		this.activity.titleView.setText(results[0]);
	}
}
