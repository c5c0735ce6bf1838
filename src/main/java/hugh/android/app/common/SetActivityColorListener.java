/*
 * Click handler for SetActivity's color-theme buttons. The clicked view's id selects a background
 * and text color resource pair. The resolved colors go into SetActivity's static backgroundColor
 * and textColor fields, which outlive this listener and can be read elsewhere. They are applied at
 * once to the activity's preview view and to the text view given at construction.
 */
package hugh.android.app.common;

import android.view.View;
import android.widget.TextView;

final class SetActivityColorListener implements View.OnClickListener {
	final SetActivity activity;
	private final TextView textView;

	SetActivityColorListener(SetActivity activity, TextView textView) {
		this.activity = activity;
		this.textView = textView;
	}

	// Each button applies its own background and text color pair
	public final void onClick(View v) {
		// There is no default branch: an id other than l1, l2, l3, l4 or l6 leaves both static
		// fields and both views unchanged. Each branch writes a static field before the matching
		// view, so the stored value and the displayed color stay the same.
		switch (v.getId()) {
		case R.id.l3:
			SetActivity.backgroundColor = activity.getResources().getColor(R.color.l3_bg);
			activity.previewView.setBackgroundColor(SetActivity.backgroundColor);
			SetActivity.textColor = activity.getResources().getColor(R.color.l3_text);
			textView.setTextColor(SetActivity.textColor);
			break;
		case R.id.l6:
			SetActivity.backgroundColor = activity.getResources().getColor(R.color.l6_bg);
			activity.previewView.setBackgroundColor(SetActivity.backgroundColor);
			SetActivity.textColor = activity.getResources().getColor(R.color.l6_text);
			textView.setTextColor(SetActivity.textColor);
			break;
		case R.id.l2:
			SetActivity.backgroundColor = activity.getResources().getColor(R.color.l2_bg);
			activity.previewView.setBackgroundColor(SetActivity.backgroundColor);
			SetActivity.textColor = activity.getResources().getColor(R.color.l2_text);
			textView.setTextColor(SetActivity.textColor);
			break;
		case R.id.l1:
			SetActivity.backgroundColor = activity.getResources().getColor(R.color.l1_bg);
			activity.previewView.setBackgroundColor(SetActivity.backgroundColor);
			SetActivity.textColor = activity.getResources().getColor(R.color.l1_text);
			textView.setTextColor(SetActivity.textColor);
			break;
		case R.id.l4:
			SetActivity.backgroundColor = activity.getResources().getColor(R.color.l4_bg);
			activity.previewView.setBackgroundColor(SetActivity.backgroundColor);
			SetActivity.textColor = activity.getResources().getColor(R.color.l4_text);
			textView.setTextColor(SetActivity.textColor);
			break;
		}
	}
}
