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
    // When the selection bar is showing, it is hidden and the list reloads; otherwise the bar
    // is shown with a toast.
    if (this.owner.selectionBar.getVisibility() == View.VISIBLE)
    {
      this.owner.selectionBar.setVisibility(View.GONE);
      this.owner.reload();
      return;
    }
    this.owner.selectionBar.setVisibility(View.VISIBLE);
    AppUtils.showToast(FActivity.appContext, R.string.selection_prompt, false);
  }
}
