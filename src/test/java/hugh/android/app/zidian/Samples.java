package hugh.android.app.zidian;

import android.content.Context;

import hugh.android.app.common.AppHelper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.concurrent.Callable;

import org.robolectric.shadows.ShadowLooper;

/**
 * Test support: the sample dictionary made ready as ZiDian's first start makes it, and waiting
 * for background tasks. Robolectric gives each test new folders, so the static handles are reset.
 */
public final class Samples {
	private Samples() {
	}

	public static void openDictionary(Context context) throws Exception {
		// Cleared first so getInstance picks a path in this test's folders, not one kept from an
		// earlier test.
		AppHelper.instance = null;
		DictDatabase.close();
		DictDatabase.dbPath = null;
		DictDatabase.getInstance(context);
		FileOutputStream out = new FileOutputStream(DictDatabase.dbPath);
		byte[] buffer = new byte[8192];
		// Four parts, x0 to x3, joined in order.
		for (int i = 0; i <= 3; i++) {
			InputStream in = context.getAssets().open("x" + i);
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
		}
		out.close();
		DictDatabase.open();
	}

	/** Runs the main looper until the condition holds (background tasks run meanwhile). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after about 500 × 20 ms, so 10 s.
		for (int i = 0; i < 500; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("timed out");
	}
}
