package hugh.android.app.zidian;

import android.view.View;

/**
 * Closes the owning BPHActivity when clicked.
 */
final class BphFinishListener implements View.OnClickListener
{
  final BPHActivity owner;

  BphFinishListener(BPHActivity paramBPHActivity)
  {
    this.owner = paramBPHActivity;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.owner.finish();
  }
}
