/*
 * Colour settings screen. onCreate copies the current colours from AppInfo into this class's
 * static fields and paints the preview with them. The colour buttons' listeners each receive this
 * activity and the preview text. The save button copies the static fields back into AppInfo,
 * writes the preferences and closes the screen.
 */
package hugh.android.app.common;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Colour settings: each colour button paints the preview; save stores the choice in AppInfo.
 */
public class SetActivity extends MyActivity {
	/** The colours chosen on this screen, saved into AppInfo by the save button. */
	public static int backgroundColor;
	public static int textColor;
	View previewView;
	TextView previewText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);
		// Copied first, so the preview shows the stored colours before any button is tapped.
		backgroundColor = AppInfo.backgroundColor;
		textColor = AppInfo.textColor;
		previewView = findViewById(R.id.preview);
		previewText = (TextView) findViewById(R.id.previewText);
		previewView.setBackgroundColor(backgroundColor);
		previewText.setTextColor(textColor);
		previewText.setTextSize(AppInfo.textSize);
		findViewById(R.id.l1).setOnClickListener(new SetActivityColorListener(this, previewText));
		findViewById(R.id.l2).setOnClickListener(new SetActivityColorListener(this, previewText));
		findViewById(R.id.l3).setOnClickListener(new SetActivityColorListener(this, previewText));
		findViewById(R.id.l4).setOnClickListener(new SetActivityColorListener(this, previewText));
		findViewById(R.id.l6).setOnClickListener(new SetActivityColorListener(this, previewText));
		findViewById(R.id.settingSave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveSettings();
			}
		});
	}

	final void saveSettings() {
		AppInfo.backgroundColor = backgroundColor;
		AppInfo.textColor = textColor;
		// save writes every AppInfo setting, not only the colours, and commits them before the
		// toast and finish.
		AppInfo.save(this);
		AppUtils.showToastText(this, "设置已保存", false);
		finish();
	}
}
