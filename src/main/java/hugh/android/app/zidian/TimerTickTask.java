/*
 * On each timer tick, sends a message with what set to 111 to the handler, so the handling runs on
 * the handler's thread rather than on the timer thread.
 */
package hugh.android.app.zidian;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

final class TimerTickTask extends TimerTask {
    final ZiDian activity;
    private final Handler handler;

    TimerTickTask(ZiDian activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 111;
        this.handler.sendMessage(message);
    }
}
