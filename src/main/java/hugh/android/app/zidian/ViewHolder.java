/*
 * Caches one card row's child views in the row's tag, so getView skips findViewById when it reuses
 * the row.
 */
package hugh.android.app.zidian;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

final class ViewHolder {
    TextView hanzi, pinyinText, dateText;
    CheckBox checkBox;
    LinearLayout container;
}
