package hugh.android.app.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Explanation view: a read-only TxtView with a lookup panel that shows the selected text and its
 * detail, hint and copy buttons.
 */
public class MyTxtView extends LinearLayout {
	Context context;
	TxtView txtView;
	View lookupPanel;
	TextView selectedTextView;
	/**
	 * Both strings start empty instead of null.
	 */
	String selectedText = "";
	String currentText = "";

	public MyTxtView(Context context) {
		super(context);
		setup(context);
	}

	public MyTxtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	private void setup(Context context) {
		this.context = context;
		setOrientation(VERTICAL);
		// attachToRoot is true, so the layout's views become children of this LinearLayout and the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.txt_pre_view, this, true);
		txtView = (TxtView) findViewById(R.id.txtView);
		lookupPanel = findViewById(R.id.lookupPanel);
		selectedTextView = (TextView) findViewById(R.id.selectedText);
		txtView.addTextChangedListener(new TextSyncWatcher(this));
		txtView.setOnTouchListener(new SelectionTouchListener(this));
		// a long press opens TxtView's context menu, whose item turns on selecting
		txtView.setLongClickable(true);
		// The three panel buttons share one listener class. Each button gets its own instance,
		// bound to this view.
		findViewById(R.id.aRoundPop_detail).setOnClickListener(new TxtViewClickListener(this));
		findViewById(R.id.aRoundPop_hint).setOnClickListener(new TxtViewClickListener(this));
		findViewById(R.id.aRoundPop_copy).setOnClickListener(new TxtViewClickListener(this));
	}

	public void applyTextSize(float size) {
		txtView.setTextSize(size);
	}

	public void applyTextColor(int color) {
		txtView.setTextColor(color);
	}

	// null shows as empty text
	public void setContent(String text) {
		txtView.setText(text == null ? "" : text);
	}

	public CharSequence getContent() {
		return txtView.getText();
	}
}
