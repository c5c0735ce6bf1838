package hugh.android.app.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * The grid of one picker section (layout gridview_item): it sits in a list row, so it takes the
 * height of all its rows instead of scrolling inside the row.
 */
public class FullGridView extends GridView {
	public FullGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a huge size lets GridView give its full height to all rows. The shift keeps
		// the size inside the bits a MeasureSpec keeps for size; the top two bits hold the mode.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST));
	}
}
