/*
 * Keeps one SQLite helper for the favorite_dict database. Its favorite table holds a character id,
 * the character, its pinyin and the day it was saved. getInstance must be called once with a
 * Context before any static method. Each of those methods reads the shared instance field and
 * throws NullPointerException while it is null. Callers then add, test, list newest-first, delete
 * and clear favorites through the static methods.
 */
package hugh.android.app.common;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 收藏数据库
 */
public final class AppHelper extends SQLiteOpenHelper {
	// 使用单例确保在应用范围内只有一个；用于存储数据库
	public static AppHelper instance = null;

	private AppHelper(Context context) {
		super(context, "favorite_dict", null, 1);// 数据库名字，版本号
	}

	/**
	 * 单例的获取方法
	 * 
	 * @param context
	 * @return
	 */
	public static AppHelper getInstance(Context context) {
		if (instance == null) {
			instance = new AppHelper(context);
		}
		return instance;
	}

	/**
	 * 清空所有数据
	 */
	public static void clearFavorites() {
		instance.getReadableDatabase().execSQL("delete from favorite");
	}

	/**
	 * 删除指定id的收藏
	 * 
	 * @param id
	 *            以逗号结尾的id列表
	 */
	public static void deleteFavorites(String id) {
		// The id argument must end with a comma, and the appended 0 closes the list. For example,
		// "3,7," becomes "in (3,7,0)", and an empty string becomes "in (0)".
		instance.getReadableDatabase().execSQL(
				"delete from favorite where _id in (" + id + "0)");
	}

	/**
	 * 将字段信息添加到数据库表中
	 * 
	 * @param values
	 *            id、字、拼音
	 */
	public static void addFavorite(String[] values) {
		// values[0] must parse as an int, or NumberFormatException is thrown. Reusing an id
		// already stored breaks the primary key, and execSQL throws an SQLException. The date is
		// only the current day, so queryFavorites orders by day.
		instance.getReadableDatabase().execSQL(
				"insert into favorite(_id,zi,py,date) values(?,?,?,date('now'))",
				new Object[] { Integer.parseInt(values[0]), values[1], values[2] });
	}

	/**
	 * @param id
	 *            收藏的id
	 * @return 该id已被收藏时返回true
	 */
	public static boolean isFavorite(int id) {
		boolean result = false;
		Cursor cursor = instance.getReadableDatabase().rawQuery(
				"select * from favorite  where _id = " + id, null);
		// One or more matching rows means the id is already a favorite. For a missing id, count 0
		// leaves result false.
		if (cursor.getCount() > 0) {
			result = true;
		}

		if (cursor != null) {
			cursor.close();
		}
		return result;
	}

	/**
	 * 功能描述:查询所有收藏，按日期从大到小排
	 * 
	 * @return cursor游标对象
	 */
	public static Cursor queryFavorites() {
		return instance.getReadableDatabase().rawQuery(
				"select * from favorite order by date desc", null);
	}

	/**
	 * 功能描述:创建表格数据库
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table favorite (_id integer primary key,zi text,py text,date datetime) ;");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
