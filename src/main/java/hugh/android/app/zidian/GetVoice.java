/*
 * Screen for downloading pinyin voice files in bulk: a PinyinLoaderThread is built with this
 * activity and a ProgressHandler, and the start and back buttons drive it through their listeners.
 * The static downloadVoice fetches a single file over HTTP, named by its pinyin string, into a
 * folder on the storage card, and skips files that already exist.
 */
package hugh.android.app.zidian;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ProgressBar;

import hugh.android.app.common.FontUtil;
import hugh.android.app.common.MyActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class GetVoice extends MyActivity {
	Context context;
	PinyinLoaderThread downloader;
	ProgressBar progressBar;
	/**
	 * Created when the field is initialised, before onCreate, so it exists when it is passed to
	 * the download thread.
	 */
	final Handler handler = new ProgressHandler(this);
		

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.get_voice);
	    context = this;
	    progressBar = (ProgressBar) findViewById(R.id.progress);
	    progressBar.setMax(2064);
		progressBar.setProgress(100);
		// The thread is only constructed here; StartDownloadListener and StopDownloadListener
		// control it.
		downloader = new PinyinLoaderThread(this, handler);
		Button startButton = (Button) findViewById(R.id.startDownload);
		Button goBackButton = (Button) findViewById(R.id.goBack);	
		startButton.setOnClickListener(new StartDownloadListener(this));
		goBackButton.setOnClickListener(new StopDownloadListener(this));
	}
	
	/**
	 * The same py string is the last part of the URL and the local file name. Failures are printed
	 * and swallowed, so a caller can only tell success by whether the file is present.
	 */
	public static void downloadVoice(String py) {
		String urlStr = "http://dir.eguidedog.net/ekho/pinyin/".concat(py);
	
		InputStream input = null;
		OutputStream output = null;
		File file = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
			// Saved in the folder where PinyinLoaderThread looks for the voice files.
			file = new File(FontUtil.getSdCardPath() + "/ekho/ekho-data/pinyin/" + py);
			file.getParentFile().mkdirs();
			input = conn.getInputStream();
			// An existing file ends the call early; the finally block still closes the opened
			// input stream.
			if (file.exists()) {
				System.out.println("exits");
				return;
			}
			file.createNewFile();
			output = new FileOutputStream(file);
			// Copies the response in chunks of up to 1024 bytes, writing only the len bytes each
			// read returned.
			byte[] buffer = new byte[1024];
			int len;
			while ((len = input.read(buffer)) != -1) {
				output.write(buffer, 0, len);
			}
			output.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// A part-written file is deleted, so the next run fetches it again instead of
			// skipping it as present.
			if (output != null) {
				file.delete();
			}
		} finally {
			try {
				if (output != null) {
					output.close();
				}
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
			}
		}
	}

} // end class
