package hugh.android.app.zidian;

import android.app.AlertDialog;
import android.view.View;

final class FClearListener
  implements View.OnClickListener
{
  final FActivity owner;

  FClearListener(FActivity paramFActivity)
  {
    this.owner = paramFActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    new AlertDialog.Builder(FActivity.appContext).setIcon(2130837551).setMessage(2131230873).
      setTitle(2131230768).setPositiveButton(2131230775, new FClearConfirmListener(this)).
      setNegativeButton(2131230776, new FClearCancelListener(this)).create().show();
  }
}
