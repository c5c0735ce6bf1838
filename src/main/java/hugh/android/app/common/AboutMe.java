/*
 * Builds the about screen. The title is shown as the app name, then " V", then the version, and
 * the back, mail and website buttons each get a listener that receives this activity.
 */
package hugh.android.app.common;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

/**
 * About screen: name and version, with back, feedback mail and website buttons.
 */
public class AboutMe extends MyActivity {
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		context = this;
		TextView name = (TextView) findViewById(R.id.aboutName);
		// Both strings come from resources, so the title follows app_name and app_version.
		name.setText(getString(R.string.app_name) + " V" + getString(R.string.app_version));
		findViewById(R.id.aboutBack).setOnClickListener(new AboutMeBackListener(this));
		findViewById(R.id.aboutMail).setOnClickListener(new AboutMeShareListener(this));
		findViewById(R.id.aboutWebsite).setOnClickListener(new OpenWebsiteListener(this));
	}
}
