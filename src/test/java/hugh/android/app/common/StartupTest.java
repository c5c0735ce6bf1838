/*
 * Robolectric tests of startup and the shared screens: the first-run agreement at the splash, the
 * colour settings, the about screen, the error report and two dialogs. reset puts back every
 * static the tests depend on (AppInfo settings, the launched flag, the helper singleton, the
 * dictionary and the analytics fields), because statics outlive one test in the same process.
 * mainScreen opens the sample dictionary and grants permissions before building ZiDian. menuRow,
 * click and waitOutInitTasks drive that screen and flush queued work so the assertions see its
 * results.
 */
package hugh.android.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import hugh.android.app.zidian.Basic;
import hugh.android.app.zidian.DictDatabase;
import hugh.android.app.zidian.Samples;
import hugh.android.app.zidian.ZiDian;
import hugh.android.app.zidian.ZiList;

import java.net.URLDecoder;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class StartupTest {
	private Application app;

	@Before
	public void reset() {
		// reset runs before each test, so every test starts as a first launch: firstRun is true
		// and launched is false.
		app = RuntimeEnvironment.getApplication();
		AppInfo.textSize = 18f;
		AppInfo.textColor = 0xFF000000;
		AppInfo.backgroundColor = 0xFFFFFFFF;
		AppInfo.readClipboard = false;
		AppInfo.useTraditional = false;
		AppInfo.firstRun = true;
		AppInfo.newWords.clear();
		AppInfo.debugInfo.clear();
		SplashActivity.launched = false;
		AppHelper.instance = null;
		// Closing DictDatabase and clearing dbPath makes the next use open the dictionary afresh.
		// A test that never calls Samples.openDictionary therefore has no dictionary.
		DictDatabase.close();
		DictDatabase.dbPath = null;
		ZiDian.resultIds = null;
		MobclickAgent.events.clear();
		MobclickAgent.pageMode = null;
		UMConfigure.initialized = false;
	}

	private ActivityController<ZiDian> mainScreen() throws Exception {
		// Permissions are granted before ZiDian is set up, so it starts without asking for them.
		// The looper is idled afterwards so its posted startup work has run.
		Samples.openDictionary(app);
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		ActivityController<ZiDian> main = Robolectric.buildActivity(ZiDian.class,
				new Intent(app, ZiDian.class)).setup();
		ShadowLooper.idleMainLooper();
		return main;
	}

	/**
	 * Returns the activity started by that menu row, or null when the row shows a dialog instead.
	 * Row 1 opens settings, row 2 opens about, and row 3 shows the agreement.
	 */
	private static Intent menuRow(ZiDian main, int row) {
		((ListView) main.findViewById(R.id.menu)).performItemClick(null, row, row);
		ShadowLooper.idleMainLooper();
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Presses the button, then runs posted work so the listener's effects can be checked.
	 */
	private static void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		ShadowLooper.idleMainLooper();
	}

	// InitTask's 10 s timers run on AsyncTask's serial executor; no later task may queue behind them
	private static void waitOutInitTasks() throws Exception {
		// The countdown joins the serial executor's queue and runs only after every task already
		// there. await therefore returns once the earlier init tasks are done, failing after 40 s.
		CountDownLatch initTasksDone = new CountDownLatch(1);
		AsyncTask.SERIAL_EXECUTOR.execute(initTasksDone::countDown);
		assertTrue(initTasksDone.await(40, TimeUnit.SECONDS));
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Expects a ColorDrawable background; any other background throws ClassCastException.
	 */
	private static int background(View view) {
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	// first run asks until 同意 (it starts analytics, the ad stand-in, ZiDian once); later runs go straight on
	@Test
	public void splashAgreementThenStraightOn() throws Exception {
		// The package manager's launch intent is the one the home screen would send.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		SplashActivity first = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(agreement.isShowing());
		assertEquals("暂不使用", agreement.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// The button text cannot show its listener, so the test reads AlertDialog's internal
		// controller by reflection to check that the negative button's message carries
		// ExitClickListener.
		Object alert = ReflectionHelpers.getField(agreement, "mAlert");
		Message negative = ReflectionHelpers.getField(alert, "mButtonNegativeMessage");
		assertTrue(negative.obj instanceof ExitClickListener);
		// Before 同意, analytics is not initialised and the stored firstRun is still true.
		assertFalse(UMConfigure.initialized);
		assertTrue(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("firstRun", true));
		// A second launch while the first dialog is up shows a new dialog of its own, so the app
		// keeps asking until the user agrees.
		Robolectric.buildActivity(SplashActivity.class, launch).setup();
		AlertDialog again = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(again.isShowing());
		assertNotSame(agreement, again);

		// Agreeing on the first dialog stores firstRun false, starts analytics in LEGACY_AUTO page
		// mode, starts ZiDian and finishes that splash.
		click(agreement, DialogInterface.BUTTON_POSITIVE);
		assertFalse(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("firstRun", true));
		assertFalse(agreement.isShowing());
		assertTrue(UMConfigure.initialized);
		assertEquals(MobclickAgent.PageMode.LEGACY_AUTO, MobclickAgent.pageMode);
		assertEquals(ZiDian.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
		assertTrue(first.isFinishing());

		// Only the in-memory flags are reset; the stored preference is now false. The next splash
		// therefore shows no new dialog, which is why the latest dialog is still the earlier one,
		// and it starts analytics and ZiDian at once.
		SplashActivity.launched = false;
		AppInfo.firstRun = true;
		UMConfigure.initialized = false;
		SplashActivity later = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertSame(again, ShadowDialog.getLatestDialog());
		assertTrue(UMConfigure.initialized);
		ShadowLooper.idleMainLooper();
		assertEquals(ZiDian.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());

		// Once the init tasks have run out, neither splash starts another screen, so each one
		// opened ZiDian exactly once.
		waitOutInitTasks();
		assertNull(shadowOf(first).getNextStartedActivity());
		assertNull(shadowOf(later).getNextStartedActivity());
	}

	// each colour button previews its scheme; the saved choice shows on the main screen on resume
	@Test
	public void colourSchemeSavedAndShownOnResume() throws Exception {
		ActivityController<ZiDian> main = mainScreen();
		Intent settings = menuRow(main.get(), 1);
		assertEquals(SetActivity.class.getName(), settings.getComponent().getClassName());
		// The main screen is paused so that the later resume reapplies colours, as it does when
		// the user returns from settings.
		main.pause();
		SetActivity set = Robolectric.buildActivity(SetActivity.class, settings).setup().get();
		View preview = set.findViewById(R.id.preview);
		TextView previewText = (TextView) set.findViewById(R.id.previewText);
		// l3 is clicked last, so its scheme is the one saved; the other buttons only exercise the
		// preview.
		for (int id : new int[] { R.id.l1, R.id.l2, R.id.l4, R.id.l6, R.id.l3 }) {
			Button button = (Button) set.findViewById(id);
			button.performClick();
			assertEquals(background(button), background(preview));
			assertEquals(button.getCurrentTextColor(), previewText.getCurrentTextColor());
		}
		int bg = app.getResources().getColor(R.color.l3_bg);
		int text = app.getResources().getColor(R.color.l3_text);
		set.findViewById(R.id.settingSave).performClick();
		assertEquals("设置已保存", ShadowToast.getTextOfLatestToast());
		assertTrue(set.isFinishing());

		main.resume();
		assertEquals(bg, background(main.get().findViewById(R.id.root)));
		assertEquals(text, ((TextView) main.get().findViewById(R.id.app_title)).getCurrentTextColor());
		// Zeroing the fields and calling load again shows that the colours were written to
		// preferences, not only held in AppInfo.
		AppInfo.backgroundColor = 0;
		AppInfo.textColor = 0;
		AppInfo.load(app);
		assertEquals(bg, AppInfo.backgroundColor);
		assertEquals(text, AppInfo.textColor);
	}

	// about screen: name and version, mail and website, the toasts with no such app, back
	@Test
	public void aboutScreenButtons() throws Exception {
		Intent about = menuRow(mainScreen().get(), 2);
		assertEquals(AboutMe.class.getName(), about.getComponent().getClassName());
		AboutMe screen = Robolectric.buildActivity(AboutMe.class, about).setup().get();
		// The about screen shows the app name and version.
		assertEquals("汉语字典 V1.0", ((TextView) screen.findViewById(R.id.aboutName)).getText().toString());

		screen.findViewById(R.id.aboutMail).performClick();
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@app.example?subject=汉语字典安卓版_V1.0",
				URLDecoder.decode(mail.getDataString(), "UTF-8"));
		screen.findViewById(R.id.aboutWebsite).performClick();
		Intent site = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.dictionary-app.example", site.getDataString());

		// From here, an intent that no activity resolves makes startActivity fail. The mail and
		// website buttons then fall back to their toasts, and nothing is recorded as started.
		shadowOf(app).checkActivities(true);
		screen.findViewById(R.id.aboutMail).performClick();
		assertEquals("没有找到邮件应用！", ShadowToast.getTextOfLatestToast());
		assertEquals(Gravity.CENTER, ShadowToast.getLatestToast().getGravity());
		screen.findViewById(R.id.aboutWebsite).performClick();
		assertEquals("没有找到浏览器应用！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		screen.findViewById(R.id.aboutBack).performClick();
		assertTrue(screen.isFinishing());
	}

	// a list that fails to load (no dictionary file) shows the error report: cancel, restart (through the
	// splash to the main screen again), copy-and-mail
	@Test
	public void errorReportButtons() throws Exception {
		// No dictionary is opened in this test and reset cleared dbPath, so loading this radical
		// list fails.
		Bundle extras = new Bundle();
		extras.putInt("BPH", 1);
		extras.putString("B", "口");
		extras.putString("title", "部首：口");
		ZiList list = Robolectric.buildActivity(ZiList.class, new Intent(app, ZiList.class).putExtras(extras))
				.setup().get();
		// The report is raised from background loading, so the test polls until a dialog exists.
		Samples.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.error_report), shadowOf(report).getTitle().toString());
		String text = ((TextView) report.findViewById(R.id.txt)).getText().toString();
		assertTrue(text, text.startsWith("错误报告:\n") && text.contains("APP_V:1.0"));

		assertEquals("取消", report.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(report, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(report.isShowing());
		assertNull(shadowOf(list).getNextStartedActivity());

		assertEquals("重新启动", report.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		// These flags mark the app as already launched and agreed, so the splash reached through
		// restart goes straight to ZiDian.
		SplashActivity.launched = true;
		AppInfo.firstRun = false;
		click(report, DialogInterface.BUTTON_NEUTRAL);
		Intent restart = shadowOf(list).getNextStartedActivity();
		assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP lets the restart clear the screens above the splash in the task.
		assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, restart).setup().get();
		ShadowLooper.idleMainLooper();
		assertEquals(ZiDian.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Waits out the init tasks the new splash queued, so work queued later on the serial
		// executor is not held behind their timers.
		waitOutInitTasks();

		assertEquals("复制并发邮件", report.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Copy-and-mail puts the report text on the clipboard and starts a mailto intent. Once
		// activities must resolve, the same button only toasts.
		click(report, DialogInterface.BUTTON_POSITIVE);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(text, clipboard.getText().toString());
		Intent mail = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:support@app.example", mail.getDataString());
		shadowOf(app).checkActivities(true);
		click(report, DialogInterface.BUTTON_POSITIVE);
		assertEquals("没有找到邮件应用！", ShadowToast.getTextOfLatestToast());
	}

	// the agreement dialog from the menu; the message dialog when a download finds no storage
	@Test
	public void agreementAndMessageDialogs() throws Exception {
		ZiDian main = mainScreen().get();
		// Row 3 starts no activity; it shows the agreement dialog, which is read next.
		assertNull(menuRow(main, 3));
		AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.agreement_dialog_title), shadowOf(agreement).getTitle().toString());
		assertEquals(app.getString(R.string.agreement_dialog_message), shadowOf(agreement).getMessage().toString());
		click(agreement, DialogInterface.BUTTON_POSITIVE);
		assertFalse(agreement.isShowing());

		Bundle extras = new Bundle();
		extras.putInt("id", 1);
		extras.putInt("idx", 0);
		// Entry id 1 loads in the background, so the test waits for the headline to fill before it
		// clicks.
		Basic entry = Robolectric.buildActivity(Basic.class, new Intent(app, Basic.class).putExtras(extras))
				.setup().get();
		TextView headline = (TextView) entry.findViewById(R.id.headline_Detail);
		Samples.waitFor(() -> headline.getText().length() > 0);
		// With unresolved intents failing and storage unmounted, the companion button offers a
		// download, and that download then shows the message dialog instead of starting.
		shadowOf(app).checkActivities(true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		entry.findViewById(R.id.btn_guhanyu).performClick();
		AlertDialog download = (AlertDialog) ShadowDialog.getLatestDialog();
		click(download, DialogInterface.BUTTON_POSITIVE);
		AlertDialog message = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(message.isShowing());
		assertEquals(app.getString(R.string.dialog_title), shadowOf(message).getTitle().toString());
		assertEquals(app.getString(R.string.download_exception), shadowOf(message).getMessage().toString());
		assertEquals("关闭", message.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
		click(message, DialogInterface.BUTTON_NEUTRAL);
		assertFalse(message.isShowing());
	}
}
