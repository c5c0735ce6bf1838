package hugh.android.app.zidian;

import android.content.DialogInterface;

import hugh.android.app.common.AppHelper;

final class FClearConfirmListener implements DialogInterface.OnClickListener
{
  final FClearListener owner;

  FClearConfirmListener(FClearListener paramFClearListener)
  {
    this.owner = paramFClearListener;
  }
  
  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // AppHelper is initialised before clearAll, then the list is reloaded and the empty layout
    // hidden.
    AppHelper.getInstance(FActivity.appContext);
    AppHelper.clearFavorites();
    this.owner.owner.reload();
    this.owner.owner.emptyLayout.setVisibility(8);
  }
}
