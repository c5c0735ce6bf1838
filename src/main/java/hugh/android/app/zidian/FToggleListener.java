package hugh.android.app.zidian;

import android.view.View;

import hugh.android.app.common.AppUtils;

final class FToggleListener implements View.OnClickListener
{
  final FActivity owner;

  FToggleListener(FActivity activity)
  {
    this.owner = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // 0 is VISIBLE and 8 is GONE. When the empty layout is showing, it is hidden and the list
    // reloads; otherwise the layout is shown with a toast.
    if (this.owner.emptyLayout.getVisibility() == View.VISIBLE)
    {
      this.owner.emptyLayout.setVisibility(View.GONE);
      this.owner.reload();
      return;
    }
    this.owner.emptyLayout.setVisibility(View.VISIBLE);
    AppUtils.showToast(FActivity.appContext, R.string.selection_prompt, false);
  }
}
