package hugh.android.app.zidian;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

/**
 * Long press asks for confirmation before removing the character from the favourites.
 */
final class DeleteItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final SCJListActivity activity;
    DeleteItemLongClickListener(SCJListActivity activity) {
        this.activity = activity;
    }
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        new AlertDialog.Builder(this.activity)
            .setIcon(R.drawable.inicon)
            .setTitle("删除确认")
            .setMessage("您确定要将【"+this.activity.characters.get(position)+"】从生字本中删除吗？")
            .setPositiveButton("删除", new ConfirmDeleteItemListener(this, position))
            .setNegativeButton("取消", new CancelDeleteListener(this))
            .create()
            .show();
        // Returning true keeps the normal item click (return the word and close) from running
        // when the finger is lifted after the long press.
        return true;
    }
}
