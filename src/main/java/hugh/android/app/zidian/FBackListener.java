/*
 * Click handler that sends a tap to the owning FActivity's back handling, so it acts like the back
 * key.
 */
package hugh.android.app.zidian;

import android.annotation.TargetApi;
import android.view.View;

final class FBackListener implements View.OnClickListener
{
  final FActivity owner;

  FBackListener(FActivity activity)
  {
    this.owner = activity;
  }
  
  @Override
  @TargetApi(5)
  public final void onClick(View view)
  {
    this.owner.onBackPressed();
  }
}
