/*
 * Sets the downloader's stopped flag, which its loop checks before reading each next line, and
 * leaves the button enabled.
 */
package hugh.android.app.zidian;

import android.view.View;

final class StopDownloadListener implements View.OnClickListener {
    final GetVoice voice;
    StopDownloadListener(GetVoice voice) {
        this.voice = voice;
    }
    public final void onClick(View view) {
        this.voice.downloader.stopped = true;
        view.setEnabled(true);
    }
}
