/*
 * Lists characters under a title taken from the intent extras. onCreate shows the "title" extra
 * and hands the whole bundle to ZiListLoadTask to fill the list. Tapping the title or pressing
 * back closes the screen, and item taps go to ZiListItemClickListener. Pause and resume are
 * reported to the analytics agent.
 */
package hugh.android.app.zidian;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class ZiList extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zilist);

		this.dbManager = DictDatabase.getInstance(this);

		this.titleView = ((TextView) findViewById(R.id.ziAppTitle));

		this.listView = ((ListView) findViewById(R.id.ziListView));
		this.listView.setCacheColorHint(Color.TRANSPARENT);
		this.listView.setDivider(null);
		Bundle bundle = getIntent().getExtras();
		this.titleView.setText(bundle.getString("title"));
		new ZiListLoadTask(this).execute(bundle);
		this.titleView.setOnClickListener(new FinishOnClickListener(this));
		this.listView.setOnItemClickListener(new ZiListItemClickListener(this));
	}

	/**
	 * Only the first event of a back press closes the screen; repeats and other keys are left
	 * unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
			handled = true;
		}
		return handled;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	ArrayList<HashMap<String, Object>> items;
	ListView listView;
	String title = null;
	DictDatabase dbManager;
	private TextView titleView;

}
