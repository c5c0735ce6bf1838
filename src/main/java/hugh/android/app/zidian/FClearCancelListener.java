package hugh.android.app.zidian;

import android.content.DialogInterface;

final class FClearCancelListener implements DialogInterface.OnClickListener
{
  final FClearListener owner;

  FClearCancelListener(FClearListener paramFClearListener)
  {
    this.owner = paramFClearListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Dismisses without changing any data.
    paramDialogInterface.dismiss();
  }
}
