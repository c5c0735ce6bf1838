/*
 * Background loop that reads file names line by line from the pinyin.list asset. Each name missing
 * under the SD card's ekho/ekho-data/pinyin folder is downloaded through GetVoice.downloadVoice.
 * Every fifth count, it posts the file name and the running count to the given handler. Setting
 * the stopped flag from another thread ends the loop before the next line.
 */
package hugh.android.app.zidian;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import hugh.android.app.common.FontUtil;

final class PinyinLoaderThread extends Thread {
    final GetVoice voice;
    /**
     * volatile, so a write from the UI thread, as StopDownloadListener makes, is seen by this
     * thread without locking.
     */
    public volatile boolean stopped = false;
    private Handler handler;

    public PinyinLoaderThread(GetVoice voice, Handler handler) {
        this.voice = voice;
        this.handler = handler;
    }

    public final void run() {
        // The stop flag is checked here and before each file, so stop ends the loop.
        if (this.stopped)
            this.stop();

        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(this.voice.context.getAssets().open("pinyin.list")));
            try {
                String file = null;
                int count = 1;
                while (!this.stopped && (file = reader.readLine()) != null)
                {
                    count++;
                    String target = FontUtil.getSdCardPath() + "/ekho/ekho-data/pinyin/" + file;
                    if (count % 5 == 0) {
                        Bundle bundle = new Bundle();
                        bundle.putString("filename", file);
                        bundle.putInt("total", count);
                        Message message = this.handler.obtainMessage();
                        message.setData(bundle);
                        this.handler.sendMessage(message);
                    }

                    if (!new File(target).exists()) {
                        FontUtil.doNothing();
                        GetVoice.downloadVoice(file);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
