/*
 * Robolectric tests of the entry screen Basic and the screens it opens: the entry 好 with its
 * readings and colours, sound, copy and share, favourites, previous and next, the new-word list,
 * picture saving, companion apps, the large character, selection lookup and Detail. setUp opens
 * the sample dictionary, resets AppInfo and the result list, and mounts external storage with
 * registered space so that saving and downloading have somewhere to write. start returns only once
 * the entry has loaded or the activity has finished, so no assertion races the background load.
 */
package hugh.android.app.zidian;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Environment;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import hugh.android.app.common.AppInfo;
import hugh.android.app.common.CustomDialogActivity;
import hugh.android.app.common.TxtView;

import java.io.File;
import java.io.FileDescriptor;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = BasicTest.AssetSoundPool.class)
public class BasicTest {
	/**
	 * HAO is the explanation alone, as the lookup dialog and Detail show it. HAO_ALL adds the
	 * stroke line that the entry screen shows after it.
	 */
	private static final String HAO = "hǎo：优点多的，使人满意的，跟“坏”相对。hào：喜爱，如“爱好”。";
	private static final String HAO_ALL = HAO + "笔画数：6；笔顺编号：531521";
	private final Application app = RuntimeEnvironment.getApplication();
	private final File storage = Environment.getExternalStorageDirectory();

	/**
	 * Assets opened by file descriptor have no path, so this shadow records offset:length as the
	 * loaded path. A played sound can then be matched to its asset through the same key that
	 * sound() builds.
	 */
	@Implements(SoundPool.class)
	public static class AssetSoundPool extends ShadowSoundPool {
		@Implementation
		protected int _load(FileDescriptor fd, long offset, long length, int priority) {
			return load(offset + ":" + length, priority);
		}
	}

	@Before
	public void setUp() throws Exception {
		Samples.openDictionary(app);
		AppInfo.textSize = 18f;
		AppInfo.textColor = 0xFF000000;
		AppInfo.backgroundColor = 0xFFFFFFFF;
		AppInfo.useTraditional = false;
		AppInfo.newWords.clear();
		ZiDian.resultIds = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers 100000 total, free and available blocks for the storage directory, so
		// free-space checks made before writing succeed.
		ShadowStatFs.registerStats(storage, 100000, 100000, 100000);
	}

	private ActivityController<Basic> start(int id, int idx) throws Exception {
		Intent intent = new Intent(app, Basic.class).putExtra("id", id).putExtra("idx", idx);
		ActivityController<Basic> controller = Robolectric.buildActivity(Basic.class, intent).setup();
		// pendingText is set once the entry has loaded, and an unknown id finishes the activity
		// instead; either condition ends the wait.
		Samples.waitFor(() -> controller.get().pendingText != null || controller.get().isFinishing());
		return controller;
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	private static Intent next(Activity activity) {
		// Idles the looper first, so a click that posts its work has started its activity before
		// the next intent is read.
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivity();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	private String clipboard() {
		return ((ClipboardManager) app.getSystemService(ClipboardManager.class)).getText().toString();
	}

	/**
	 * A share arrives as a chooser wrapping the send intent; this unwraps its EXTRA_TEXT.
	 */
	private static String shared(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private static String toastAfter(String prefix) throws Exception {
		// String.valueOf turns a missing toast into "null", so polling does not throw before the
		// toast appears. This waits out toasts posted after background work.
		Samples.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(prefix));
		return ShadowToast.getTextOfLatestToast().toString();
	}

	// the entry with its readings; colours and size from AppInfo, again on resume; unknown id
	@Test
	public void opensEntry() throws Exception {
		AppInfo.textColor = 0xFF112233;
		AppInfo.backgroundColor = 0xFFEEDDCC;
		ActivityController<Basic> controller = start(23, 1);
		Basic basic = controller.get();
		assertEquals("好", text(basic, R.id.titleText_zicontent));
		assertEquals("好", text(basic, R.id.headline_Detail));
		assertEquals("女", text(basic, R.id.bhValue_Detail));
		assertEquals("hǎo,hào", text(basic, R.id.bhcount_Detail));
		assertEquals("笔画：6  五笔：VBG", text(basic, R.id.meaningValue_Detail));
		assertEquals(HAO_ALL, text(basic, R.id.txtView));
		assertEquals("hǎo", text(basic, R.id.pinyin1_Detail));
		assertEquals("hào", text(basic, R.id.pinyin2_Detail));
		assertEquals("好", text(basic, R.id.char2_Detail));
		// 好 has two readings, so the third reading slot is hidden.
		assertEquals(View.GONE, basic.findViewById(R.id.pinyin3_Detail).getVisibility());
		TextView txt = (TextView) basic.findViewById(R.id.txtView);
		View root = basic.findViewById(R.id.background_zicontent);
		assertEquals(0xFF112233, txt.getCurrentTextColor());
		assertEquals(0xFFEEDDCC, ((ColorDrawable) root.getBackground()).getColor());
		float size = txt.getTextSize();
		AppInfo.textColor = 0xFF445566;
		AppInfo.textSize = 9f;
		AppInfo.backgroundColor = 0xFFAABBCC;
		// On resume the colours are taken again from AppInfo, and a textSize of 9 instead of 18
		// halves the rendered size.
		controller.pause().resume();
		assertEquals(0xFF445566, txt.getCurrentTextColor());
		assertEquals(size / 2, txt.getTextSize(), 0.01f);
		assertEquals(0xFFAABBCC, ((ColorDrawable) root.getBackground()).getColor());
		// Id 9999 is not in the sample dictionary, so the entry finishes with a toast.
		assertTrue(start(9999, 0).get().isFinishing());
		assertEquals("没有找到这个字", ShadowToast.getTextOfLatestToast());
	}

	private static String sound(Basic basic, String reading) throws Exception {
		// The key is the asset's start offset and length, matching what AssetSoundPool records.
		AssetFileDescriptor fd = basic.getAssets().openFd("pinyin/" + reading + ".ogg");
		return fd.getStartOffset() + ":" + fd.getLength();
	}

	// a reading or the sound icon plays pinyin/<reading>.ogg
	@Test
	public void playsReadings() throws Exception {
		Basic basic = start(23, 0).get();
		ShadowSoundPool pool = shadowOf(basic.soundPool);
		// Tapping the second reading plays hao4 only; the sound icon then plays the first reading,
		// hao3.
		click(basic, R.id.pinyin2_Detail);
		assertTrue(pool.wasPathPlayed(sound(basic, "hao4")));
		assertFalse(pool.wasPathPlayed(sound(basic, "hao3")));
		click(basic, R.id.img_sound_zicontent);
		assertTrue(pool.wasPathPlayed(sound(basic, "hao3")));
	}

	// copy, share, favourite (once; it shows in FActivity and opens the entry again)
	@Test
	public void copiesSharesAndKeepsFavourite() throws Exception {
		Basic basic = start(23, 0).get();
		click(basic, R.id.img_copy_zicontent);
		assertEquals(HAO_ALL, clipboard());
		click(basic, R.id.img_share_zicontent);
		assertTrue(shared(next(basic)).startsWith("好 [hǎo,hào]\n" + HAO_ALL + "\n"));
		// After two taps FActivity still lists one row, and tapping that row opens id 23 again.
		click(basic, R.id.img_collect_zicontent);
		click(basic, R.id.img_collect_zicontent);
		assertEquals("已加入收藏", ShadowToast.getTextOfLatestToast());
		FActivity favourites = open(FActivity.class, new Intent(app, FActivity.class));
		ListView list = (ListView) favourites.findViewById(R.id.myEntries);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getChildAt(0);
		assertEquals("好", ((TextView) row.findViewById(R.id.item1)).getText().toString());
		row.findViewById(R.id.card_container).performClick();
		assertEquals(23, next(favourites).getIntExtra("id", -1));
	}

	// previous and next entry of the rows shown (a typed hanzi not in the dictionary has none), and the ends
	@Test
	public void stepsThroughResults() throws Exception {
		// The null slot stands for a typed character with no row, so the rows shown are 5, 23 and
		// 43, with 23 at index 1. Previous opens 5 at index 0 and next opens 43 at index 2. From
		// index 0, previous targets -1, and from index 2, next targets 3; both are out of range
		// and toast.
		ZiDian.resultIds = new String[] { "5", null, "23", "43" };
		Basic basic = start(23, 1).get();
		click(basic, R.id.btn_prev);
		Intent prev = next(basic);
		assertEquals(Basic.class.getName(), prev.getComponent().getClassName());
		assertEquals(5, prev.getIntExtra("id", -1));
		assertEquals(0, prev.getIntExtra("idx", -1));
		assertTrue(basic.isFinishing());
		basic = start(23, 1).get();
		click(basic, R.id.btn_next);
		Intent following = next(basic);
		assertEquals(43, following.getIntExtra("id", -1));
		assertEquals(2, following.getIntExtra("idx", -1));
		Basic first = start(5, 0).get();
		click(first, R.id.btn_prev);
		assertNull(next(first));
		assertEquals("已经是第一个", ShadowToast.getTextOfLatestToast());
		Basic last = start(43, 2).get();
		click(last, R.id.btn_next);
		assertNull(next(last));
		assertEquals("已经是最后一个", ShadowToast.getTextOfLatestToast());
	}

	// the new-word button adds the character (once) and opens the list; a word tapped there opens its entry
	@Test
	public void addsNewWord() throws Exception {
		AppInfo.newWords.add("大");
		Basic basic = start(23, 0).get();
		// The first tap adds 好 after the stored 大 and opens SCJListActivity. The second tap finds
		// 好 already there and toasts, leaving [大, 好].
		click(basic, R.id.btnInServiceCuotiDetail);
		Intent list = next(basic);
		assertEquals(SCJListActivity.class.getName(), list.getComponent().getClassName());
		click(basic, R.id.btnInServiceCuotiDetail);
		next(basic);
		assertEquals("生字本里已有这个字", ShadowToast.getTextOfLatestToast());
		assertEquals("[大, 好]", AppInfo.newWords.toString());
		SCJListActivity words = open(SCJListActivity.class, list);
		ListView rows = (ListView) words.findViewById(R.id.scjList);
		assertEquals(2, rows.getAdapter().getCount());
		rows.performItemClick(null, 0, 0);
		// The word list's result is fed back to Basic, which then starts Basic for the tapped
		// row's id, 16. Joining the class name and the id checks both in one assertion.
		shadowOf(basic).receiveResult(list, shadowOf(words).getResultCode(), shadowOf(words).getResultIntent());
		Intent entry = next(basic);
		assertEquals(Basic.class.getName() + 16, entry.getComponent().getClassName() + entry.getIntExtra("id", 0));
	}

	// the screen saved as a PNG under the storage path
	@Test
	public void savesPicture() throws Exception {
		Basic basic = start(23, 0).get();
		click(basic, R.id.btnExport2FlashcardService);
		File png = new File(storage, "sample.android/好.png");
		assertEquals("图片已保存到：" + png.getPath(), toastAfter("图片"));
		// A PNG file's signature holds the ASCII letters PNG at bytes 1 to 3.
		assertEquals("PNG", new String(Files.readAllBytes(png.toPath()), 1, 3, "ISO-8859-1"));
	}

	private static HttpServer serve(String path, byte[] body) throws Exception {
		for (int i = 0;; i++) {
			try {
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				server.createContext(path, exchange -> {
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
					exchange.close();
				});
				server.start();
				return server;
			} catch (BindException busy) {
				if (i == 100) throw busy;
				Thread.sleep(200);
			}
		}
	}

	// companion app installed gets the character; missing: download dialog, download, feedback mail
	@Test
	public void offersCompanionApps() throws Exception {
		Basic basic = start(23, 0).get();
		// Activities resolve by default, so the hanyu button starts the companion package with the
		// character as the zi extra.
		click(basic, R.id.btn_hanyu);
		Intent hanyu = next(basic);
		assertEquals("hugh.android.app.hanyu", hanyu.getComponent().getPackageName());
		assertEquals("好", hanyu.getStringExtra("zi"));
		// Unresolved intents now fail, so the button offers a download instead. Its positive
		// button fetches hanyu.apk from the local server into example.android on storage.
		shadowOf(app).checkActivities(true);
		HttpServer server = serve("/hanyu.apk", "APK".getBytes());
		try {
			click(basic, R.id.btn_hanyu);
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			File apk = new File(storage, "example.android/hanyu.apk");
			assertEquals("下载完成，文件已保存到：" + apk.getPath(), toastAfter("下载"));
			assertEquals("APK", new String(Files.readAllBytes(apk.toPath())));
		} finally {
			server.stop(0);
		}
		click(basic, R.id.btn_shuowen);
		// Resolution checks are switched off again before the negative button is pressed, so the
		// feedback mail intent is recorded rather than failing.
		shadowOf(app).checkActivities(false);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Intent mail = next(basic);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertTrue(mail.getDataString().startsWith("mailto:support@app.example?subject="));
	}

	// the headline opens MiActivity, in mi.ttf when that file is on storage
	@Test
	public void showsCharacterLarge() throws Exception {
		Basic basic = start(23, 0).get();
		click(basic, R.id.headline_Detail);
		Intent intent = next(basic);
		MiActivity plain = open(MiActivity.class, intent);
		assertEquals("好", text(plain, R.id.zi));
		// With a font file at this storage path, MiActivity uses it, so its typeface differs from
		// the plain screen's.
		File font = new File(storage, "sample.android/font/mi.ttf");
		font.getParentFile().mkdirs();
		Files.copy(new File("/usr/share/fonts/truetype/dejavu/DejaVuSerif.ttf").toPath(), font.toPath());
		MiActivity mi = open(MiActivity.class, intent);
		assertEquals("好", text(mi, R.id.zi));
		assertNotEquals(plain.textView.getTypeface(), mi.textView.getTypeface());
	}

	// a finger from a quarter into the first character to three quarters into the last, in the view's coordinates
	private static void drag(TxtView txt, int offset, int count) {
		Layout layout = txt.getLayout();
		// y sits two pixels below the top of the offset's line, corrected for scroll. One
		// character's width is used for both ends of the drag.
		float y = txt.getTotalPaddingTop() + layout.getLineTop(layout.getLineForOffset(offset)) + 2 - txt.getScrollY();
		float width = layout.getPrimaryHorizontal(offset + 1) - layout.getPrimaryHorizontal(offset);
		float from = txt.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset) + width / 4;
		float to = txt.getTotalPaddingLeft() + layout.getPrimaryHorizontal(offset + count - 1) + width * 3 / 4;
		// DOWN, MOVE and UP at 0, 50 and 100 ms form a single drag on the view.
		txt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
		txt.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, to, y, 0));
		txt.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, to, y, 0));
	}

	// long press, drag over a character, look it up in CustomDialogActivity or copy it
	@Test
	public void looksUpSelection() throws Exception {
		Basic basic = start(23, 0).get();
		TxtView txt = (TxtView) basic.findViewById(R.id.txtView);
		// The long press opens a menu whose first item starts selection mode.
		txt.performLongClick();
		AlertDialog menu = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("划选生字反查", menu.getListView().getAdapter().getItem(0).toString());
		shadowOf(menu.getListView()).performItemClick(0);
		// The last 好 in HAO_ALL is the one in “爱好”. Dragging from the character before it across
		// two characters selects 爱好, and dragging one character from it selects 好.
		int at = HAO_ALL.lastIndexOf("好");
		drag(txt, at - 1, 2);
		assertEquals("爱好", text(basic, R.id.selectedText));
		drag(txt, at, 1);
		View panel = basic.findViewById(R.id.lookupPanel);
		assertEquals(View.VISIBLE, panel.getVisibility());
		assertEquals("好", text(basic, R.id.selectedText));
		// The detail button hides the panel and starts CustomDialogActivity for the selection. The
		// hint button copies the selection and also hides the panel.
		click(basic, R.id.aRoundPop_detail);
		assertEquals(View.GONE, panel.getVisibility());
		Intent lookup = next(basic);
		CustomDialogActivity dialog = open(CustomDialogActivity.class, lookup);
		Samples.waitFor(() -> text(dialog, R.id.dialogTitle).length() > 0);
		assertEquals("好", text(dialog, R.id.dialogTitle));
		assertEquals(HAO, text(dialog, R.id.dialogText));
		drag(txt, at, 1);
		click(basic, R.id.aRoundPop_hint);
		assertEquals("好", clipboard());
		assertEquals(View.GONE, panel.getVisibility());
	}

	// the short explanation in traditional script, and the strings for an unknown character
	@Test
	public void explainsLookedUpCharacter() throws Exception {
		// useTraditional makes the short explanation appear in traditional script.
		AppInfo.useTraditional = true;
		CustomDialogActivity han = open(CustomDialogActivity.class,
				new Intent(app, CustomDialogActivity.class).putExtra("zi", "漢"));
		Samples.waitFor(() -> text(han, R.id.dialogText).length() > 0);
		assertEquals("朝代名；漢族；男子，如“好漢”。", text(han, R.id.dialogText));
		// 龘 is not in the sample dictionary, so the dialog shows the not-found title and text.
		CustomDialogActivity unknown = open(CustomDialogActivity.class,
				new Intent(app, CustomDialogActivity.class).putExtra("zi", "龘"));
		Samples.waitFor(() -> text(unknown, R.id.dialogText).length() > 0);
		assertEquals(app.getString(R.string.not_found_title), text(unknown, R.id.dialogTitle));
		assertEquals(app.getString(R.string.not_found_text), text(unknown, R.id.dialogText));
	}

	// Detail shows the text with its title; copy, share, back
	@Test
	public void showsDetail() throws Exception {
		Detail detail = open(Detail.class, new Intent(app, Detail.class).putExtra("detail", HAO).putExtra("title", "好"));
		// Detail puts the 解释: prefix before the title extra.
		assertEquals("解释:好", text(detail, R.id.title));
		assertEquals(HAO, text(detail, R.id.txtView));
		click(detail, R.id.detailCopy);
		assertEquals(HAO, clipboard());
		click(detail, R.id.detailShare);
		assertTrue(shared(next(detail)).startsWith(HAO + "\n"));
		click(detail, R.id.prev);
		assertTrue(detail.isFinishing());
	}
}
