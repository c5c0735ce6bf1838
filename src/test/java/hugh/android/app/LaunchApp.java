/*
 * Drives the app from a launcher intent through each activity it starts, following the chain one
 * started intent at a time and drawing each window's decor view into a PNG. It stops when nothing
 * more is started or after seven steps, since the counter runs from 3 to 9.
 */
package hugh.android.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import hugh.android.app.common.SplashActivity;
import hugh.android.app.zidian.DictDatabase;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's start under Robolectric: SplashActivity as the home screen launches it, 同意 on a
 * first run, then each screen the app goes on to; a screenshot of each is saved under target/.
 * Run with: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		// setup() runs create, start and resume, so any first-run dialog is already showing when
		// it is read next.
		Activity screen = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
		// On a run where no agreement is pending, the latest dialog may be null or already hidden,
		// and the step is skipped.
		if (agreement != null && agreement.isShowing()) {
			save(agreement.getWindow().getDecorView(), "1-agreement");
			agreement.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}
		// Runs the work posted by the agreement click and by the splash, so the screenshot shows
		// their effect.
		ShadowLooper.idleMainLooper();
		save(screen.getWindow().getDecorView(), "2-splash");
		// Screenshots 1 and 2 are already taken, so the counter starts at 3 and gives each file
		// name its order.
		for (int i = 3; i < 10; i++) {
			Intent next = shadowOf(screen).getNextStartedActivity();
			// An intent with no component is taken as the system permission screen. The test
			// grants the last requested permissions and passes a result array of zeros, which is
			// PERMISSION_GRANTED for each entry.
			if (next != null && next.getComponent() == null) {
				// the system's permission screen: the user allows
				ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
				shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
				screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
						new int[asked.requestedPermissions.length]);
				// Waits up to 100 rounds of 100 ms, ten seconds in all, for the dictionary to
				// open. It idles the main looper each round so callbacks posted by the opening
				// work can run.
				for (int wait = 0; wait < 100 && !DictDatabase.isOpen(); wait++) {
					Thread.sleep(100);
					ShadowLooper.idleMainLooper();
				}
				save(screen.getWindow().getDecorView(), i + "-" + screen.getClass().getSimpleName() + "-ready");
				// The grant may lead the activity to start its next screen, which is read here.
				next = shadowOf(screen).getNextStartedActivity();
			}
			if (next == null) {
				break;
			}
			// Builds the started class from its name with the same intent, so it receives the
			// extras the previous screen put there.
			screen = Robolectric.buildActivity(
					Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
					.setup().get();
			ShadowLooper.idleMainLooper();
			save(screen.getWindow().getDecorView(), i + "-" + screen.getClass().getSimpleName());
		}
		System.out.println("LaunchApp: last screen " + screen.getClass().getName());
	}

	private static void save(View view, String name) throws Exception {
		// Each size is raised to at least 1, because createBitmap rejects zero, which a view that
		// was never laid out reports.
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		// The path is relative to the working directory the tests run in.
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("LaunchApp: saved " + file);
	}
}
