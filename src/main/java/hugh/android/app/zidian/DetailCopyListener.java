/*
 * Copies the text shown in a Detail screen's text view to the clipboard, using that Detail's
 * stored context, when tapped.
 */
package hugh.android.app.zidian;

import android.view.View;

import hugh.android.app.common.AppUtils;

final class DetailCopyListener implements View.OnClickListener
{
  final Detail owner;

  DetailCopyListener(Detail detail)
  {
    this.owner = detail;
  }
  
  @Override
  public final void onClick(View v)
  {
    AppUtils.copyToClipboard(this.owner.context, this.owner.txtView.getContent().toString());
  }
}
