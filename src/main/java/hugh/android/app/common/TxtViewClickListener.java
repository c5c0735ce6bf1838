/*
 * Handles the buttons of a MyTxtView selection popup. The detail button opens CustomDialogActivity
 * with the selected text as the "zi" extra, and the hint button copies that text to the clipboard.
 * Every handled button then clears the selection and hides lookupPanel.
 */
package hugh.android.app.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import hugh.android.app.zidian.R;

final class TxtViewClickListener implements View.OnClickListener {
	final MyTxtView myTxtView;

	TxtViewClickListener(MyTxtView view) {
		this.myTxtView = view;
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
		case R.id.aRoundPop_detail:
			Context ctx = this.myTxtView.context;
			String text = this.myTxtView.selectedText;
			// A failure to start the activity is swallowed so the popup still closes.
			try {
				Intent intent = new Intent(ctx, CustomDialogActivity.class);
				intent.putExtra("zi", text);
				ctx.startActivity(intent);
			} catch (Exception e) {
			}

			this.myTxtView.txtView.clearSelection();
			this.myTxtView.lookupPanel.setVisibility(View.GONE);
			break;
		case R.id.aRoundPop_hint:
			AppUtils.copyToClipboard(this.myTxtView.context,
					this.myTxtView.selectedText);
			// falls through to close the popup
		case R.id.aRoundPop_copy:
			this.myTxtView.txtView.clearSelection();
			this.myTxtView.lookupPanel.setVisibility(View.GONE);
			break;
		}
	}
}
