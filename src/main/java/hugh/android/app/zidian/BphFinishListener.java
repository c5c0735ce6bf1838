/*
 * Closes the owning BPHActivity by calling its finish method when the view is tapped.
 */
package hugh.android.app.zidian;

import android.view.View;

final class BphFinishListener implements View.OnClickListener
{
  final BPHActivity owner;

  BphFinishListener(BPHActivity activity)
  {
    this.owner = activity;
  }
  
  @Override
  public final void onClick(View view)
  {
    this.owner.finish();
  }
}
