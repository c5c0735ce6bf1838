package hugh.android.app.zidian;

import android.view.View;

final class FHideListener implements View.OnClickListener
{
  final FActivity owner;

  FHideListener(FActivity activity)
  {
    this.owner = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    // Hides the selection bar and reloads the list.
    this.owner.selectionBar.setVisibility(View.GONE);
    this.owner.reload();
  }
}
