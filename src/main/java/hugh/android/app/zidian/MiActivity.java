/*
 * Shows one character, taken from the "zi" intent extra, on a fixed background colour. If FontUtil
 * finds the mi.ttf font file on storage, the text uses that typeface; otherwise it keeps the
 * default one.
 */
package hugh.android.app.zidian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import hugh.android.app.common.FontUtil;

public class MiActivity extends Activity {
	Context context;
	TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    context = this;

	    setContentView(R.layout.mizi);
	    LinearLayout layoutRoot = (LinearLayout) this.findViewById(R.id.root);
		layoutRoot.setBackgroundColor(0xFFFCD285);
	    textView = (TextView) findViewById(R.id.zi);
	    // 得到传过来的zi
	    Intent intent = getIntent();
	    String zi  = intent.getStringExtra("zi");
	    // The lookup result is null when no such file is found, which the check below relies on.
	    String fontPath= FontUtil.getExistingFilePath("/sample.android/font/mi.ttf");
	    FontUtil.doNothing();
		// With no font file the text view keeps its default typeface, but the character is still
		// shown.
		if (fontPath != null) {
			Typeface typeface = Typeface.createFromFile(fontPath);
			textView.setTypeface(typeface);
			
		}
	    textView.setText(zi);
	}

} // end class
