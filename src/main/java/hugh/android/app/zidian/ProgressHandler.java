/*
 * Runs on the handler's thread and sets GetVoice's progress bar to the "total" int in each
 * message's data bundle. A message without that key sets the bar to 0.
 */
package hugh.android.app.zidian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import hugh.android.app.common.FontUtil;

final class ProgressHandler extends Handler {
    ProgressHandler(GetVoice voice) {
        this.voice = voice;
    }

    final GetVoice voice;

    public final void handleMessage(Message message) {
        Bundle data = message.getData();
        int total = data.getInt("total");
        this.voice.progressBar.setProgress(total);
        FontUtil.doNothing();
    }
}
