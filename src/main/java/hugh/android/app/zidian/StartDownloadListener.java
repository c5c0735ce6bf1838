/*
 * Starts GetVoice's downloader thread and disables the button, because a Thread can be started
 * only once.
 */
package hugh.android.app.zidian;

import android.view.View;

final class StartDownloadListener implements View.OnClickListener {
    final GetVoice voice;
    StartDownloadListener(GetVoice voice) {
        this.voice = voice;
    }
    public final void onClick(View view) {
        this.voice.downloader.start();
        view.setEnabled(false);
    }
}
