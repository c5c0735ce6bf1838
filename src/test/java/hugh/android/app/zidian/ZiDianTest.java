/*
 * Exercises the main search screen end to end under Robolectric: the first-start permission and
 * dictionary copy, the six search modes both typed and picked from grids, the input checks, the
 * section index, the menus and the banner. start() clears the clipboard flag and the static
 * resultIds. It then either grants permissions and opens the sample dictionary, or drops every
 * database handle so the screen must copy one itself. Helpers type into searchInput, press action
 * and wait until the ViewFlipper shows page 2, the results, reading rows straight from the
 * adapters.
 */
package hugh.android.app.zidian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.umeng.analytics.MobclickAgent;

import hugh.android.app.common.AboutMe;
import hugh.android.app.common.AppHelper;
import hugh.android.app.common.AppInfo;
import hugh.android.app.common.SetActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ZiDianTest {
	/**
	 * Granted by grant(). Until then the first start shows the missing-permission dialog.
	 */
	private static final String[] PERMS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE };

	private static ZiDian start(Intent intent, boolean sample) throws Exception {
		AppInfo.readClipboard = false;
		// resultIds is static and would otherwise keep the results of an earlier test.
		ZiDian.resultIds = null;
		if (sample) {
			grant();
			Samples.openDictionary(RuntimeEnvironment.getApplication());
		} else {
			// With no helper, no open database and no path, the screen finds no dictionary and
			// takes the first-start path.
			AppHelper.instance = null;
			DictDatabase.close();
			DictDatabase.dbPath = null;
		}
		ZiDian zd = Robolectric.buildActivity(ZiDian.class, intent).setup().get();
		// Runs the work that startup posted, such as a search from typed or passed text.
		ShadowLooper.idleMainLooper();
		return zd;
	}

	private static ZiDian start() throws Exception { return start(new Intent(), true); }

	private static void grant() { shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS); }

	private static void type(ZiDian zd, String s) {
		((TextView) zd.findViewById(R.id.searchInput)).setText(s);
	}

	private static void click(ZiDian zd, int id) { zd.findViewById(id).performClick(); }

	private static String text(ZiDian zd, int id) {
		return ((TextView) zd.findViewById(id)).getText().toString();
	}

	private static ListView list(ZiDian zd, int id) { return (ListView) zd.findViewById(id); }

	private static int page(ZiDian zd) {
		// The flipper child in view: 1 is the picker and 2 is the results.
		return ((ViewFlipper) zd.findViewById(R.id.searchOptions)).getDisplayedChild();
	}

	/**
	 * Builds the row straight from the adapter without layout, so rows off screen can be read
	 * without scrolling.
	 */
	private static View row(ListView list, int row) { return list.getAdapter().getView(row, null, list); }

	private static String label(Object item) {
		// Result and cell items are either maps keyed by "zi" or plain values such as section
		// titles.
		return item instanceof Map ? (String) ((Map<?, ?>) item).get("zi") : String.valueOf(item);
	}

	private static List<String> labels(Adapter a) {
		List<String> out = new ArrayList<String>();
		// A null adapter counts as an empty list.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			out.add(label(a.getItem(i)));
		}
		return out;
	}

	private static GridView grid(ListView list, int row) {
		return (GridView) row(list, row).findViewById(R.id.grid);
	}

	private static List<String> cells(ListView list, int row) { return labels(grid(list, row).getAdapter()); }

	private static List<String> titles(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((TextView) row(list, i).findViewById(R.id.title)).getText().toString());
		}
		return out;
	}

	private static void tap(ListView list, int row, String... cells) {
		GridView grid = grid(list, row);
		for (String cell : cells) {
			// Cells are looked up afresh for each tap, and each must exist before it is clicked.
			int pos = cells(list, row).indexOf(cell);
			assertTrue(cell, pos >= 0);
			grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
		}
	}

	private static List<String> results(ZiDian zd) { return labels(list(zd, R.id.resultList).getAdapter()); }

	private static List<String> go(ZiDian zd) throws Exception {
		click(zd, R.id.action);
		Samples.waitFor(() -> page(zd) == 2);
		return results(zd);
	}

	private static List<String> search(ZiDian zd, int mode, String input, int count) throws Exception {
		click(zd, mode);
		type(zd, input);
		click(zd, R.id.action);
		// Waits for the expected count as well, so the call returns only once that many results
		// have loaded.
		Samples.waitFor(() -> page(zd) == 2 && results(zd).size() == count);
		return results(zd);
	}

	private static List<String> pick(ZiDian zd, int mode, int row, String cell) throws Exception {
		click(zd, mode);
		tap(list(zd, R.id.characterList), row, cell);
		Samples.waitFor(() -> page(zd) == 2);
		return titles(list(zd, R.id.resultList));
	}

	private static void key(ZiDian zd, int code) {
		zd.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
	}

	/**
	 * getNextStartedActivity removes the Intent it returns, so each call sees the next one, or
	 * null.
	 */
	private static Intent started(ZiDian zd) { return shadowOf(zd).getNextStartedActivity(); }

	// first start asks permission 7 (设置 opens app settings, 忽略 closes), then copies behind the loading dialog
	@Test
	public void firstStartAsksPermissionAndCopiesDictionary() throws Exception {
		ZiDian zd = start(new Intent(), false);
		// The first started Intent names no component class.
		assertNull(started(zd).getComponent());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("缺少必要权限!", shadowOf(ask).getTitle().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent settings = started(zd);
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// 设置 opens this app's details page in system settings, through a package URI.
		assertEquals("package:" + zd.getPackageName(), settings.getDataString());
		// A second instance shows the dialog again, and 忽略 only closes it: nothing besides the
		// component-less Intent is started.
		ZiDian other = Robolectric.buildActivity(ZiDian.class).setup().get();
		AlertDialog ask2 = (AlertDialog) ShadowDialog.getLatestDialog();
		ask2.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(ask2.isShowing());
		assertNull(started(other).getComponent());
		assertNull(started(other));
		ShadowActivity.PermissionsRequest asked = shadowOf(zd).getLastRequestedPermission();
		// The permissions are requested with code 7, and the copy waits behind the loading dialog.
		assertEquals(7, asked.requestCode);
		assertTrue(zd.loadingDialog.isShowing());
		assertFalse(DictDatabase.exists());
		grant();
		// An all-zero result array means every permission was granted, since PERMISSION_GRANTED is
		// 0. That starts the copy.
		zd.onRequestPermissionsResult(7, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
		Samples.waitFor(() -> !zd.loadingDialog.isShowing());
		assertTrue(DictDatabase.isOpen());
		// Once the dictionary exists, a new instance shows no loading dialog.
		ZiDian later = Robolectric.buildActivity(ZiDian.class).create().get();
		assertFalse(later.loadingDialog.isShowing());
	}

	// a copy that cannot write the dictionary shows the error report and opens nothing
	@Test
	public void failedCopyShowsErrorReport() throws Exception {
		start(new Intent(), false);
		grant();
		// The database path points into a folder that does not exist, so writing the copy fails.
		DictDatabase.dbPath = new File(RuntimeEnvironment.getApplication().getFilesDir(), "missing/zidian.db").getPath();
		ZiDian zd = Robolectric.buildActivity(ZiDian.class).setup().get();
		Samples.waitFor(() -> !zd.loadingDialog.isShowing());
		AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(zd.getString(R.string.error_report), shadowOf(report).getTitle().toString());
		assertFalse(DictDatabase.isOpen());
	}

	// typed hanzi search on their own, one row each in typed order; one match by the button opens Basic
	@Test
	public void hanziSearch() throws Exception {
		ZiDian zd = start();
		// Typing alone starts the search, so no action click is needed here.
		type(zd, "语人好");
		Samples.waitFor(() -> page(zd) == 2 && results(zd).size() == 3);
		assertEquals(Arrays.asList("语", "人", "好"), results(zd));
		View first = row(list(zd, R.id.resultList), 0);
		String shown = "";
		for (int id : new int[] { R.id.zi_, R.id.bihua_, R.id.pinyin_, R.id.bushou_, R.id.wb_ }) {
			shown += ((TextView) first.findViewById(id)).getText() + " ";
		}
		// The first row shows character, strokes, reading, radical and wubi code, joined here with
		// spaces.
		assertEquals("语 9 yǔ 讠 YGKG ", shown);
		assertEquals("汉字查询结果 (共3)", text(zd, R.id.textView1));
		type(zd, "好");
		// With a single character typed, the action button opens its entry directly instead of
		// listing it.
		click(zd, R.id.action);
		Samples.waitFor(() -> shadowOf(zd).peekNextStartedActivity() != null);
		Intent basic = started(zd);
		assertEquals(Basic.class.getName(), basic.getComponent().getClassName());
		assertEquals(23, basic.getIntExtra("id", 0));
	}

	// a "zi" extra searches at start; with readClipboard the clipboard's hanzi fill the box
	@Test
	public void ziExtraAndClipboard() throws Exception {
		// The "zi" extra is searched at start. 妈 is one match, so Basic opens with id 24.
		ZiDian fromOutside = start(new Intent().putExtra("zi", "妈"), true);
		Samples.waitFor(() -> shadowOf(fromOutside).peekNextStartedActivity() != null);
		assertEquals(24, started(fromOutside).getIntExtra("id", 0));
		ClipboardManager clip = (ClipboardManager) fromOutside.getSystemService(Context.CLIPBOARD_SERVICE);
		for (String copied : new String[] { "你好", "hello" }) {
			clip.setPrimaryClip(ClipData.newPlainText("t", copied));
			// readClipboard is read when the screen is created, so it is set only around the build
			// and cleared again.
			AppInfo.readClipboard = true;
			ZiDian zd = Robolectric.buildActivity(ZiDian.class).setup().get();
			AppInfo.readClipboard = false;
			// Copied hanzi fill the box, while copied "hello" leaves it empty.
			assertEquals(copied.equals("hello") ? "" : copied, text(zd, R.id.searchInput));
		}
	}

	// pinyin picker: first letters with their syllables; a syllable lists its characters by stroke count
	@Test
	public void pinyinPickerAndTypedSyllable() throws Exception {
		ZiDian zd = start();
		click(zd, R.id.radio2);
		ListView picker = list(zd, R.id.characterList);
		// The picker has 23 first-letter sections, and index 11 is m.
		assertEquals(23, picker.getAdapter().getCount());
		assertEquals("m", titles(picker).get(11));
		assertTrue(cells(picker, 11).containsAll(Arrays.asList("ma", "mang", "men")));
		// Picking ma lists sections by stroke count: 马 under 3画, and 吗 and 妈 under 6画.
		assertEquals(Arrays.asList("3画", "6画"), pick(zd, R.id.radio2, 11, "ma"));
		assertEquals(Arrays.asList("吗", "妈"), cells(list(zd, R.id.resultList), 1));
		assertEquals("拼音 - ma", text(zd, R.id.textView1));
		assertEquals(Arrays.asList("马", "吗", "妈"), search(zd, R.id.radio2, "ma", 3));
		assertEquals("按拼音查询 (共3)", text(zd, R.id.textView1));
	}

	// radical picker by stroke count; a radical lists its characters by stroke count; typed radical
	@Test
	public void radicalPickerAndTypedRadical() throws Exception {
		ZiDian zd = start();
		click(zd, R.id.radio3);
		ListView picker = list(zd, R.id.characterList);
		// Thirteen stroke-count sections of radicals, with index 2 being 3画.
		assertEquals(13, picker.getAdapter().getCount());
		assertEquals("3画", titles(picker).get(2));
		assertEquals(Arrays.asList("3画", "6画", "8画"), pick(zd, R.id.radio3, 2, "女"));
		// Section 2 of the results is 8画, holding 姐 and 姓.
		assertEquals(Arrays.asList("姐", "姓"), cells(list(zd, R.id.resultList), 2));
		assertEquals(Arrays.asList("汉", "江", "没", "河", "海"), search(zd, R.id.radio3, "氵", 5));
		assertEquals("按部首查询 (共5)", text(zd, R.id.textView1));
	}

	// stroke-count grid; a count lists its characters by radical; typed count
	@Test
	public void strokeCountGridAndTypedCount() throws Exception {
		ZiDian zd = start();
		click(zd, R.id.radio4);
		// The stroke-count picker is one grid of 30 counts.
		assertEquals(30, cells(list(zd, R.id.characterList), 0).size());
		assertEquals(Arrays.asList("一部", "人部", "大部", "口部", "女部", "子部", "马部"),
				pick(zd, R.id.radio4, 0, "3"));
		assertEquals(Arrays.asList("三", "上", "下"), cells(list(zd, R.id.resultList), 0));
		assertEquals(Arrays.asList("三", "上", "下", "个", "大", "口", "女", "子", "马"),
				search(zd, R.id.radio4, "3", 9));
		assertEquals("按笔画查询 (共9)", text(zd, R.id.textView1));
	}

	// wubi key pad appends letters, 删 deletes the last; the search finds by code
	@Test
	public void wubiKeyPadSearch() throws Exception {
		ZiDian zd = start();
		click(zd, R.id.radio5);
		// 删 removes the last letter, so k, v, 删 leaves just k, which is then searched as a prefix.
		tap(list(zd, R.id.characterList), 0, "k", "v", "删");
		assertEquals("k", text(zd, R.id.searchInput));
		assertEquals(Arrays.asList("口", "中", "叶", "吗", "听"), go(zd));
		assertEquals("五笔查询结果 (共5)", text(zd, R.id.textView1));
	}

	// stroke pad, 3 or more strokes, finds characters by stroke order
	@Test
	public void strokeOrderPadSearch() throws Exception {
		ZiDian zd = start();
		click(zd, R.id.radio6);
		// 丿 is deleted and 一 added, leaving 丶丶一. That is the opening of the five 氵 characters.
		tap(list(zd, R.id.characterList), 0, "丶", "丶", "丿", "删", "一");
		assertEquals("丶丶一", text(zd, R.id.searchInput));
		assertEquals(Arrays.asList("汉", "江", "没", "河", "海"), go(zd));
		assertEquals("笔顺查询结果 (共5)", text(zd, R.id.textView1));
	}

	// each mode's check shows its message and runs no search; a search finding nothing says so
	@Test
	public void wrongInputIsRefused() throws Exception {
		ZiDian zd = start();
		int[] modes = { R.id.radio1, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4, R.id.radio5,
				R.id.radio5, R.id.radio6, R.id.radio6 };
		// Inputs paired with modes and messages: empty and Latin input for hanzi, a non-syllable,
		// a non-radical, 31 strokes (30 passes below), a digit in wubi, a z code, only two
		// strokes, and a letter among strokes.
		String[] inputs = { "", "abc", "xyz", "x", "31", "a1", "zzzz", "一丨", "一a丨" };
		int[] messages = { R.string.hint_hanzi, R.string.err_hanzi, R.string.err_pinyin, R.string.err_bushou,
				R.string.err_bihua, R.string.err_wubi, R.string.err_wubi_z, R.string.hint_bishun,
				R.string.err_bishun };
		for (int i = 0; i < modes.length; i++) {
			click(zd, modes[i]);
			String title = text(zd, R.id.textView1);
			type(zd, inputs[i]);
			click(zd, R.id.action);
			assertEquals(zd.getString(messages[i]), ShadowToast.getTextOfLatestToast());
			// Gives a search that had started time to post, before the unchanged title and page
			// are checked.
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
			assertEquals(title, text(zd, R.id.textView1));
			assertTrue(page(zd) != 2);
		}
		click(zd, R.id.radio4);
		// 30 passes the check but matches nothing, so the title and a toast both show
		// nothing_matched.
		type(zd, "30");
		click(zd, R.id.action);
		String none = zd.getString(R.string.nothing_matched);
		Samples.waitFor(() -> none.equals(text(zd, R.id.textView1)));
		assertEquals(none, ShadowToast.getTextOfLatestToast());
	}

	// a section title opens the section index; a tap scrolls there and the hint follows
	@Test
	public void sectionIndexScrollsToSection() throws Exception {
		ZiDian zd = start();
		click(zd, R.id.radio3);
		ListView picker = list(zd, R.id.characterList);
		ListView index = list(zd, R.id.suggestList);
		// Tapping a section title opens the section index over the list.
		row(picker, 0).findViewById(R.id.title).performClick();
		assertEquals(View.VISIBLE, index.getVisibility());
		assertEquals(13, index.getAdapter().getCount());
		index.performItemClick(null, 5, 5);
		assertEquals(View.GONE, index.getVisibility());
		ShadowLooper.idleMainLooper();
		// Picking index row 5 scrolls the picker to section 5, and the status text follows with
		// 6画.
		assertEquals(5, picker.getFirstVisiblePosition());
		assertEquals("6画", text(zd, R.id.statusText));
		pick(zd, R.id.radio4, 0, "6");
		ListView grid = list(zd, R.id.resultList);
		row(grid, 0).findViewById(R.id.title).performClick();
		// In results grouped by radical, the index row keys are radical labels, and row 3 is 女部.
		assertEquals("女部", label(((Map<?, ?>) index.getAdapter().getItem(3)).get("KEY")));
		index.performItemClick(null, 3, 3);
		ShadowLooper.idleMainLooper();
		assertEquals(3, grid.getFirstVisiblePosition());
		assertEquals("女部", text(zd, R.id.statusText));
	}

	// back from results returns to the picker; menu key, menu button and overlay touch; menu rows
	@Test
	public void backAndOverlayMenu() throws Exception {
		ZiDian zd = start();
		pick(zd, R.id.radio3, 2, "女");
		key(zd, KeyEvent.KEYCODE_BACK);
		// Back from the results returns to the picker page, with the title losing its count.
		assertEquals(1, page(zd));
		assertEquals("按部首查询", text(zd, R.id.textView1));
		View overlay = zd.findViewById(R.id.overlay);
		key(zd, KeyEvent.KEYCODE_MENU);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// The menu key toggles the overlay, and hintButton opens it again.
		key(zd, KeyEvent.KEYCODE_MENU);
		assertEquals(View.GONE, overlay.getVisibility());
		click(zd, R.id.hintButton);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// a tap on the overlay over a picker cell only hides the menu
		int[] at = new int[2];
		// Lays out the picker so the cell's window location is valid.
		ShadowLooper.idleMainLooper();
		((GridView) list(zd, R.id.characterList).getChildAt(0).findViewById(R.id.grid)).getChildAt(0)
				.getLocationInWindow(at);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			zd.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 5, at[1] + 5, 0));
		}
		// Runs any delayed click handling. The unchanged title then shows the cell was not picked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, overlay.getVisibility());
		assertEquals("按部首查询", text(zd, R.id.textView1));
		ListView menu = list(zd, R.id.menu);
		Class<?>[] screens = { FActivity.class, SetActivity.class, AboutMe.class };
		for (int i = 0; i < 3; i++) {
			click(zd, R.id.hintButton);
			// Menu rows 0 to 2 open favourites, settings and about, and each hides the overlay.
			menu.performItemClick(row(menu, i), i, i);
			assertEquals(screens[i].getName(), started(zd).getComponent().getClassName());
			assertEquals(View.GONE, overlay.getVisibility());
		}
		// Row 3 opens the agreement dialog instead of a screen.
		menu.performItemClick(row(menu, 3), 3, 3);
		AlertDialog agreement = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(agreement.isShowing());
		assertEquals(zd.getString(R.string.agreement_dialog_title), shadowOf(agreement).getTitle().toString());
	}

	// banner shows when an ad arrives, a click closes it; the timer closes it after 240 s
	@Test
	public void bannerShowsAndCloses() throws Exception {
		ZiDian zd = start();
		Samples.waitFor(() -> zd.adContainer.getVisibility() == View.VISIBLE);
		// While the banner shows, the root view is padded at the bottom by the banner height.
		assertEquals(ZiDian.getBannerHeight(zd), zd.findViewById(R.id.root).getPaddingBottom());
		// A tick before the time limit leaves the banner in place.
		new TimerTickTask(zd, new AdTimerHandler(zd)).run();
		Thread.sleep(100);
		ShadowLooper.idleMainLooper();
		assertEquals(View.VISIBLE, zd.adContainer.getVisibility());
		MobclickAgent.events.clear();
		new BannerAdListener(zd).onADClicked();
		Samples.waitFor(() -> zd.adContainer.getVisibility() == View.GONE);
		// A click records the banner event and closes the banner, and the padding returns to 0.
		assertTrue(MobclickAgent.events.contains("event:" + BannerAdListener.BANNER_AD_CLICK));
		assertEquals(0, zd.findViewById(R.id.root).getPaddingBottom());
		ZiDian later = start();
		Samples.waitFor(() -> later.adContainer.getVisibility() == View.VISIBLE);
		// Moves the static start time back 241 seconds, so the next tick sees more than 240
		// seconds gone.
		ZiDian.startTime -= 241000;
		new TimerTickTask(later, new AdTimerHandler(later)).run();
		Samples.waitFor(() -> later.adContainer.getVisibility() == View.GONE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("温馨提示：广告已关闭"));
		// Closing by timer also releases the banner view.
		assertNull(later.bannerView);
		ActivityController<ZiDian> closing = Robolectric.buildActivity(ZiDian.class).setup();
		ZiDian gone = closing.destroy().get();
		// After destroy, adTimer refuses new tasks, and scheduling one throws
		// IllegalStateException.
		assertThrows(IllegalStateException.class,
				() -> gone.adTimer.schedule(new TimerTickTask(gone, new AdTimerHandler(gone)), 1000L));
	}
}
