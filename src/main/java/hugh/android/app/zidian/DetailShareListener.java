/*
 * Hands the text shown in a Detail screen's text view to the text-sharing helper, with that
 * Detail's context, when tapped.
 */
package hugh.android.app.zidian;

import android.view.View;

import hugh.android.app.common.AppUtils;

final class DetailShareListener implements View.OnClickListener
{
  final Detail owner;

  DetailShareListener(Detail detail)
  {
    this.owner = detail;
  }
  
  @Override
  public final void onClick(View v)
  {
    AppUtils.shareText(this.owner.context, this.owner.txtView.getContent().toString());
  }
}
