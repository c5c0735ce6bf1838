/*
 * Click handler that closes the owning Detail screen through its finish method.
 */
package hugh.android.app.zidian;

import android.view.View;

final class DetailFinishListener implements View.OnClickListener
{
  final Detail owner;

  DetailFinishListener(Detail detail)
  {
    this.owner = detail;
  }
  
  @Override
  public final void onClick(View v)
  {
    this.owner.finish();
  }
}
