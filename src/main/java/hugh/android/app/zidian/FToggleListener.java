package hugh.android.app.zidian;

import android.view.View;

import hugh.android.app.common.AppUtils;

final class FToggleListener implements View.OnClickListener
{
  final FActivity owner;

  FToggleListener(FActivity paramFActivity)
  {
    this.owner = paramFActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // 0 is VISIBLE and 8 is GONE. When the empty layout is showing, it is hidden and the list
    // reloads; otherwise the layout is shown with a toast.
    if (this.owner.emptyLayout.getVisibility() == 0)
    {
      this.owner.emptyLayout.setVisibility(8);
      this.owner.reload();
      return;
    }
    this.owner.emptyLayout.setVisibility(0);
    AppUtils.showToast(FActivity.appContext, 2131230871, false);
  }
}
