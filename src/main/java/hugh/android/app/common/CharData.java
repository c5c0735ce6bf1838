package hugh.android.app.common;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Fixed tables of the pickers and of input validation: pinyin syllables, radicals, stroke
 * counts, wubi keys and stroke signs.
 */
public final class CharData {

	private CharData() {
	}

	/** Every Mandarin syllable without tones, lower case, ü written v. */
	public static final String[] pinyinSyllables = ("a ai an ang ao "
			+ "ba bai ban bang bao bei ben beng bi bian biao bie bin bing bo bu "
			+ "ca cai can cang cao ce cen ceng cha chai chan chang chao che chen cheng chi chong chou "
			+ "chu chua chuai chuan chuang chui chun chuo ci cong cou cu cuan cui cun cuo "
			+ "da dai dan dang dao de dei den deng di dia dian diao die ding diu dong dou du duan dui "
			+ "dun duo e ei en eng er fa fan fang fei fen feng fo fou fu "
			+ "ga gai gan gang gao ge gei gen geng gong gou gu gua guai guan guang gui gun guo "
			+ "ha hai han hang hao he hei hen heng hm hng hong hou hu hua huai huan huang hui hun huo "
			+ "ji jia jian jiang jiao jie jin jing jiong jiu ju juan jue jun "
			+ "ka kai kan kang kao ke kei ken keng kong kou ku kua kuai kuan kuang kui kun kuo "
			+ "la lai lan lang lao le lei leng li lia lian liang liao lie lin ling liu lo long lou lu "
			+ "luan lun luo lv lve m ma mai man mang mao me mei men meng mi mian miao mie min ming miu "
			+ "mo mou mu n na nai nan nang nao ne nei nen neng ng ni nian niang niao nie nin ning niu "
			+ "nong nou nu nuan nun nuo nv nve o ou pa pai pan pang pao pei pen peng pi pian piao pie "
			+ "pin ping po pou pu qi qia qian qiang qiao qie qin qing qiong qiu qu quan que qun "
			+ "ran rang rao re ren reng ri rong rou ru rua ruan rui run ruo "
			+ "sa sai san sang sao se sen seng sha shai shan shang shao she shei shen sheng shi shou "
			+ "shu shua shuai shuan shuang shui shun shuo si song sou su suan sui sun suo "
			+ "ta tai tan tang tao te tei teng ti tian tiao tie ting tong tou tu tuan tui tun tuo "
			+ "wa wai wan wang wei wen weng wo wu xi xia xian xiang xiao xie xin xing xiong xiu xu "
			+ "xuan xue xun ya yan yang yao ye yi yin ying yo yong you yu yuan yue yun "
			+ "za zai zan zang zao ze zei zen zeng zha zhai zhan zhang zhao zhe zhei zhen zheng zhi "
			+ "zhong zhou zhu zhua zhuai zhuan zhuang zhui zhun zhuo zi zong zou zu zuan zui zun zuo")
			.split(" ");
	/**
	 * This is the same array object as pinyinSyllables, not a copy, so changing an element changes
	 * all three names.
	 */
	public static final String[] pinyinSuggestions = pinyinSyllables;
	public static final String[] pinyinList = pinyinSyllables;

	/** First letters of the syllables; groupChars[i] holds the syllables starting with groupLabels[i]. */
	public static final String[] groupLabels = { "a", "b", "c", "d", "e", "f", "g", "h", "j",
			"k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "w", "x", "y", "z" };
	/**
	 * The static block fills each row from pinyinSyllables in list order: for "b" the row begins
	 * "ba", "bai". The "c", "s" and "z" rows also hold the "ch", "sh" and "zh" syllables.
	 */
	public static final String[][] groupChars = new String[groupLabels.length][];

	/** Row i: the radicals of i + 1 strokes (row 12: 13 strokes). */
	public static final String[][] charsByStrokeCount = {
			chars("一丨丿丶乙乛乚亅"),
			chars("二十厂匚匸卜冂八丷人亻入勹儿匕几亠冫冖讠凵卩阝刀刂力又厶廴"),
			chars("干工土士艹寸廾大尢弋小口囗山巾彳彡夕夂丬广门宀辶彐尸己巳弓子屮女飞马幺巛川氵忄扌犭纟饣兀彑"),
			chars("王无韦木支犬歹车牙戈比瓦止攴攵日曰贝水见牛牜手气毛长片斤爪爫父月氏欠风殳文方火灬斗户心毋礻耂肀爻爿旡尣"),
			chars("示甘石龙业目田罒皿生矢禾白瓜鸟疒立穴疋皮癶矛母钅衤玉用玄"),
			chars("耒老耳臣而页至虍虫肉缶舌竹臼自血舟色齐衣羊米聿艮羽糸行覀"),
			chars("麦走赤豆酉辰豕卤里足邑身釆谷豸龟角言辛"),
			chars("青雨非齿黾隹阜金鱼隶"),
			chars("革面韭骨香鬼食音首"),
			chars("髟鬲鬥高"),
			chars("黄麻鹿"),
			chars("鼎黑黍黹"),
			chars("鼓鼠") };

	/** Every radical accepted as input: the rows above plus traditional and rarer forms. */
	public static final String[] radicals;

	/** Valid stroke counts of a character; also the cells of the stroke-count grid. */
	public static final String[] strokeCounts = new String[30];
	/**
	 * Same array as strokeCounts ("1" to "30"), not a copy.
	 */
	public static final String[] totalStrokeCounts = strokeCounts;
	public static final String[] strokeList = strokeCounts;

	/** The 25 wubi keys, upper case. */
	public static final String[] wubiKeys = new String[25];
	/** The wubi typing pad: keys a..y and the delete key. */
	public static final String[] wubiRoots = new String[26];

	/** [0] stroke digits, [1] stroke signs of the typing pad ("删" deletes). */
	public static final String[][] strokeOrders = { { "1", "2", "3", "4", "5" },
			{ "一", "丨", "丿", "丶", "乛", "删" } };
	/**
	 * Same array as strokeOrders. strokeOrders[0][j] is the digit for strokeOrders[1][j]; the
	 * sixth sign, "删", has no digit.
	 */
	public static final String[][] strokeSets = strokeOrders;

	static {
		for (int i = 0; i < groupLabels.length; i++) {
			ArrayList<String> group = new ArrayList<String>();
			for (String syllable : pinyinSyllables) {
				if (syllable.startsWith(groupLabels[i])) {
					group.add(syllable);
				}
			}
			groupChars[i] = group.toArray(new String[group.size()]);
		}

		// LinkedHashSet drops repeats but keeps first-seen order.
		LinkedHashSet<String> all = new LinkedHashSet<String>();
		// Table radicals go in first, row by row, so radicals starts in stroke-count order.
		for (String[] row : charsByStrokeCount) {
			for (String radical : row) {
				all.add(radical);
			}
		}
		// These forms are accepted as input but are not shown in the stroke-count table.
		for (String radical : chars("卝厄歺先艸糹克貝見镸車辵靑采長靣飠門釒風韋頁馬鬯魚鳥麥鹵黒黽幹齊鼻齒龍龠")) {
			all.add(radical);
		}
		radicals = all.toArray(new String[all.size()]);

		// strokeCounts[i] holds i + 1, giving "1" to "30".
		for (int i = 0; i < strokeCounts.length; i++) {
			strokeCounts[i] = String.valueOf(i + 1);
		}
		// 25 letters: A to Y in wubiKeys and a to y in wubiRoots. 'z' is left out, and slot 25 of
		// wubiRoots is the delete key.
		for (int i = 0; i < 25; i++) {
			wubiKeys[i] = String.valueOf((char) ('A' + i));
			wubiRoots[i] = String.valueOf((char) ('a' + i));
		}
		wubiRoots[25] = "删";
	}

	/** Turns each stroke sign into its digit ("一丨" gives "12"); other characters stay. */
	public static String normalize(String s) {
		if (s == null) {
			return "";
		}
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			// This works one UTF-16 unit at a time, so every sign in the tables must be a single
			// unit.
			String c = s.substring(i, i + 1);
			// Only indices 0 to 4 are compared, so "删" is never converted and is copied unchanged.
			for (int j = 0; j < strokeOrders[0].length; j++) {
				if (strokeOrders[1][j].equals(c)) {
					c = strokeOrders[0][j];
					break;
				}
			}
			out.append(c);
		}
		return out.toString();
	}

	// the characters of s, one string each
	private static String[] chars(String s) {
		String[] out = new String[s.length()];
		for (int i = 0; i < s.length(); i++) {
			out[i] = s.substring(i, i + 1);
		}
		return out;
	}
}
