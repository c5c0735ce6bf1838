/*
 * Checks the dictionary queries, the pinyin and stroke helpers, saved settings and script
 * conversion directly, without opening any screen. Before each test, Samples.openDictionary drops
 * the static helper and database handles, joins the asset pieces x0 to x3 into the database path
 * and reopens it, so every test reads the same sample rows. The column helper drains a cursor into
 * one column's strings and closes it. The expected lists depend on the row order each query
 * returns.
 */
package hugh.android.app.zidian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import hugh.android.app.common.AppInfo;
import hugh.android.app.common.CharData;
import hugh.android.app.common.DictionaryConverter;
import hugh.android.app.common.FontUtil;
import hugh.android.app.common.PinyinUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoreTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		// The static DictDatabase queries below read whichever database was opened last, so it has
		// to be reopened here before every test.
		Samples.openDictionary(context);
	}

	private static List<String> column(Cursor cursor, String name) {
		List<String> values = new ArrayList<String>();
		// A fresh cursor sits before its first row, so moveToNext visits every row, and an empty
		// cursor gives an empty list.
		while (cursor.moveToNext()) {
			values.add(cursor.getString(cursor.getColumnIndex(name)));
		}
		// Each cursor passed in is used up and closed here, so callers must not read it again.
		cursor.close();
		return values;
	}

	// the six searches of the main screen, on the sample dictionary
	@Test
	public void searchesFindTheirCharacters() {
		// Only the hanzi are kept, giving 好, 行, 汉. The query returns them as 汉, 好, 行, so the row
		// order comes from the query and not from the typed order.
		ArrayList<String> typed = FontUtil.extractChineseChars("好a行x汉");
		assertEquals(Arrays.asList("汉", "好", "行"),
				column(DictDatabase.queryByZi(FontUtil.joinQuoted(typed)), "zi"));
		// A syllable matches any of a character's readings: 行 is stored as háng,xíng (see
		// queryById below), so "xing" finds it as well as 姓.
		assertEquals(Arrays.asList("行", "姓"), column(DictDatabase.queryBySyllable("xing"), "zi"));
		assertEquals(Arrays.asList("会", "快"), column(DictDatabase.queryBySyllable("kuai"), "zi"));
		assertEquals(Arrays.asList("汉", "江", "没", "河", "海"), column(DictDatabase.queryByRadical("氵"), "zi"));
		assertEquals(Arrays.asList("人"), column(DictDatabase.queryByStrokeCount("2"), "zi"));
		assertEquals(Arrays.asList("好"), column(DictDatabase.queryByWubi("vb"), "zi"));
		// A shorter code works as a prefix: "v" finds every character whose code starts with v,
		// while "vb" narrows it to 好 (its full code vbg shows in the list screen).
		assertEquals(Arrays.asList("女", "好", "妈", "姐", "姓"), column(DictDatabase.queryByWubi("v"), "zi"));
		// normalize turns the stroke signs into digits first (一丨丿丶乛 become 12345), so 乛丿一乛丨 is
		// queried as 53152.
		assertEquals(Arrays.asList("好"), column(DictDatabase.queryByStrokeOrder(CharData.normalize("乛丿一乛丨")), "zi"));
		// No characters at all still gives a cursor with zero rows.
		assertEquals(0, DictDatabase.queryByZi(FontUtil.joinQuoted(new ArrayList<String>())).getCount());
		// A code containing a quote character returns an empty cursor and does not throw.
		assertEquals(0, DictDatabase.queryByWubi("o'").getCount());
	}

	// the picker grids: sections and their characters
	@Test
	public void gridQueriesGroupCharacters() {
		// These are the distinct stroke counts of the characters under radical 女 (女 3, 好 and 妈 6,
		// 姐 and 姓 8), in ascending order.
		assertEquals(Arrays.asList("3", "6", "8"), column(DictDatabase.queryStrokeCounts("女"), "bihua"));
		assertEquals(Arrays.asList("好", "妈"), column(DictDatabase.queryChars("女", "6"), "zi"));
		assertEquals(Arrays.asList("6", "7"), column(DictDatabase.queryGroupStrokeCounts("kuai"), "bihua"));
		assertEquals(Arrays.asList("快"), column(DictDatabase.queryGroupChars("kuai", "7"), "zi"));
		// The radicals of the characters that have 3 strokes. 一 is listed because 三, 上 and 下 fall
		// under it.
		assertEquals(Arrays.asList("一", "人", "大", "口", "女", "子", "马"), column(DictDatabase.queryRadicals("3"), "bushou"));
		ArrayList<String> labels = new ArrayList<String>(Arrays.asList("10", "8", "6", "3"));
		// sortNumeric compares the labels as numbers, so "10" ends up after "8"; plain string
		// order would put it first.
		FontUtil.sortNumeric(labels);
		assertEquals(Arrays.asList("3", "6", "8", "10"), labels);
		// The id is passed as a string. Several readings are stored comma-joined in one pinyin
		// field.
		Cursor entry = DictDatabase.queryById("43");
		entry.moveToFirst();
		assertEquals("háng,xíng", entry.getString(entry.getColumnIndex("pinyin")));
		entry.close();
	}

	// readings: the numbered form and back, as the entry screen shows them
	@Test
	public void toneMarksReverseSplitPinyin() {
		// The readings cover ü, all four tones, a neutral syllable (men) and a tone over a final
		// vowel pair.
		String[] readings = { "hǎo", "lüè", "xuě", "nǚ", "jū", "ér", "ōu", "guǐ", "men", "zhuàng" };
		String[][] split = FontUtil.splitPinyin(String.join(",", readings));
		// In the numbered form ü is written v and the tone digit comes last: lüè becomes lve4.
		assertEquals("lve4", split[0][1]);
		assertEquals("xve3", split[0][2]);
		for (int i = 0; i < readings.length; i++) {
			// Each numbered reading must turn back into exactly the marked reading it came from.
			assertEquals(readings[i], PinyinUtils.toToneMarks(split[0][i]));
		}
	}

	// stroke signs typed on the stroke pad become the digits of 笔顺编号
	@Test
	public void normalizeTurnsStrokesIntoDigits() {
		assertEquals("12345", CharData.normalize("一丨丿丶乛"));
		// One letter among the stroke signs is enough to fail the check against strokeSets[1].
		assertFalse(FontUtil.allCharsIn("一a丿", CharData.strokeSets[1]));
	}

	// settings and the new-word list survive a restart
	@Test
	public void settingsAreSavedAndLoaded() {
		// Every field gets a value that differs from the one set after save, so load must really
		// restore each of them.
		AppInfo.textColor = 0xFF112233;
		AppInfo.useTraditional = true;
		AppInfo.firstRun = false;
		AppInfo.newWords.clear();
		AppInfo.newWords.addAll(Arrays.asList("好", "行"));
		AppInfo.save(context);
		AppInfo.textColor = 0;
		AppInfo.useTraditional = false;
		AppInfo.firstRun = true;
		AppInfo.newWords.clear();
		AppInfo.load(context);
		assertEquals(0xFF112233, AppInfo.textColor);
		assertEquals(true, AppInfo.useTraditional);
		assertEquals(false, AppInfo.firstRun);
		assertArrayEquals(new Object[] { "好", "行" }, AppInfo.newWords.toArray());
		// AppInfo fields are static and outlive this test, so they are put back here.
		AppInfo.useTraditional = false;
		AppInfo.firstRun = true;
		AppInfo.newWords.clear();
	}

	// traditional and simplified forms of the sample
	@Test
	public void scriptConversionBothWays() {
		// Mode 0 converts simplified to traditional, and mode 1 converts traditional back to
		// simplified.
		assertEquals("漢語學書馬長", DictionaryConverter.convert("汉语学书马长", 0));
		assertEquals("汉语学书马长", DictionaryConverter.convert("漢語學書馬長", 1));
	}
}
