/*
 * Click handler that opens the feedback mail using the context held by the given AboutMe.
 */
package hugh.android.app.common;

import android.view.View;

final class AboutMeShareListener implements View.OnClickListener {
	final AboutMe aboutMe;

	AboutMeShareListener(AboutMe aboutMe) {
		this.aboutMe = aboutMe;
	}

	public final void onClick(View v) {
		AppUtils.sendFeedbackMail(this.aboutMe.context);
	}
}
