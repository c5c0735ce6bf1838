/*
 * Shows an explanation passed in through the intent, under a title built from a string resource
 * plus the "title" extra. The back icon and the title both close the screen through
 * DetailFinishListener, and copy and share icons get their own listeners. Text size and colour
 * come from the shared AppInfo settings; onResume applies them again, with the background colour,
 * so settings changed elsewhere show when the user returns.
 */
package hugh.android.app.zidian;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import hugh.android.app.common.AppInfo;
import hugh.android.app.common.MyActivity;
import hugh.android.app.common.MyTxtView;

// 显示解释
public class Detail extends MyActivity {
	MyTxtView txtView;
	LinearLayout layout;
	String text = "";
	Context context;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		context=this;
		layout = (LinearLayout) this.findViewById(R.id.root);
		txtView = (MyTxtView) this.findViewById(R.id.expTxt);

		TextView title = (TextView) this.findViewById(R.id.title);

		Intent intent = getIntent();
		// The "detail" extra holds the body text and goes to the text view at the end of onCreate,
		// after size and colour are set.
		String detail = intent.getStringExtra("detail");
		String name = intent.getStringExtra("title");
		title.setText(getString(R.string.jiedu) + ":" + name);

		ImageView prevImg = (ImageView) findViewById(R.id.prev);
		prevImg.setOnClickListener(new DetailFinishListener(this));

		ImageView detailCopyImg = (ImageView) findViewById(R.id.detailCopy);
		detailCopyImg.setOnClickListener(new DetailCopyListener(this));
		ImageView detailShareImg = (ImageView) findViewById(R.id.detailShare);
		detailShareImg.setOnClickListener(new DetailShareListener(this));

		txtView.applyTextSize(AppInfo.textSize);
		txtView.applyTextColor(AppInfo.textColor);
		txtView.setContent(detail);

		// 点击标题返回
		title.setOnClickListener(new DetailFinishListener(this));

	} // end onCreate

	/**
	 * Pairs with the analytics onResume call so each visit to this screen is recorded as a
	 * session.
	 */
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

		// The background is set only here; because onResume runs after onCreate on every start,
		// the first display gets the colour too.
		layout.setBackgroundColor(AppInfo.backgroundColor);

		txtView.applyTextColor(AppInfo.textColor);
		txtView.applyTextSize(AppInfo.textSize);

	} // end onResume

} // end class
