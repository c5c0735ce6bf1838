/*
 * Shows a confirmation dialog before favourites are cleared. The positive button goes to
 * FClearConfirmListener and the negative to FClearCancelListener. Both get this listener, so they
 * can reach the owning FActivity through it.
 */
package hugh.android.app.zidian;

import android.app.AlertDialog;
import android.view.View;

final class FClearListener
  implements View.OnClickListener
{
  final FActivity owner;

  FClearListener(FActivity activity)
  {
    this.owner = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    new AlertDialog.Builder(FActivity.appContext).setIcon(R.drawable.dialog_warn).setMessage(R.string.clear_all_prompt).
      setTitle(R.string.dialog_title).setPositiveButton(R.string.yes, new FClearConfirmListener(this)).
      setNegativeButton(R.string.no, new FClearCancelListener(this)).create().show();
  }
}
