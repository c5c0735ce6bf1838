package hugh.android.app.zidian;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;

/**
 * The dictionary database: one read-only SQLite file (table "zi") at dbPath, joined from the
 * assets x0..x3 by CopyDatabaseTask. One shared connection serves every screen.
 */
public final class DictDatabase {
	// columns of every search result row
	private static final String COLUMNS = "id,zi,wubi,bushou,bihua,pinyin";
	// py is a comma list: the reading is the whole value, the first, the last or a middle item
	private static final String PY_MATCH = "(py = ? or py like ? or py like ? or py like ?)";
	/**
	 * Shared by the six main-screen searches: ordered by bihua, then by id.
	 */
	private static final String ORDER = " order by bihua, id";

	/**
	 * Set by the first getInstance and null before that; exists and open both treat null as no
	 * file.
	 */
	public static String dbPath;
	public static boolean permissionGranted = false;
	private static DictDatabase instance;
	private static SQLiteDatabase db;

	private DictDatabase() {
	}

	/**
	 * Returns the shared instance and sets dbPath (its folder is created if missing).
	 */
	public static synchronized DictDatabase getInstance(Context ctx) {
		if (instance == null) {
			instance = new DictDatabase();
		}
		// The path is resolved only once; later calls with another Context keep the first path.
		if (dbPath == null) {
			File file = ctx.getDatabasePath("zidian.db");
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			dbPath = file.getPath();
		}
		return instance;
	}

	public static boolean exists() {
		// This only checks that the file is there, not that it opens as a database.
		return dbPath != null && new File(dbPath).exists();
	}

	public static synchronized boolean isOpen() {
		return db != null && db.isOpen();
	}

	/**
	 * Opens the file read-only; throws SQLException when it is missing or not a database.
	 */
	public static synchronized void open() throws SQLException {
		if (isOpen()) {
			return;
		}
		if (dbPath == null) {
			throw new SQLException("database path not set");
		}
		// Opened read-only, since nothing in this class writes. NO_LOCALIZED_COLLATORS means the
		// file needs no android_metadata table.
		db = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READONLY
				| SQLiteDatabase.NO_LOCALIZED_COLLATORS);
	}

	public static synchronized void close() {
		if (db != null) {
			db.close();
			// Set to null so the next getDb or open opens the file again.
			db = null;
		}
	}

	// the open connection, opened on first use
	private static synchronized SQLiteDatabase getDb() {
		// This runs under the class lock, the same lock open uses, so two threads cannot both open
		// the file.
		if (!isOpen()) {
			open();
		}
		return db;
	}

	private static Cursor select(String sql, String... args) {
		return getDb().rawQuery(sql, args);
	}

	// the four parameters of PY_MATCH for one plain reading
	private static String[] pyArgs(String syllable, String... more) {
		// For "hao" the four are "hao", "%,hao", "hao,%" and "%,hao,%". The commas stop "ha" from
		// matching "hao". Any extra arguments follow in the order of their ? marks.
		String[] args = new String[4 + more.length];
		args[0] = syllable;
		args[1] = "%," + syllable;
		args[2] = syllable + ",%";
		args[3] = "%," + syllable + ",%";
		System.arraycopy(more, 0, args, 4, more.length);
		return args;
	}

	/** Query on one table; where and orderBy are SQL text given by the caller. */
	public static Cursor query(String table, String[] columns, String where, String orderBy) {
		return getDb().query(table, columns, where, null, null, null, orderBy);
	}

	/** Runs the caller's SQL text as is. */
	public static Cursor rawQuery(String sql) {
		return getDb().rawQuery(sql, null);
	}

	/** The whole row of one character, for the entry screen. */
	public static Cursor queryById(String id) {
		return select("select * from zi where id = ?", id);
	}

	// Grids of CursorGridAdapter

	/** Radicals of the characters with that stroke count (column bushou). */
	public static Cursor queryRadicals(String bihua) {
		// One row per radical, ordered by the lowest id under each radical.
		return select("select bushou from zi where bihua = ? group by bushou order by min(id)", bihua);
	}

	/** Stroke counts of the characters under that radical (column bihua). */
	public static Cursor queryStrokeCounts(String bushou) {
		return select("select distinct bihua from zi where bushou = ? order by bihua", bushou);
	}

	/** Stroke counts of the characters having that plain reading (column bihua). */
	public static Cursor queryGroupStrokeCounts(String syllable) {
		return select("select distinct bihua from zi where " + PY_MATCH + " order by bihua",
				pyArgs(syllable));
	}

	public static Cursor queryChars(String bushou, String bihua) {
		return select("select " + COLUMNS + " from zi where bushou = ? and bihua = ? order by id",
				bushou, bihua);
	}

	public static Cursor queryGroupChars(String syllable, String bihua) {
		return select("select " + COLUMNS + " from zi where " + PY_MATCH
				+ " and bihua = ? order by id", pyArgs(syllable, bihua));
	}

	// The six searches of the main screen

	/**
	 * Rows whose zi is in the list; the argument is a quoted list such as "'','好','行'".
	 */
	public static Cursor queryByZi(String quotedList) {
		// Each item is trimmed and loses one pair of single quotes. "''" becomes empty and is
		// skipped, so "'','好','行'" gives 好 and 行.
		ArrayList<String> values = new ArrayList<String>();
		if (quotedList != null) {
			for (String part : quotedList.split(",")) {
				String value = part.trim();
				if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
					value = value.substring(1, value.length() - 1);
				}
				if (value.length() > 0) {
					values.add(value);
				}
			}
		}
		// At least one value is needed so the SQL stays valid as "in (?)".
		if (values.isEmpty()) {
			values.add("");
		}
		// One ? per value: three values give "?,?,?".
		StringBuilder marks = new StringBuilder("?");
		for (int i = 1; i < values.size(); i++) {
			marks.append(",?");
		}
		return select("select " + COLUMNS + " from zi where zi in (" + marks + ")" + ORDER,
				values.toArray(new String[values.size()]));
	}

	/** Characters having that plain reading (py). */
	public static Cursor queryBySyllable(String syllable) {
		return select("select " + COLUMNS + " from zi where " + PY_MATCH + ORDER, pyArgs(syllable));
	}

	public static Cursor queryByRadical(String radical) {
		return select("select " + COLUMNS + " from zi where bushou = ?" + ORDER, radical);
	}

	public static Cursor queryByStrokeCount(String count) {
		return select("select " + COLUMNS + " from zi where bihua = ?" + ORDER, count);
	}

	/** Wubi codes starting with the code (stored lower case). */
	public static Cursor queryByWubi(String code) {
		// This is a prefix match: "VB" becomes "vb%".
		return select("select " + COLUMNS + " from zi where wubi like ?" + ORDER,
				code.toLowerCase() + "%");
	}

	/** Stroke-order numbers starting with the digits. */
	public static Cursor queryByStrokeOrder(String digits) {
		// Matches "笔顺编号：" followed by the digits anywhere in jijie, so "12" also finds numbers
		// that go on past it, such as "1234".
		return select("select " + COLUMNS + " from zi where jijie like '%笔顺编号：' || ? || '%'"
				+ ORDER, digits);
	}
}
