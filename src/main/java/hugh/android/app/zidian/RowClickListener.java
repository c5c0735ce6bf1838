/*
 * Handles a tap on the card row at a fixed position. Outside selection mode, it opens Basic with
 * the item's id under key "id" and a fade transition. In selection mode, it flips the row's entry
 * in the checked array.
 */
package hugh.android.app.zidian;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class RowClickListener implements View.OnClickListener {
    final CheckableAdapter adapter;

    RowClickListener(CheckableAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    int position;

    public final void onClick(View view) {
        int id = this.adapter.activity.items[this.position].id;
        // selectionBar being GONE means selection mode is off.
        if (this.adapter.activity.selectionBar.getVisibility() == View.GONE) {
            Bundle extras = new Bundle();
            extras.putInt("id", id);
            Intent intent = new Intent(FActivity.appContext, Basic.class);
            intent.putExtras(extras);
            this.adapter.activity.startActivity(intent);
            this.adapter.activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
        else {
            // in selection mode a row click toggles its check mark
            CheckableAdapter checkable = this.adapter.activity.adapter;
            checkable.checked[this.position] = !checkable.checked[this.position];
            // notifyDataSetChanged redraws the rows, so getView applies the flipped value through
            // setChecked.
            checkable.notifyDataSetChanged();
        }
    }
}
