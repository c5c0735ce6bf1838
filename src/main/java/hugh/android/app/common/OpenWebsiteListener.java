/*
 * Click handler that opens the site in a browser through an ACTION_VIEW intent using AboutMe's
 * context. If startActivity throws, for example when no app can view the link, a toast is shown
 * instead.
 */
package hugh.android.app.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class OpenWebsiteListener implements View.OnClickListener {
	final AboutMe aboutMe;

	OpenWebsiteListener(AboutMe aboutMe) {
		this.aboutMe = aboutMe;
	}

	public final void onClick(View view) {
		Context context = this.aboutMe.context;
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("http://www.dictionary-app.example")));
		} catch (Exception e) {
			AppUtils.showToastText(context, "没有找到浏览器应用！", false);
		}
	}
}
