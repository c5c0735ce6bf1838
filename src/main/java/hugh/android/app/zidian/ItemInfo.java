/*
 * Holds one listed record: its id, name, pinyin and date. toString gives the name, two spaces and
 * the bracketed pinyin; for example, name 好 with pinyin hao gives "好  [hao]".
 */
package hugh.android.app.zidian;

final class ItemInfo {
    final FActivity activity;

    int id;
    String name, pinyin, date;

    ItemInfo(FActivity activity, int id, String name, String pinyin, String date) {
        this.activity = activity;
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.date = date;
    }

    @Override
    public final String toString() {
        return name + "  [" + pinyin + "]";
    }
}
