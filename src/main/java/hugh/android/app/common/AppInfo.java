package hugh.android.app.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Settings and shared state of the app. The settings and the new-word list are kept in the
 * preferences file "settings".
 */
public final class AppInfo {
	public static float textSize = 18f;
	public static int textColor = 0xFF000000;
	public static int backgroundColor = 0xFFFFFFFF;
	public static boolean readClipboard = false;
	public static boolean useTraditional = false;
	public static boolean firstRun = true;
	/** The new-word list (characters) shown by SCJListActivity. */
	public static ArrayList<String> newWords = new ArrayList<String>();
	/** Status and diagnostic entries, shown in the error report. */
	public static HashMap<String, String> debugInfo = new HashMap<String, String>();

	/**
	 * load and save both use this file, with the same key for each field.
	 */
	private static final String PREFS = "settings";

	private AppInfo() {
	}

	/**
	 * Each key that is absent keeps the current value, so on a first launch the defaults above
	 * stay.
	 */
	public static void load(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		textSize = prefs.getFloat("textSize", textSize);
		textColor = prefs.getInt("textColor", textColor);
		backgroundColor = prefs.getInt("backgroundColor", backgroundColor);
		readClipboard = prefs.getBoolean("readClipboard", readClipboard);
		useTraditional = prefs.getBoolean("useTraditional", useTraditional);
		firstRun = prefs.getBoolean("firstRun", firstRun);
		// the list object stays the same, since screens hold a reference to it
		newWords.clear();
		String words = prefs.getString("newWords", "");
		// Stray commas or an empty stored value give empty items, which are skipped; an empty
		// value gives an empty list.
		for (String word : words.split(",")) {
			if (word.length() > 0) {
				newWords.add(word);
			}
		}
	}

	/**
	 * Words are joined with commas and load splits on commas, so a word must not contain a comma
	 * itself.
	 */
	public static void save(Context context) {
		StringBuilder words = new StringBuilder();
		for (String word : newWords) {
			if (words.length() > 0) {
				words.append(',');
			}
			words.append(word);
		}
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.edit();
		editor.putFloat("textSize", textSize);
		editor.putInt("textColor", textColor);
		editor.putInt("backgroundColor", backgroundColor);
		editor.putBoolean("readClipboard", readClipboard);
		editor.putBoolean("useTraditional", useTraditional);
		editor.putBoolean("firstRun", firstRun);
		editor.putString("newWords", words.toString());
		// commit writes before it returns, so a load right after sees these values.
		editor.commit();
	}
}
