/*
 * Returns the tapped new word to the caller. It sets the static restoreSelection flag and stores
 * the tap position in savedPosition. It then puts the word under key "zi" in the activity's
 * intent, sets RESULT_OK and finishes.
 */
package hugh.android.app.zidian;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class NewWordItemClickListener implements AdapterView.OnItemClickListener {
    final SCJListActivity activity;
    NewWordItemClickListener(SCJListActivity activity) {
        this.activity = activity;
    }
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String selected = this.activity.characters.get(position);
        SCJListActivity.restoreSelection = true;
        SCJListActivity.savedPosition = position;
        Bundle bundle = new Bundle();
        bundle.putString("zi", selected);
        this.activity.intent.putExtras(bundle);
        this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
        this.activity.finish();
    }
}
