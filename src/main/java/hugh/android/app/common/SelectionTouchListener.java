/*
 * Touch listener for MyTxtView's text field that shows the lookup panel with the selected text
 * when a drag selection ends and hides the panel otherwise; it returns false, so the field still
 * handles each touch itself.
 */
package hugh.android.app.common;

import android.view.MotionEvent;
import android.view.View;

final class SelectionTouchListener implements View.OnTouchListener {
  final MyTxtView textView;

  SelectionTouchListener(MyTxtView textView) {
    this.textView = textView;
  }

  public final boolean onTouch(View view, MotionEvent event) {
    if (this.textView.txtView.selecting) {
      this.textView.txtView.requestFocus();
    }
    if (this.textView.txtView.getSelectionEnd() - this.textView.txtView.getSelectionStart() != 0 && this.textView.txtView.selecting) {
      // The text is copied only on release or cancel, so the panel stays hidden while the finger
      // is still moving.
      if ((event.getAction() == MotionEvent.ACTION_UP) || (event.getAction() == MotionEvent.ACTION_CANCEL) ) {
        this.textView.selectedText = this.textView.txtView.getText().subSequence(this.textView.txtView.getSelectionStart(), this.textView.txtView.getSelectionEnd()).toString();
        // A whitespace-only selection does not show the panel.
        if (this.textView.selectedText.trim().length() > 0) {
          this.textView.selectedTextView.setText(this.textView.selectedText);
          this.textView.lookupPanel.setVisibility(View.VISIBLE);
        }
      } else {
        this.textView.lookupPanel.setVisibility(View.GONE);
      }
    } else {
      this.textView.lookupPanel.setVisibility(View.GONE);
    }
    return false;
  }
}
