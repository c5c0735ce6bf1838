/*
 * Opens a delete confirmation for the rows checked in FActivity's adapter. The message lists each
 * name as a bullet line, and selected collects the comma-joined ids for ConfirmDeleteListener to
 * read. With nothing checked, the click does nothing.
 */
package hugh.android.app.zidian;

import android.app.AlertDialog;
import android.view.View;

final class ShowSelectedClickListener implements View.OnClickListener {
    final FActivity activity;
    ShowSelectedClickListener(FActivity activity) {
        this.activity = activity;
    }
    String selected = "";
    public final void onClick(View view) {
        int[] list = this.activity.adapter.getChecked();
        int length = list.length;
        if (length != 0) {
            String text = "";
            // collect only the ids checked at this moment
            this.selected = "";
            for (int i = 0; i < length; i++)
            {
                text += "・" + this.activity.items[list[i]].name + "\n";
                // Each id is followed by a comma, so ids 4 and 9 give "4,9," with a trailing
                // comma.
                this.selected += this.activity.items[list[i]].id + ",";
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(FActivity.appContext);
            builder.setTitle(R.string.confirm_delete_record);
            builder.setMessage(FActivity.appContext.getString(R.string.delete_prompt) + "\n" + text);
            builder.setPositiveButton(R.string.yes, new ConfirmDeleteListener(this));
            // A null listener means No just closes the dialog and keeps the current checks.
            builder.setNegativeButton(R.string.no, null);
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
