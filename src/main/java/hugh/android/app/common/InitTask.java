/*
 * Background task that sleeps for ten seconds and then calls the splash activity's leaveSplash on
 * the main thread. An interrupt only ends the wait early.
 */
package hugh.android.app.common;

import android.os.AsyncTask;

final class InitTask extends AsyncTask {
	final SplashActivity activity;

	InitTask(SplashActivity activity) {
		this.activity = activity;
	}

	private static Void delayTenSeconds() {
		try {
			Thread.sleep(10000L);
		} catch (InterruptedException e) {
		}
		return null;
	}

	protected final Object doInBackground(Object... params) {
		return delayTenSeconds();
	}

	@Override
	protected final void onPostExecute(Object result) {
		this.activity.leaveSplash();
	}
}
