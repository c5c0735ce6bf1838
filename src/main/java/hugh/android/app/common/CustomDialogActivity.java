/*
 * Shows a small dialog for one character. It makes sure the shared dictionary connection is open,
 * then hands the character from the "zi" extra to CharLookupTask.
 */
package hugh.android.app.common;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import hugh.android.app.zidian.DictDatabase;

/**
 * Small dialog screen that shows the explanation of the character in the "zi" extra.
 */
public class CustomDialogActivity extends Activity {
	public static DictDatabase database;
	TextView titleView;
	TextView definitionView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);
		titleView = (TextView) findViewById(R.id.dialogTitle);
		definitionView = (TextView) findViewById(R.id.dialogText);
		database = DictDatabase.getInstance(this);
		// open() runs only when no connection is open, and it throws SQLException if the file at
		// dbPath is missing or is not a database.
		if (!DictDatabase.isOpen()) {
			DictDatabase.open();
		}
		String zi = getIntent().getStringExtra("zi");
		// A missing extra becomes "", so the task always gets a non-null string.
		new CharLookupTask(this).execute(zi == null ? "" : zi);
	}
}
