/*
 * Handles taps on a ZiDian picker grid, acting on the mode given at construction. Modes 1, 13 and
 * 23 put the tapped entry in the search box, set the mode title and start a query with the entry
 * and the mode as strings. Mode 1 uses PinyinQueryTask; modes 13 and 23 use BushouQueryTask. Modes
 * 5 and 26 edit the search box like a keypad, and any other mode does nothing.
 */
package hugh.android.app.zidian;

import android.os.AsyncTask;
import android.os.Build;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import hugh.android.app.common.FontUtil;

final class PickerItemClickListener implements AdapterView.OnItemClickListener {
    final ZiDian activity;

    PickerItemClickListener(ZiDian activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    private final int mode;

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        // The cast assumes the adapter holds strings; any other item type throws.
        String element = (String)adapter.getItem(position);
        FontUtil.doNothing();
        switch (mode)
        {
        case 1:
            activity.searchInput.setText(element);
            activity.modeTitle.setText(activity.context.getString(R.string.by_pinyin) + " - " + element);
            // Below API 11 plain execute is used. From API 11, executeOnExecutor with the thread
            // pool lets the query run alongside other tasks rather than queue on the serial
            // executor.
            if (Build.VERSION.SDK_INT < 11)
                new PinyinQueryTask(activity).execute(new String[] { element, mode + "" });
            else
                new PinyinQueryTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[] { element, mode + "" });
            break;
        case 5:
        case 26:
            // "删" works as a backspace key
            if ("删".equals(element)) {
                activity.searchInput.setText(FontUtil.removeLastChar(activity.searchInput.getText().toString()));
                // The cursor moves to the end after each edit, so later taps append after the last
                // character.
                activity.searchInput.setSelection(activity.searchInput.getText().length());
            } else {
                activity.searchInput.setText(activity.searchInput.getText().toString() + element);
                activity.searchInput.setSelection(activity.searchInput.getText().length());
            }
            break;
        case 13:
            activity.searchInput.setText(element);
            activity.modeTitle.setText(activity.context.getString(R.string.by_bushou) + " - " + element);
            if (Build.VERSION.SDK_INT < 11)
                new BushouQueryTask(activity).execute(new String[] { element, mode + "" });
            else
                new BushouQueryTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[] { element, mode + "" });
            break;
        case 23:
            activity.searchInput.setText(element);
            // Mode 23 differs from 13 only in its title string; both pass their own mode number to
            // BushouQueryTask.
            activity.modeTitle.setText(activity.context.getString(R.string.by_gestalts) + " - " + element);
            if (Build.VERSION.SDK_INT < 11)
                new BushouQueryTask(activity).execute(new String[] { element, mode + "" });
            else
                new BushouQueryTask(activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[] { element, mode + "" });
            break;
        }
    }
}
