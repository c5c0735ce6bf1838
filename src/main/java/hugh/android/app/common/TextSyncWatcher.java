/*
 * Copies the text of an edit field into the currentText field of a MyTxtView after each change, so
 * that view always holds the latest text as a plain String.
 */
package hugh.android.app.common;

import android.text.Editable;
import android.text.TextWatcher;

final class TextSyncWatcher implements TextWatcher {
    final MyTxtView view;

    TextSyncWatcher(MyTxtView view) {
        this.view = view;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The whole text is copied on every edit, not just the changed range.
        view.currentText = editable.toString();
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start,
                                        int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start,
                                    int before, int count) {
    }
}
