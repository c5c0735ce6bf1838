/*
 * Negative-button handler of the clear-favourites dialog: it only dismisses the dialog and leaves
 * the favourites as they are.
 */
package hugh.android.app.zidian;

import android.content.DialogInterface;

final class FClearCancelListener implements DialogInterface.OnClickListener
{
  final FClearListener owner;

  FClearCancelListener(FClearListener listener)
  {
    this.owner = listener;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
