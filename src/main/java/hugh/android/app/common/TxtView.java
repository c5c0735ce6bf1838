/*
 * Read-only EditText that, while selecting is set, replaces normal touch handling with drag
 * selection: a press fixes an anchor offset, and each move or release stretches the selection from
 * it to the finger. clearSelection drops both the selection and the flag.
 */
package hugh.android.app.common;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.MotionEvent;
import android.widget.EditText;

public class TxtView extends EditText {
  Context context;
  boolean selecting = false;
  int startLine = 0;
  int startOffset = 0;

  public TxtView(Context context) {
    super(context);
    this.context = context;
  }

  public TxtView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
  }

  // 默认不可编辑
  public boolean getDefaultEditable() {
    return false;
  }

  protected void onCreateContextMenu(ContextMenu menu) {
     menu.add(0, 0, 0, "划选生字反查").setOnMenuItemClickListener(new LookupMenuListener(this));
  }

  public final void clearSelection(){
    Selection.removeSelection(this.getEditableText());
    this.selecting = false;
    this.setCursorVisible(false);
  }
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if(this.selecting) {
      int action = event.getAction();
      final Layout layout = getLayout();
      switch (action) {
        case MotionEvent.ACTION_DOWN:
          // The scroll offset is added because getY is relative to the view, while layout lines
          // are measured in content coordinates.
          startLine = layout.getLineForVertical(getScrollY() + (int) event.getY());
          startOffset = layout.getOffsetForHorizontal(startLine, (int) event.getX());
          Selection.setSelection(getEditableText(), startOffset);
          break;
        case MotionEvent.ACTION_MOVE:
        case MotionEvent.ACTION_UP:
          startLine = layout.getLineForVertical(getScrollY() + (int) event.getY());
          int nowOffset = layout.getOffsetForHorizontal(startLine, (int) event.getX());

          // Orders the two ends so that a backward drag still gives a start that is not after the
          // end.
          if (nowOffset > startOffset) Selection.setSelection(getEditableText(), startOffset, nowOffset);
          else Selection.setSelection(getEditableText(), nowOffset, startOffset);
          break;
        default:
          break;
      }
    }else {
      super.onTouchEvent(event);
    }
    // Always consumes the event, even when the superclass handling returned false.
    return true;
  }
}
