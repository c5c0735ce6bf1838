package hugh.android.app.zidian;

import android.view.View;

final class FHideListener implements View.OnClickListener
{
  final FActivity owner;

  FHideListener(FActivity paramFActivity)
  {
    this.owner = paramFActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Hides the empty layout and reloads the list.
    this.owner.emptyLayout.setVisibility(8);
    this.owner.reload();
  }
}
