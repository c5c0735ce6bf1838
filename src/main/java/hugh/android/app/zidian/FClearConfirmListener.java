package hugh.android.app.zidian;

import android.content.DialogInterface;
import android.view.View;

import hugh.android.app.common.AppHelper;

final class FClearConfirmListener implements DialogInterface.OnClickListener
{
  final FClearListener owner;

  FClearConfirmListener(FClearListener listener)
  {
    this.owner = listener;
  }
  
  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // AppHelper is initialised before clearAll, then the list is reloaded and the selection bar
    // hidden.
    AppHelper.getInstance(FActivity.appContext);
    AppHelper.clearFavorites();
    this.owner.owner.reload();
    this.owner.owner.selectionBar.setVisibility(View.GONE);
  }
}
