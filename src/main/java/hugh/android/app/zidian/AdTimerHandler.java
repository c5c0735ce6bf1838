/*
 * Hides the banner once enough time has passed: a message with what 111 compares the current time
 * with ZiDian.startTime and, when the limit is exceeded, runs an AdVisibilityTask with false.
 */
package hugh.android.app.zidian;

import android.os.Handler;
import android.os.Message;

final class AdTimerHandler extends Handler
{
    public final void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 111:
            // hide the ad once 240 s have passed since startTime
            if (System.currentTimeMillis() - ZiDian.startTime > 240000)
                new AdVisibilityTask(owner).execute(new Boolean[]
                { false });
            break;
        }
    }

    final ZiDian owner;

    AdTimerHandler(ZiDian mainActivity)
    {
        owner = mainActivity;
    }
}
