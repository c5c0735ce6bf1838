package hugh.android.app.common;

/**
 * Pinyin helpers: the reverse of FontUtil.splitPinyin.
 */
public final class PinyinUtils {

	private PinyinUtils() {
	}

	/**
	 * Turns a numbered reading into tone marks: "hao3" gives "hǎo", "lve4" gives "lüè", "xve3"
	 * gives "xuě". Tone 5 or no digit gives no mark; null or empty input gives "".
	 */
	public static String toToneMarks(String numbered) {
		if (numbered == null) {
			return "";
		}
		String s = numbered.trim().toLowerCase();
		if (s.length() == 0) {
			return "";
		}
		int tone = 5;
		char last = s.charAt(s.length() - 1);
		if (last >= '0' && last <= '9') {
			// A digit of 0 or 6 to 9 is also removed, but it gives no mark, the same as tone 5.
			tone = last - '0';
			s = s.substring(0, s.length() - 1);
		}
		// ü is written v; after j, q, x and y it is written u
		s = s.replace('ü', 'v');
		// Only syllables of two or more letters are changed, and only after j, q, x or y. "lve"
		// keeps its v, so it still becomes ü at the end.
		if (s.length() > 1 && "jqxy".indexOf(s.charAt(0)) >= 0) {
			s = s.replace('v', 'u');
		}
		// the mark goes on a or e, on the o of "ou", otherwise on the last vowel
		int pos = s.indexOf('a');
		if (pos < 0) {
			pos = s.indexOf('e');
		}
		if (pos < 0) {
			// The index of "ou" is the index of its o, so the mark lands on the o.
			pos = s.indexOf("ou");
		}
		if (pos < 0) {
			for (int i = s.length() - 1; i >= 0; i--) {
				if (vowelIndex(s.charAt(i)) >= 0) {
					pos = i;
					break;
				}
			}
		}
		if (tone >= 1 && tone <= 4 && pos >= 0) {
			// toneVowels holds four marked forms for each plain vowel, in plainVowels order. The
			// vowel at index 1 with tone 3 is at 1 * 4 + 2 = 6.
			char marked = FontUtil.toneVowels[vowelIndex(s.charAt(pos)) * 4 + tone - 1];
			s = s.substring(0, pos) + marked + s.substring(pos + 1);
		}
		// Any v still left in the string is shown as ü.
		return s.replace('v', 'ü');
	}

	// index of c in FontUtil.plainVowels, or -1
	private static int vowelIndex(char c) {
		for (int i = 0; i < FontUtil.plainVowels.length; i++) {
			if (FontUtil.plainVowels[i] == c) {
				return i;
			}
		}
		return -1;
	}
}
