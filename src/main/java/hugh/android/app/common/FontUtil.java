/*
 * Static helpers for the dictionary screens. They cover dp-to-pixel and screen sizes, and
 * external-storage paths and free space. They also convert pinyin with tone marks into
 * letter-plus-digit form, extract and test Chinese characters, build SQL-style quoted lists, sort
 * numeric strings, and track the stored app version. filterByZi also writes matched ids into
 * ZiDian.resultIds as a side effect.
 */
package hugh.android.app.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.view.ViewGroup;

import hugh.android.app.zidian.ZiDian;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * @Description 拼音、汉字与存储相关的工具方法
 */
public final class FontUtil {

	static String[] toneMarks = { "ā", "á", "ǎ", "à" };
	static String[] letters = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j",
			"k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x",
			"y", "z" };
	// 声调音标
	public static char[] toneVowels = { 'ā', 'á', 'ǎ', 'à', 'ē', 'é', 'ě', 'è', 'ī',
			'í', 'ǐ', 'ì', 'ō', 'ó', 'ǒ', 'ò', 'ū', 'ú', 'ǔ', 'ù', 'ǖ', 'ǘ', 'ǚ', 'ǜ' };
	// 不带声调的韵母
	public static char[] plainVowels = { 'a', 'e', 'i', 'o', 'u', 'v' };

	/**
	 * @describe 将48dp换算成像素
	 * @param context
	 * @返回像素值
	 */
	public static int dipToPixels(Context context) {
		// Density is pixels per dp; adding 0.5 before the int cast rounds to the nearest pixel.
		// For example, density 1.33 gives 63.84 + 0.5 = 64.34, which becomes 64.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (48 * scale + 0.5f);// 计算方式就是：float类型值48乘以scale因子，再加上0.5F。
	}

	/**
	 * @describe 获得SD卡路径。
	 * @返回SD卡绝对路径，未挂载时返回-1
	 */
	public static String getSdCardPath() {
		boolean exist = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		if (exist) {
			File path = Environment.getExternalStorageDirectory();
			return path.toString();
		} else {
			return "-1";
		}
	}

	/**
	 * @describe 获得内置SD卡剩余空间,并且和满足空间(freespacemb参数值)比较，大于返回该内部存储路径，否则返回数字0的字符串
	 * @空间名称单位：兆
	 * @返回SD卡路径/0/-1([满足值与否][不存在])
	 */
	public static String getFreeSpacePath(int freespacemb) {
		// Returns "-1" when storage is not mounted, "0" when free space is not strictly greater
		// than the request, and otherwise the storage path. Free bytes are free blocks times block
		// size, and dividing by 1048576 gives whole MiB. For example, 10 MiB free with 10
		// requested gives "0".
		String res = "-1";
		boolean exist = Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState());
		if (exist) {
			File path = Environment.getExternalStorageDirectory();
			StatFs sf = new StatFs(path.getPath());
			// 单位：字节--->兆
			int freespc = Math.round((long) sf.getFreeBlocks()
					* sf.getBlockSize() / 1048576L);
			res = (freespc > freespacemb) ? path.toString() : "0";
		}
		return res;
	}

	/**
	 * 
	 * @Describe 拼接成带引号的逗号分隔列表
	 * @param arrayList
	 *            字符数组
	 * @return 返回的是字符串
	 */
	public static String joinQuoted(ArrayList<String> arrayList) {
		// Starting from "''" keeps the list non-empty, so an empty list yields "''". ["a","b"]
		// yields "'','a','b'".
		String s = "''";
		for (int i = 0; i < arrayList.size(); i++) {
			s = s + ",'" + arrayList.get(i) + "'";
		}
		return s;
	}

	/**
	 * 按选中生字的顺序从ziList中取出对应的记录
	 * 
	 * @param ziList
	 *            总的遍历选中生字集合
	 * @param zi_real
	 *            真实选中的生字集合
	 * @return 相同的集合list
	 */
	public static ArrayList<HashMap<String, String>> filterByZi(
			ArrayList<HashMap<String, String>> ziList, ArrayList<String> zi_real) {
		ArrayList<HashMap<String, String>> filterListByZiName = new ArrayList<HashMap<String, String>>();
		// Looping over zi_real on the outside keeps the result in zi_real order. Every matching
		// map is added, and resultIds[t] ends with the id of the last match. ZiDian.resultIds
		// needs at least zi_real.size() slots.
		for (int t = 0; t < zi_real.size(); t++) {
			for (int i = 0; i < ziList.size(); i++) {
				if (zi_real.get(t).equals(ziList.get(i).get("zi"))) {
					filterListByZiName.add(ziList.get(i));
					ZiDian.resultIds[t] = ziList.get(i).get("id");
				}
			}
		}
		return filterListByZiName;
	}

	/**
	 * 
	 * @Describe 设置控件的上边距
	 * @param view
	 * @param topMargin
	 */
	public static void setTopMargin(View view, int topMargin) {
		// Views whose layout params carry no margins are left alone. Left, right and bottom
		// margins are reset to 0.
		if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
			ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
			mlp.setMargins(0, topMargin, 0, 0);
			view.requestLayout();
		}
	}

	/**
	 * @Describe 获得屏幕高度（像素）
	 */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 功能描述:如果字符串中存在数组中则返回true
	 * 
	 * @param string
	 *            字符串参数
	 * @param strings
	 *            字符串数组参数
	 * @return 如果在string数组中存在判断的string字符串，返回ture
	 */
	public static boolean containsString(String string, String[] strings) {
		boolean result = false;
		for (int i = 0; i < strings.length; i++) {
			if (string.equals(strings[i])) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 
	 * @param string
	 *            获得分类字段
	 * @param strings
	 *            字段属性数组
	 * @return 如果该字段在这个属性数组里面则返回真
	 */
	public static boolean containsInAny(String string, String[][] strings) {
		// True as soon as any inner array holds the string; empty arrays give false.
		boolean result = false;
		for (int i = 0; i < strings.length; i++) {
			if (containsString(string, strings[i])) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * 
	 * @Describe 将带声调的拼音转换成数字声调形式，如 a1
	 * @param string
	 *            逗号分隔的拼音
	 * @return 转换结果和原拼音
	 */
	public static String[][] splitPinyin(String string) {
		String[] results = null;
		String[] pinyins = null;
		// Blank input returns {null, null}. Otherwise each comma-separated syllable is handled
		// alone, and results[i] pairs with pinyins[i].
		if (string.trim().length() > 0) {
			pinyins = string.split(",");
			results = new String[pinyins.length];
			for (int i = 0; i < pinyins.length; i++) {
				String pinyin = pinyins[i];
				String result = pinyin;
				int j = 0;
				char thisChar;
				int index;
				for (; j < pinyin.length(); j++) {
					thisChar = pinyin.charAt(j);
					index = -1;
					for (int k = 0; k < toneVowels.length; k++) {
						if (toneVowels[k] == thisChar) {
							index = k;// 将字符转换成a1模式
							break;
						}
					}
					// toneVowels holds 4 tones per vowel, in plainVowels order. For example, 'ǎ'
					// is index 2, which gives 'a' and tone 3, so "hǎo" becomes "hao3"; 'ǜ' is
					// index 23, which gives 'v' and tone 4. The result is rebuilt from the
					// original syllable each time, so if two toned vowels appear, the last one
					// sets the result.
					if (index >= 0) {// 韵母为 index / 4，声调为 index % 4 + 1
						result = pinyin.replace(pinyin.charAt(j), plainVowels[index / 4])
								+ ((index % 4) + 1);
						// Plain ü left in the syllable becomes v. For example, "nüè" becomes
						// "nüe4" and then "nve4".
						result = result.replace('ü', 'v');
					}

					else if (pinyin.equals("ń"))
						result = "en2";
					else if (pinyin.equals("ň"))
						result = "en3";
					else if (pinyin.equals("\ue7c8"))
						result = "en4";
					// eng几声的二声，三声，四声
					else if (pinyin.equals("ńg"))
						result = "eng2";
					else if (pinyin.equals("ňg"))
						result = "eng3";
					else if (pinyin.equals("\ue7c8g"))
						result = "eng4";
				}
				// ue 统一写成 ve
				if (result.contains("ue")) {
					result = result.replace("ue", "ve");
				}
				// 没有声调数字的按轻声 5 处理
				if (!result.matches("[a-z]*[1-5]"))
					result = result + "5";
				// A result that is not letters followed by one digit gets tone 5. For example,
				// "ma" becomes "ma5".
				results[i] = result;
			}
		}
		return new String[][] { results, pinyins };
	}

	/**
	 * 
	 * @param string
	 *            字符串
	 * @return 首个中文字符
	 */
	public static String firstChineseChar(String string) {
		String c = "";
		if (string != null && string.trim().length() > 0) {
			for (int i = 0; i < string.length(); i++) {
				String thisChar = string.substring(i, i + 1);
				// thisChar is always one character, so this tests whether it lies in
				// U+4E00..U+9FA5. The first such character is returned; null, blank or non-Chinese
				// input gives "".
				if (thisChar.matches("[\u4e00-\u9fa5]*"))
					return string.substring(i, i + 1);
			}
		}
		return c;
	}

	/**
	 * 
	 * @Describe 空方法
	 */
	public static void doNothing() {
	}

	/**
	 * 排序，升序方式
	 * 
	 * @param arrayList
	 *            数字字符串列表，就地排序
	 */
	public static void sortNumeric(ArrayList<String> arrayList) {
		// The objects array mirrors the list, so each comparison sees values already swapped. For
		// example, ["10","2","7"] gives [2,10,7] after i=0 and [2,7,10] after i=1. Non-numeric
		// entries throw NumberFormatException.
		Object[] objects = arrayList.toArray();
		for (int i = 0; i < objects.length; i++) {
			for (int j = i + 1; j < objects.length; j++) {
				if (Integer.parseInt(objects[j].toString()) < Integer
						.parseInt(objects[i].toString())) {
					arrayList.set(i, objects[j].toString());
					arrayList.set(j, objects[i].toString());
					Object swapped = objects[i];
					objects[i] = objects[j];
					objects[j] = swapped;
				}
			}
		}
	}

	/**
	 * 
	 * @Describe 检查版本是否是通过存储的数据来得比较版本号
	 * @param context
	 * @return 与已存储的版本号相同时返回true，否则保存当前版本号
	 */
	public static boolean isVersionUpToDate(Context context) {
		// On a mismatch, the current version is saved, so only the first call after a version
		// change returns false and later calls return true.
		boolean isUTD = false;
		SharedPreferences settings = context.getSharedPreferences("version", Context.MODE_PRIVATE);
		String curv = context.getString(R.string.app_version);
		String oldv = settings.getString("version", "");
		if (curv.equals(oldv)) {
			isUTD = true;
		} else {
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("version", curv);
			editor.commit();
		}
		return isUTD;
	}

	/**
	 * 
	 * @Describe 判断字符串中的每个字符是否都在数组中
	 * @param string
	 *            字符串.
	 * @param strings
	 *            字符数组.
	 * @return 每个字符比较下来满足所有
	 */
	public static boolean allCharsIn(String string, String[] strings) {
		// An empty string returns true, because no character fails.
		boolean result = true;// 初始值为true
		for (int i = 0; i < string.length(); i++) {
			if (!containsString(string.substring(i, i + 1), strings)) {
				result = false;
				break;
			}
		}
		return result;
	}

	/**
	 * 
	 * @param string
	 *            字符串
	 * @return 获得选择生字，选择生字字符数组,有可能是一个，也可能是个是词语；
	 */
	public static ArrayList<String> extractChineseChars(String string) {
		// Keeps the characters in order, duplicates included. For example, "a中b文中" gives [中, 文,
		// 中]; null or blank input gives an empty list.
		ArrayList<String> chineseChars = new ArrayList<String>();
		if (string != null&&string.trim().length()>0) {
			for (int i = 0; i < string.length(); i++) {
				String thisChar = string.substring(i, i + 1); // 是一个字符
				if (thisChar.matches("[\u4e00-\u9fa5]*")) {// 获得选择区域汉字
					chineseChars.add(string.substring(i, i + 1));
				}
			}
		}
		return chineseChars;
	}

	/**
	 * 
	 * @Describe 移除最后一个字符
	 * @param string
	 *            传递过来的真实字符串
	 * @return 移除最后一个字串
	 */
	public static String removeLastChar(String string) {
		if (string.length() > 0) {
			string = string.substring(0, string.length() - 1);// 截取到最后一个为止，相当于移除
		}
		return string;
	}

	/**
	 * 
	 * @Describe SD卡上存在该文件时返回其路径，否则返回null
	 * @param filename
	 * @return
	 */
	public static String getExistingFilePath(String filename) {
		String path = null;
		// A request of 0 MiB still needs at least 1 MiB free. Results of length 2 or less are the
		// "-1" or "0" markers, and anything longer is a path. filename is appended with no
		// separator, so it must carry its own leading '/'.
		String sdcardPath = getFreeSpacePath(0);
		if (sdcardPath.length() > 2) {
			path = sdcardPath + filename;
			if (!(new File(path).exists())) {
				path = null;
			}
		}
		return path;
	}

	/**
	 * 
	 * @Describe 判断字符串是否包含中文
	 * @param k_str
	 *            判断的内容
	 * @return true代表存在中文
	 */
	public static boolean containsChinese(String k_str) {
		char[] c_arr = k_str.toCharArray();// 转换成字符数组
		for (int i = 0; i < c_arr.length; i++) {
			Character.UnicodeBlock k_block = Character.UnicodeBlock.of(c_arr[i]);// 获取指定字符的UNICODE字符分类集合;

			// Each char is checked on its own block. CJK punctuation, full-width forms and general
			// punctuation also count, so a string holding only '—' returns true.
			if (k_block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
					|| k_block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
					|| k_block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
					|| k_block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
					|| k_block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION// 中日韩符号区
					|| k_block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
					|| k_block == Character.UnicodeBlock.GENERAL_PUNCTUATION)// 通用标点
				return true;
		}
		return false;
	}
}
