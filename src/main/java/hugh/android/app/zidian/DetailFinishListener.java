package hugh.android.app.zidian;

import android.view.View;

/**
 * Closes the owning Detail screen when clicked.
 */
final class DetailFinishListener implements View.OnClickListener
{
  final Detail owner;

  DetailFinishListener(Detail paramDetail)
  {
    this.owner = paramDetail;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    this.owner.finish();
  }
}
