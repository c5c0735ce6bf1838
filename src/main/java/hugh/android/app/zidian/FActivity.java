/*
 * Lists the user's saved favourite entries, read from the AppHelper favourites query into ItemInfo
 * objects and shown through a CheckableAdapter that allows multiple rows to be ticked. A selection
 * bar with delete, clear and done buttons appears when a selection is made. A menu panel filled
 * from the favoriteMenu array is toggled by the hardware menu key. The static backup and restore
 * methods copy the favourites database file to or from a fixed path on external storage with
 * FileCopyTask, reading the static appContext, so an instance must have been created first.
 */
package hugh.android.app.zidian;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import hugh.android.app.common.AppHelper;
import hugh.android.app.common.AppInfo;
import hugh.android.app.common.AppUtils;
import hugh.android.app.common.FontUtil;
import hugh.android.app.common.MyActivity;

import java.io.File;
import java.util.Arrays;

public class FActivity extends MyActivity {
	private ListView listView;
	private Button deleteButton;
    private Button clearButton;
    private Button doneButton;
    RelativeLayout selectionBar;  
    private RelativeLayout rootLayout;
    RelativeLayout menuLayout;  

    /**
     * Static and set in onCreate; backupFavorites and restoreFavorites read it, so they rely on
     * onCreate having run.
     */
    static Context appContext;
    ItemInfo[] items = null;
    CheckableAdapter adapter;
    
    /**
     * Queries again and builds a new adapter, so any ticks held by the old adapter's checked array
     * are dropped.
     */
    final void reload() {
      loadEntries();
      adapter = new CheckableAdapter(this);
      listView.setAdapter(adapter);
    }
  
    // Ticks every row and turns selection mode on, as a manual tick does.
    final void selectAll() {
    	Arrays.fill(adapter.checked, true);
    	selectionBar.setVisibility(View.VISIBLE);
    	adapter.notifyDataSetChanged();
    }

    /**
     * Unlike selectAll, this leaves the selection bar as it is.
     */
    final void deselectAll() {
    	Arrays.fill(adapter.checked, false);
    	adapter.notifyDataSetChanged();
    }

    /**
     * The array is sized from the cursor's row count and filled in cursor order, so items[i] is
     * row i of the favourites query.
     */
    private void loadEntries() {
    	// The result is not kept; the call is made before the static query that follows.
    	AppHelper.getInstance(this);
    	Cursor cursor = AppHelper.queryFavorites();
    	items =  new ItemInfo[cursor.getCount()];
    	int i = 0;
		while (cursor.moveToNext()) {
			int _id = cursor.getInt(cursor.getColumnIndex("_id"));
			String zi  = cursor.getString(cursor.getColumnIndex("zi"));
			String py = cursor.getString(cursor.getColumnIndex("py")); 
			String date = cursor.getString(cursor.getColumnIndex("date"));
			ItemInfo item = new ItemInfo(this, _id, zi, py, date);
			
			items[i] = item;
			i++;
				
		}
		if (cursor != null) {
			try {cursor.close();}catch(Exception e){}
		}
    }

    // 备份收藏到存储卡
    static void backupFavorites(FActivity activity) {
    	String dbFile = appContext.getDatabasePath("favorite_dict").getPath();
    	// The result is either a directory path or one of the two error codes checked below.
    	String storageDir = FontUtil.getFreeSpacePath(5);
    	// getFreeSpacePath returns "-1" or "0" as error codes instead of a path, and each code gets
    	// its own toast.
    	if (storageDir.equals("-1")) {
    		AppUtils.showToast(appContext, R.string.no_sdcard, false);
    	} else if (storageDir.equals("0")) {
    		AppUtils.showToast(appContext, R.string.sdcard_full, false);
    	} else {
    		String backupFile = storageDir + "/sample.android/favorite_sample.zidian";
    		// The task gets source, destination and the message to show, where the message ends
    		// with the backup path on a new line.
    		new FileCopyTask(activity).execute(dbFile, backupFile,
    				appContext.getString(R.string.backup_done) + "\n" + backupFile);
    	}
    }

    // 从存储卡恢复收藏
    static void restoreFavorites(FActivity activity) {
    	String dbFile = appContext.getDatabasePath("favorite_dict").getPath();
    	String storagePath = FontUtil.getSdCardPath();
    	// Only the no-card code is checked here; a readable card with no backup file is reported
    	// by the exists check below.
    	if (storagePath.equals("-1")) {
    		AppUtils.showToast(appContext, R.string.no_sdcard, false);
    	} else {
    		String backupFile = storagePath + "/sample.android/favorite_sample.zidian";
    		if (new File(backupFile).exists()) {
    			// Restore copies in the opposite direction to backup, from the backup file over
    			// the app's database file.
    			new FileCopyTask(activity).execute(backupFile, dbFile, appContext.getString(R.string.restore_done));
    			AppHelper.instance = null;
    		} else {
    			AppUtils.showToast(appContext, R.string.no_backup, false);
    		}
    	}
    }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    appContext = this;
    
    setContentView(R.layout.favorite);
    ImageView myFavoriteImg = (ImageView) findViewById(R.id.myFavorite);
	myFavoriteImg.setOnClickListener(new FBackListener(this));
	ImageView zhedieImg = (ImageView) findViewById(R.id.zhedie);
	zhedieImg.setOnClickListener(new FToggleListener(this));
	
    rootLayout = (RelativeLayout) findViewById(R.id.root);
    listView = (ListView) findViewById(R.id.myEntries);
    listView.setCacheColorHint(Color.TRANSPARENT);
    // Multiple-choice mode lets several favourites be ticked at once.
    listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
    selectionBar = (RelativeLayout) findViewById(R.id.emptyLayout);
    // Hidden at start; selectAll and the row listeners show it when selection mode begins.
    selectionBar.setVisibility(View.GONE);
    
    /* set Button click listeners */    
    deleteButton = (Button) findViewById(R.id.deleteButton);
    deleteButton.setOnClickListener(new ShowSelectedClickListener(this));
    // The button with id shareButton is the one wired to FClearListener, and the one with id
    // sortButton is wired to FHideListener.
    clearButton = (Button) findViewById(R.id.shareButton);
    
    doneButton = (Button) findViewById(R.id.sortButton);
    doneButton.setOnClickListener(new FHideListener(this));
    clearButton.setOnClickListener(new FClearListener(this));
    
    menuLayout = (RelativeLayout) findViewById(R.id.menuLayout);
    menuLayout.setVisibility(View.GONE);
    menuLayout.setOnTouchListener(new HideOnTouchListener(this));
    
    ImageView close = (ImageView) findViewById(R.id.hide);
    close.setOnClickListener(new ToggleVisibilityClickListener(this));
 	// This local ListView shadows the field: it holds the menu entries, while the field still
 	// holds the favourites list.
 	ListView listView = (ListView) findViewById(R.id.menu_list); 
    ArrayAdapter<CharSequence> adapter1 = ArrayAdapter.createFromResource(
	            this, R.array.favoriteMenu, R.layout.rowlayout);
	listView.setAdapter(adapter1);
	listView.setOnItemClickListener(new MenuItemClickListener(this));
    
    // Runs last, after listView has been found, because reload sets an adapter on it.
    reload();
  } // end onCreate

  /* (non-Javadoc)
   * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
   */
  @Override
	public boolean onKeyDown(int keyCode, KeyEvent msg) {
		// Only the menu key is reported as consumed; back calls onBackPressed and then returns
		// false.
		boolean processed = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (menuLayout.getVisibility() == View.GONE) {
				menuLayout.setVisibility(View.VISIBLE);
			} else {
				menuLayout.setVisibility(View.GONE);
			}
			processed = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.onBackPressed();
		}
		return processed;
	}
  
 
    public void onResume() {
    	super.onResume();
    	// Re-applied on every resume so a background colour changed in settings shows on return.
    	rootLayout.setBackgroundColor(AppInfo.backgroundColor);
    }
    
  
} // end class
