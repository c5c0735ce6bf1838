/*
 * Drives the list and grid screens under Robolectric: favourites, the character list, the radical,
 * pinyin and stroke pickers, the radical groups, the new-word list and the voice download. setUp
 * reopens the sample dictionary and clears static state. start() launches a screen. row() brings a
 * position into the laid-out children before a test reads or taps it. basic() and opened() check
 * the Intent that a tap started; opened() then launches that list itself and compares the
 * characters it shows. The download test serves files from a local HTTP server on port 80.
 */
package hugh.android.app.zidian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.*;

import com.sun.net.httpserver.HttpServer;

import hugh.android.app.common.AppHelper;
import hugh.android.app.common.AppInfo;

import java.io.File;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {
	/**
	 * Short names for the dialog button ids that answer() presses.
	 */
	private static final int YES = AlertDialog.BUTTON_POSITIVE, NO = AlertDialog.BUTTON_NEGATIVE;
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// Each test starts from an empty new-word list, simplified script and no restored
		// selection. These are static fields, so values left by another test would change what the
		// screens list.
		Samples.openDictionary(app);
		AppInfo.useTraditional = false;
		AppInfo.newWords.clear();
		SCJListActivity.restoreSelection = false;
	}

	/**
	 * setClassName points the Intent at the screen, even one built with only extras. setup() runs
	 * create, start and resume before the activity is returned.
	 */
	private <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClassName(app, screen.getName())).setup().get();
	}

	private static View row(AbsListView list, int position) {
		// Idling first lets posted adapter updates land before the list is scrolled and laid out.
		ShadowLooper.idleMainLooper();
		list.setSelection(position);
		shadowOf(list).populateItems();
		// getChildAt counts only visible children, so the first visible position is subtracted.
		// For example, position 7 with first visible 5 gives child 2.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static boolean ticked(ListView list, int position) {
		return ((CheckBox) row(list, position).findViewById(R.id.item_check)).isChecked();
	}

	private static List<String> column(AbsListView list, int id) {
		List<String> texts = new ArrayList<>();
		// Every position is scrolled into view in turn, so rows that start off screen are read
		// too.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			texts.add(text(row(list, i), id));
		}
		return texts;
	}

	/**
	 * Returns the first position whose item map holds value under key. There is no upper bound, so
	 * the caller must know the value is in the grid.
	 */
	private static int cell(AdapterView<?> grid, String key, String value) {
		int i = 0;
		while (!value.equals(((Map<?, ?>) grid.getItemAtPosition(i)).get(key))) {
			i++;
		}
		return i;
	}

	// a tap in the middle of the 48dp title bar closes the screen
	private static void closeByTitle(Activity screen, int id) {
		View title = screen.findViewById(id);
		// The bar must be 48dp tall, within half a pixel. At density 2 that means 96 pixels.
		assertEquals(48 * title.getResources().getDisplayMetrics().density, title.getHeight(), 0.5f);
		int[] at = new int[2];
		// The window coordinates of the bar's top-left corner, so the tap can land on its centre.
		title.getLocationInWindow(at);
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// DOWN and then UP go through the decor view, so the touch is hit-tested like a real
			// finger rather than calling performClick on the bar.
			screen.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
					at[0] + title.getWidth() / 2f, at[1] + title.getHeight() / 2f, 0));
		}
		// Lets the finish posted by the click handler run before isFinishing is checked.
		ShadowLooper.idleMainLooper();
		assertTrue(screen.isFinishing());
	}

	private static AlertDialog answer(int button) {
		// Always answers the most recent dialog, so the action that opens it must come just before
		// this call.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		// Runs the work the button's listener posted. The dialog is returned so the caller can
		// still read its message.
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	private static ListView loaded(ZiList screen) throws Exception {
		ListView list = screen.findViewById(R.id.ziListView);
		// ZiList fills its adapter in the background, or finishes when nothing matches. Waiting on
		// either lets the empty case return too.
		Samples.waitFor(() -> list.getAdapter() != null || screen.isFinishing());
		return list;
	}

	private String zis(Intent intent) throws Exception {
		String zis = "";
		for (String line : column(loaded(start(ZiList.class, intent)), R.id.itemText1)) {
			// Each first line starts with the character, as in "女  [3]  [nǚ]", so only its first
			// char is kept.
			zis += line.charAt(0);
		}
		return zis;
	}

	private static void basic(Activity screen, int id) {
		Intent next = shadowOf(screen).getNextStartedActivity();
		// Class name and id are joined so one assertion checks both. For example, Basic with id 23
		// must give the class name followed by 23.
		assertEquals(Basic.class.getName() + id, next.getComponent().getClassName() + next.getIntExtra("id", 0));
	}

	private static Intent ziList(int bph, String key, String value) {
		// BPH picks the kind of list and key names the extra that carries its value. The tests use
		// 1 with B for a radical, 2 with P for pinyin, 3 with H for a stroke count and 4 with N
		// for a stroke order.
		return new Intent().putExtra("BPH", bph).putExtra(key, value).putExtra("title", "t");
	}

	private void opened(Activity screen, int bph, String key, String value, String zis) throws Exception {
		Intent next = shadowOf(screen).getNextStartedActivity();
		// Checks the target screen and its BPH kind together, then the value extra, then launches
		// the list from the same Intent.
		assertEquals(ZiList.class.getName() + bph, next.getComponent().getClassName() + next.getIntExtra("BPH", 0));
		assertEquals(value, next.getStringExtra(key));
		assertEquals(zis, zis(next));
	}

	private void favourites(String... rows) {
		// Creates the static helper for this app before any favourite is added.
		AppHelper.getInstance(app);
		for (int i = 0; i < rows.length; i += 3) {
			// The arguments are read as triples of id, character and pinyin.
			AppHelper.addFavorite(Arrays.copyOfRange(rows, i, i + 3));
		}
	}

	@Test // list, row opens Basic, selection mode, delete ticked
	public void favouritesListOpenTickDelete() throws Exception {
		favourites("23", "好", "hao", "16", "大", "da", "7", "人", "ren");
		FActivity screen = start(FActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.myEntries);
		List<String> names = column(list, R.id.item1);
		// Compared as sets, because the order of favourites is not what is checked here.
		assertEquals(new HashSet<>(Arrays.asList("人", "大", "好")), new HashSet<>(names));
		int hao = names.indexOf("好"), da = names.indexOf("大");
		assertEquals("[hao]", text(row(list, hao), R.id.item_pinyin));
		// The meaning line shows the day the favourite was added, which here is today in UTC.
		assertEquals(LocalDate.now(ZoneOffset.UTC).toString(), text(row(list, hao), R.id.item_meaning));

		row(list, hao).findViewById(R.id.card_container).performClick();
		basic(screen, 23);

		// zhedie switches to selection mode. The toast asks for ticks, and emptyLayout becomes
		// visible until a deletion ends the mode.
		screen.findViewById(R.id.zhedie).performClick();
		assertEquals("请勾选要删除的收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyLayout).getVisibility());
		// In selection mode a tap ticks the row instead of opening it, which is why no activity is
		// started.
		row(list, hao).findViewById(R.id.card_container).performClick();
		row(list, da).findViewById(R.id.card_container).performClick();
		assertTrue(ticked(list, hao) && ticked(list, da));
		assertNull(shadowOf(screen).getNextStartedActivity());
		screen.findViewById(R.id.deleteButton).performClick();
		String asked = shadowOf(answer(YES)).getMessage().toString();
		// The confirmation names each ticked character as "・" plus the character plus a newline.
		// The unticked 人 must not appear.
		assertTrue(asked, asked.contains("・好\n") && asked.contains("・大\n") && !asked.contains("人"));
		assertEquals(Arrays.asList("人"), column(list, R.id.item1));
		// The deletion reaches storage as well, not just the list.
		assertFalse(AppHelper.isFavorite(23));
		assertEquals(View.GONE, screen.findViewById(R.id.emptyLayout).getVisibility());
	}

	@Test // menu key/icon, tick all, untick all, clear all
	public void favouritesMenuAndClearAll() throws Exception {
		favourites("23", "好", "hao", "16", "大", "da");
		FActivity screen = start(FActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.myEntries);
		ListView menu = screen.findViewById(R.id.menu_list);
		View menuLayout = screen.findViewById(R.id.menuLayout);
		// The menu key shows the menu layout. Its first row ticks every favourite, enters
		// selection mode and hides the menu again.
		screen.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, menuLayout.getVisibility());
		menu.performItemClick(row(menu, 0), 0, 0);
		assertEquals(View.GONE, menuLayout.getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.emptyLayout).getVisibility());
		assertTrue(ticked(list, 0) && ticked(list, 1));
		// The hide view brings the menu back so its second row, which unticks all, can be used.
		screen.findViewById(R.id.hide).performClick();
		assertEquals(View.VISIBLE, menuLayout.getVisibility());
		menu.performItemClick(row(menu, 1), 1, 1);
		assertFalse(ticked(list, 0) || ticked(list, 1));

		// shareButton asks before clearing all favourites: NO leaves both rows, and YES removes
		// every one.
		screen.findViewById(R.id.shareButton).performClick();
		answer(NO);
		assertEquals(2, list.getAdapter().getCount());
		screen.findViewById(R.id.shareButton).performClick();
		answer(YES);
		assertEquals(0, list.getAdapter().getCount());
		assertFalse(AppHelper.isFavorite(16));
	}

	@Test // ZiList by radical, row opens Basic, title closes
	public void ziListByRadical() throws Exception {
		ZiList screen = start(ZiList.class, ziList(1, "B", "女").putExtra("title", "部首：女    所含汉字"));
		ListView list = loaded(screen);
		assertEquals("部首：女    所含汉字", text(screen.getWindow().getDecorView(), R.id.ziAppTitle));
		// One row per character, as "character  [strokes]  [readings]", ordered by stroke count.
		assertEquals(Arrays.asList("女  [3]  [nǚ]", "好  [6]  [hǎo,hào]", "妈  [6]  [mā]", "姐  [8]  [jiě]",
				"姓  [8]  [xìng]"), column(list, R.id.itemText1));
		// The second line gives the radical and the wubi code, here vbg for 好.
		assertEquals(" [女]部    五笔[vbg]", text(row(list, 1), R.id.itemText2));
		list.performItemClick(row(list, 1), 1, 1);
		// Tapping the 好 row opens Basic with id 23, the same id the favourites test uses.
		basic(screen, 23);
		closeByTitle(screen, R.id.ziAppTitle);
	}

	@Test // by syllable, stroke count, stroke order; nothing found
	public void ziListKindsAndNothingFound() throws Exception {
		assertEquals("马吗妈", zis(ziList(2, "P", "ma")));
		// The nine 3-stroke characters may come in any order. The pattern checks only membership
		// and length.
		assertTrue(zis(ziList(3, "H", "3")).matches("[三上下个口大女子马]{9}"));
		// 531 is a stroke-order prefix. With 一 as 1, 丿 as 3 and 乛 as 5, it matches the characters
		// of radical 女, which start 乛丿一.
		assertEquals("女好妈姐姓", zis(ziList(4, "N", "531")));
		ZiList none = start(ZiList.class, ziList(1, "B", "鬼"));
		loaded(none);
		assertEquals("没有找到符合条件的汉字", ShadowToast.getTextOfLatestToast());
		// A radical with no characters shows the toast and closes the screen, which is why
		// loaded() accepts isFinishing.
		assertTrue(none.isFinishing());
	}

	@Test // BPHActivity grids, a cell opens ZiList, title closes
	public void bphGrids() throws Exception {
		// Each kind gives the grid item key, the cell value, the extra key, the characters
		// expected in the opened list and the word in the title.
		String[][] kinds = { { "ItemBushou", "女", "B", "女好妈姐姓", "部首" }, { "ItemPY", "ma", "P", "马吗妈", "拼音" },
				{ "ItemBiHua", "11", "H", "略绿", "笔画" } };
		for (int k = 0; k < 3; k++) {
			String[] kind = kinds[k];
			BPHActivity screen = start(BPHActivity.class, new Intent().putExtra("BPH", k + 1));
			AbsListView grid = screen.findViewById(R.id.gv_byb);
			TextView title = screen.findViewById(R.id.tv_title_byb);
			assertEquals("按" + kind[4] + "检字（点此返回）", title.getText().toString());
			int position = cell(grid, kind[0], kind[1]);
			// Radical cells show their text in ItemBushou, while pinyin and stroke-count cells
			// both use ItemPY.
			assertEquals(kind[1], text(row(grid, position), k == 0 ? R.id.ItemBushou : R.id.ItemPY));
			grid.performItemClick(row(grid, position), position, position);
			opened(screen, k + 1, kind[2], kind[1], kind[3]);
			closeByTitle(screen, R.id.tv_title_byb);
		}
	}

	@Test // BSL groups, child opens ZiList, long-press menu, back
	public void bslGroups() throws Exception {
		BSL screen = start(BSL.class, new Intent());
		ExpandableListView list = screen.getExpandableListView();
		// Twelve groups, by stroke count, with group 2 titled 三画.
		assertEquals(12, list.getExpandableListAdapter().getGroupCount());
		assertEquals("三画", text(row(list, 2), android.R.id.text1));
		// Tapping a group header expands it, so its children follow it in the flat list.
		list.performItemClick(row(list, 2), 2, 2);
		assertTrue(list.isGroupExpanded(2));
		// Groups 0 and 1 stay collapsed, so flat positions 0 to 2 are headers and group 2's
		// children start at 3. If 女 is fourth in the group, it sits at 6.
		int nv = 3 + Arrays.asList(BSL.charsByStrokeCount[2]).indexOf("女");
		assertEquals("女", text(row(list, nv), android.R.id.text1));
		list.performItemClick(row(list, nv), nv, 0);
		opened(screen, 1, "B", "女", "女好妈姐姓");

		for (int item = 0; item < 2; item++) {
			// The long-press menu's item 0 expands every group and item 1 collapses every group,
			// which the inner loop checks.
			assertTrue(list.showContextMenu());
			AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
			menu.getListView().performItemClick(null, item, item);
			ShadowLooper.idleMainLooper();
			for (int g = 0; g < 12; g++) {
				assertEquals(item == 0, list.isGroupExpanded(g));
			}
		}
		// Back finishes BSL even with groups expanded.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test // BuShouActivity grid, cell opens ZiList, prev closes
	public void radicalGrid() throws Exception {
		BuShouActivity screen = start(BuShouActivity.class, new Intent());
		AbsListView grid = screen.findViewById(R.id.grid);
		int nv = cell(grid, "ItemBushou", "女");
		assertEquals("女", text(row(grid, nv), R.id.ItemBushou));
		// The cell shows the radical's own stroke count next to it.
		assertEquals("3", text(row(grid, nv), R.id.ItemBihua));
		grid.performItemClick(row(grid, nv), nv, nv);
		// peek leaves the Intent queued so opened() can still take and check it.
		assertEquals("部首：女    所含汉字", shadowOf(screen).peekNextStartedActivity().getStringExtra("title"));
		opened(screen, 1, "B", "女", "女好妈姐姓");
		closeByTitle(screen, R.id.prev);
	}

	@Test // new words: long press deletes, tap returns "zi", menu clears, title closes
	public void newWords() throws Exception {
		AppInfo.newWords.addAll(Arrays.asList("好", "大", "人"));
		SCJListActivity screen = start(SCJListActivity.class, new Intent());
		ListView list = screen.findViewById(R.id.scjList);
		// Words are listed in the order they were stored.
		assertEquals(Arrays.asList("好", "大", "人"), column(list, R.id.zi));
		View big = row(list, 1);
		// Centre of the 大 row in the list's own coordinates, where the touch events are sent.
		float x = big.getLeft() + big.getWidth() / 2f, y = big.getTop() + big.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Advancing the clock a full second while the finger is down passes the long-press
		// timeout, so a long press fires and not a tap.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The screen stays open, so the release was not also taken as a tap that returns a word.
		assertFalse(screen.isFinishing());
		assertEquals("您确定要将【大】从生字本中删除吗？", shadowOf(answer(YES)).getMessage().toString());
		assertEquals(Arrays.asList("好", "人"), column(list, R.id.zi));
		// Reloading saved settings shows that the deletion was stored, not only removed from the
		// list.
		AppInfo.load(app);
		assertEquals(Arrays.asList("好", "人"), AppInfo.newWords);

		list.performItemClick(row(list, 1), 1, 1);
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// A tap returns the tapped word to the caller as the "zi" extra with RESULT_OK, and closes
		// the list.
		assertEquals("人", shadowOf(screen).getResultIntent().getStringExtra("zi"));

		screen = start(SCJListActivity.class, new Intent());
		list = screen.findViewById(R.id.scjList);
		// The 好, 人 list saved above is reopened and its first row deleted twice. Removing the last
		// word closes the screen.
		for (int i = 0; i < 2; i++) {
			list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
			answer(YES);
		}
		assertTrue(AppInfo.newWords.isEmpty());
		assertTrue(screen.isFinishing());

		AppInfo.newWords.addAll(Arrays.asList("好", "大"));
		// Saved so the newly started screen loads these two words.
		AppInfo.save(app);
		screen = start(SCJListActivity.class, new Intent());
		// RoboMenu lets the options menu be built and chosen directly, without a real menu key.
		Menu menu = new RoboMenu(screen);
		screen.onCreateOptionsMenu(menu);
		assertEquals("清空生字本", menu.getItem(0).getTitle().toString());
		screen.onOptionsItemSelected(menu.getItem(0));
		answer(YES);
		assertTrue(screen.isFinishing());
		AppInfo.load(app);
		assertTrue(AppInfo.newWords.isEmpty());
		// With the list empty, emptyView is the 48dp bar that closes the screen.
		closeByTitle(start(SCJListActivity.class, new Intent()), R.id.emptyView);
	}

	@Test // GetVoice fetches pinyin.list from a local server; stop ends the download
	public void getVoice() throws Exception {
		// The file names the download must fetch, read from the source assets relative to the
		// working directory.
		List<String> names = Files.readAllLines(new File("src/main/assets/pinyin.list").toPath());
		HttpServer server = null;
		// Binding is retried while the port is busy: up to 301 attempts, 200 ms apart, after which
		// the last BindException is thrown.
		for (int i = 0; server == null; i++) {
			try {
				server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			} catch (BindException busy) {
				if (i == 300) throw busy;
				Thread.sleep(200);
			}
		}
		AtomicInteger fetched = new AtomicInteger();
		// An array, so the handler sees a latch swapped in later. A latch of count 0 lets await
		// return at once.
		CountDownLatch[] hold = { new CountDownLatch(0) };
		server.createContext("/ekho/pinyin/", exchange -> {
			fetched.incrementAndGet();
			try {
				hold[0].await(10, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			// The body echoes the request path, so each saved file shows which URL filled it.
			byte[] body = ("voice " + exchange.getRequestURI().getPath()).getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			// Marks external storage as mounted, since the voices are written under its directory.
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			File voices = new File(Environment.getExternalStorageDirectory(), "ekho/ekho-data/pinyin");
			GetVoice screen = start(GetVoice.class, new Intent());
			View go = screen.findViewById(R.id.startDownload);
			go.performClick();
			// The button stays disabled while the download runs.
			assertFalse(go.isEnabled());
			Samples.waitFor(() -> !screen.downloader.isAlive());
			// Delivers the progress updates that the download thread posted to the main looper.
			ShadowLooper.idleMainLooper();
			for (String name : names) {
				assertEquals("voice /ekho/pinyin/" + name, new String(Files.readAllBytes(new File(voices, name).toPath()), "UTF-8"));
			}
			// The bar is expected to stop at n+1 rounded down to a multiple of 5. For example, 12
			// names give 13 / 5 * 5 = 10.
			assertEquals((names.size() + 1) / 5 * 5, screen.progressBar.getProgress());

			// The files are removed so the second run has to request them again.
			for (File voice : voices.listFiles()) {
				voice.delete();
			}
			fetched.set(0);
			// From now on the first request blocks in the handler until the latch is released.
			hold[0] = new CountDownLatch(1);
			GetVoice again = start(GetVoice.class, new Intent());
			again.findViewById(R.id.startDownload).performClick();
			Samples.waitFor(() -> fetched.get() == 1);
			// goBack is pressed while that request is held. After release, the thread ends having
			// made exactly one request.
			again.findViewById(R.id.goBack).performClick();
			hold[0].countDown();
			Samples.waitFor(() -> !again.downloader.isAlive());
			assertEquals(1, fetched.get());
		} finally {
			// Frees port 80 for later runs, even when an assertion failed.
			server.stop(0);
		}
	}
}
