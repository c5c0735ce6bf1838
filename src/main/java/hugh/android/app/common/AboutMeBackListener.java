/*
 * Click listener that makes a view act like the back key on the AboutMe screen by calling its
 * onBackPressed.
 */
package hugh.android.app.common;

import android.annotation.TargetApi;
import android.view.View;

final class AboutMeBackListener implements View.OnClickListener
{
    final AboutMe aboutMe;

    AboutMeBackListener(AboutMe aboutMe)
    {
        this.aboutMe = aboutMe;
    }

    @TargetApi(5)
    public final void onClick(View view)
    {
        this.aboutMe.onBackPressed();
    }
}
