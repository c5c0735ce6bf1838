/*
 * Lists the characters in the shared new-word list AppInfo.newWords, one per row. A tap goes to
 * NewWordItemClickListener and a long press to DeleteItemLongClickListener, and an options-menu
 * entry asks for confirmation before ClearNewWordsListener clears the list. The static
 * restoreSelection and savedPosition fields let a new instance scroll back to a saved row; the
 * back key clears the flag.
 */
package hugh.android.app.zidian;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import hugh.android.app.common.AppInfo;
import hugh.android.app.common.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SCJListActivity extends Activity {
	/**
	 * Static, so it outlives this activity; onCreate reads it, and the back key sets it false so
	 * the next open starts at the top.
	 */
	public static boolean restoreSelection = false;
	/**
	 * Row to scroll to when restoreSelection is true; it is only read in this class.
	 */
	static int savedPosition = 0;
	private ListView listView;
	private TextView emptyView;
	Intent intent;
	SimpleAdapter adapter;
	/**
	 * Points at the same list object as AppInfo.newWords, not a copy; populateList copies its
	 * items into maps, so later changes only show after the list is rebuilt.
	 */
	ArrayList<String> characters;

	/**
	 * Builds a new adapter on each call, so calling it again after the word list changes redraws
	 * every row.
	 */
	final void populateList() {

		int count = characters.size();
		List<HashMap<String, String>> lstData = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < count; i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("zi", characters.get(i));

			lstData.add(map);

		}
		emptyView.setOnClickListener(new CloseClickListener(this));
		adapter = new SimpleAdapter(this, lstData, R.layout.scjitem,
				new String[] { "zi" }, new int[] { R.id.zi });
		listView.setAdapter(adapter);
		listView.setVisibility(View.VISIBLE);

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scjlist);

		emptyView = (TextView) this.findViewById(R.id.emptyView);
		listView = (ListView) this.findViewById(R.id.scjList);
		listView.setCacheColorHint(Color.TRANSPARENT);
		listView.setDivider(null);
		intent = getIntent();

		characters = AppInfo.newWords;
		populateList();
		// Runs after populateList has set the adapter, so the saved position refers to rows that
		// exist.
		if (restoreSelection) {			
			listView.setSelection(savedPosition);
		}

		listView.setOnItemClickListener(new NewWordItemClickListener(this));
		listView.setOnItemLongClickListener(new DeleteItemLongClickListener(this));

		// 显示提示
		AppUtils.showToast(this, R.string.deletetip, true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);

		// Menu.FIRST is the id that onOptionsItemSelected matches to open the confirmation dialog.
		MenuItem deleteAllItem = menu.add(Menu.NONE, Menu.FIRST, Menu.NONE,
				"清空生字本");
		deleteAllItem.setIcon(android.R.drawable.ic_menu_delete);
		return true;
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);

		switch (item.getItemId()) {

		case Menu.FIRST:
			Dialog dialog = new AlertDialog.Builder(this)
					.setIcon(R.drawable.frequency)
					.setTitle("您确定要清空生字本吗？")
					.setPositiveButton("清空",
							new ClearNewWordsListener(this))
					.setNegativeButton("取消",
							new DismissListener(this)).create();
			dialog.show();
			break;
		default:

		}
		// Returns true for any item, including ids that the switch does not handle.
		return true;

	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		// Only the first press counts; repeats from a held key fall through and return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// Takes care of hardware back button.
			restoreSelection = false;
			finish();
			processed = true;
		}
		return processed;
	}
	
	public void onPause() {
		super.onPause();

		MobclickAgent.onPause(this);

	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	} // end onResume

} // end class
