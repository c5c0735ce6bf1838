/*
 * Main dictionary search screen. onCreate wires the views and listeners, then sets up the database
 * through setupDatabase, or on API 23+ with permissions missing asks for them and sets it up in
 * onRequestPermissionsResult. The radio group picks the search mode: onCheckedChanged reconfigures
 * hint, title, panels and picker grid. search validates input for that mode, then runs
 * SearchQueryTask, whose cursor showResults turns into list rows via fillResults. The loading
 * dialog doubles as a readiness flag: a character passed in the intent is only auto-searched once
 * it is no longer showing.
 */
package hugh.android.app.zidian;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.qq.e.ads.banner2.UnifiedBannerView;

import hugh.android.app.common.AppInfo;
import hugh.android.app.common.AppUtils;
import hugh.android.app.common.CharData;
import hugh.android.app.common.CharGridAdapter;
import hugh.android.app.common.FontUtil;
import hugh.android.app.common.MyActivity;
import hugh.android.app.common.PermissionChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class ZiDian extends MyActivity implements
		OnRequestPermissionsResultCallback,
		android.widget.RadioGroup.OnCheckedChangeListener {
	public static String appId = "10414228557589758368763868";

	private static boolean initialized = false;
	/**
	 * Reallocated by every showResults call, sized to the cursor's row count, or to filterList's
	 * size in character mode.
	 */
	public static String[] resultIds = null;
	/**
	 * Checked at start-up on API 23+; if any is missing, all are requested with
	 * permissionRequestCode and the answer arrives in onRequestPermissionsResult.
	 */
	private static String[] requiredPermissions = {
			Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE };
	/**
	 * Must match the code tested in onRequestPermissionsResult; answers with any other code are
	 * ignored there.
	 */
	private static int permissionRequestCode = 7;

	public static boolean showAd = true;

	static String lastInput = null, lastResult = null, lastMode = null;

	public static String versionTag = "1";

	/**
	 * Set at the end of a successful onCreate.
	 */
	public static long startTime = 0l;
	/**
	 * Time of the previous back press on the search screen, used for the press-twice-to-exit
	 * window; static, so it is shared by all instances.
	 */
	private static long lastBackPressTime = 0l;
	/**
	 * When false, the clear-all button is hidden in onCreate and again when character mode is
	 * chosen.
	 */
	public static boolean showExtra = false;
	public static String mode = "B";
	public static ArrayList<HashMap<String, String>> cachedRows;
	/**
	 * Shown at the start of onCreate. setupDatabase dismisses it only when the database file
	 * already exists, so while it is still showing the database was not found ready.
	 */
	ProgressDialog loadingDialog;
	ListView characterList, resultList, suggestList;
	AutoCompleteTextView searchInput;
	RadioGroup modeGroup;
	ScrollView scrollView;
	ViewFlipper viewFlipper;
	View.OnClickListener itemButtonListener;
	LinearLayout resultLayout, rootLayout;
	TextView modeTitle, hintText, titleText;
	Button actionButton, clearButton;
	ImageView clearIcon, resetImage;
	AdapterView.OnItemClickListener itemClickListener;
	DictDatabase dbManager;
	boolean searching = false;
	/**
	 * Character from the intent extra "zi"; when set it is searched automatically, and back leaves
	 * the app at once.
	 */
	String initialZi = null;
	Context context;
	RelativeLayout adContainer = null;
	RelativeLayout overlayLayout;
	String queryText = "";
	ArrayList<String> filterList = null;
	UnifiedBannerView bannerView = null;
	Timer adTimer = null;

	private View optionPanel, secondPanel;

	/**
	 * Reads every cursor row into a map keyed by column name, with wubi upper-cased, and records
	 * each id in resultIds. It then binds the rows to resultList through a SimpleAdapter that maps
	 * zi, bihua, pinyin, bushou and wubi onto the list_item views. In character mode
	 * FontUtil.filterByZi first narrows the rows against filterList. Returns the cursor's row
	 * count before filtering; an empty cursor returns 0 and leaves the list adapter as it was.
	 */
	private int showResults(Cursor cursor) {
		ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();
		int count = cursor.getCount();
		resultIds = new String[count];
		if (count > 0) {
			int i = 0;
			while (i < count) {
				HashMap<String, String> hashMap;
				// moveToNext from the initial before-first position lands on row 0, so pass i
				// reads row i.
				cursor.moveToNext();
				hashMap = new HashMap<String, String>();
				hashMap.put("id",
						cursor.getString(cursor.getColumnIndex("id")));
				hashMap.put("zi",
						cursor.getString(cursor.getColumnIndex("zi")));
				hashMap.put(
						"wubi",
						cursor.getString(cursor.getColumnIndex("wubi"))
								.toUpperCase());
				hashMap.put("bushou",
						cursor.getString(cursor.getColumnIndex("bushou")));
				hashMap.put("bihua",
						cursor.getString(cursor.getColumnIndex("bihua")));
				hashMap.put("pinyin",
						cursor.getString(cursor.getColumnIndex("pinyin")));
				resultIds[i] = hashMap.get("id");
				arrayList.add(hashMap);
				i++;
			}
			if (modeGroup.getCheckedRadioButtonId() == R.id.radio1) {
				resultIds = new String[filterList.size()];
				arrayList = FontUtil.filterByZi(arrayList, filterList);
			}
			resultList.setAdapter(new SimpleAdapter(this, arrayList,
					R.layout.list_item, new String[] { "zi", "bihua", "pinyin",
							"bushou", "wubi" }, new int[] { R.id.zi_,
							R.id.bihua_, R.id.pinyin_, R.id.bushou_, R.id.wb_ }));
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {
				}
			}
			return count;
		}
		return 0;
	}

	/**
	 * Static entry point that lets other classes of the package reach the private showResults.
	 */
	static int fillResults(ZiDian activity, Cursor cursor) {
		return activity.showResults(cursor);
	}

	/**
	 * If the database file exists, the loading dialog is dismissed and the database opened unless
	 * it is already open; the outcome is logged under "DBO" in AppInfo.debugInfo. Otherwise
	 * CopyDatabaseTask starts with DictDatabase.dbPath and the dialog stays up.
	 */
	void setupDatabase() {
		dbManager = DictDatabase.getInstance(this);
		if (DictDatabase.exists()) {
			loadingDialog.dismiss();
			if (!DictDatabase.isOpen()) {
				try {
					DictDatabase.open();
					AppInfo.debugInfo.put("DBO", "S!");
				} catch (SQLException e) {
					// An open failure is recorded in debugInfo and shown in the error report.
					AppInfo.debugInfo.put("DBO", "F:" + e.getMessage());
					AppUtils.showErrorReport(this, e);
				}
			}
		} else if (Build.VERSION.SDK_INT < 11) {
			new CopyDatabaseTask(this).execute
					(new String[] { DictDatabase.dbPath });
		} else {
			new CopyDatabaseTask(this).executeOnExecutor
					(AsyncTask.THREAD_POOL_EXECUTOR,
							new String[] { DictDatabase.dbPath });
		}
	}

	/**
	 * Installs a new CharGridAdapter on characterList for the given mode number, with item-click
	 * and button listeners built for that same number. Called from onCheckedChanged on each mode
	 * switch, and relies on context having been set in onCreate.
	 */
	private void setupResultList(int mode) {
		characterList.setCacheColorHint(Color.TRANSPARENT);
		this.itemClickListener = new PickerItemClickListener(this, mode);
		this.itemButtonListener = new ShowResultListListener(this, mode);
		characterList.setAdapter(new CharGridAdapter(context, mode,
				this.itemClickListener, this.itemButtonListener));
	}

	/**
	 * Opens Basic with the row id and its position passed as "id" and "idx", sliding in from the
	 * right.
	 */
	static void openDetail(ZiDian activity, int id, int idx) {
		Bundle bundle = new Bundle();
		bundle.putInt("id", id);
		bundle.putInt("idx", idx);
		Intent intent = new Intent(activity.context, Basic.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Banner size is the full display width by width / 6.4; for example a 1080 px wide display
	 * gives 1080 / 6.4 = 168.75, rounded to 169 px high.
	 */
	private FrameLayout.LayoutParams createBannerParams() {
		Point point = new Point();
		getWindowManager().getDefaultDisplay().getSize(point);
		return new FrameLayout.LayoutParams(point.x, Math.round(point.x / 6.4f));
	}

	/**
	 * Uses the same height formula as createBannerParams; the two must stay in step so callers get
	 * the banner's real height.
	 */
	static int getBannerHeight(ZiDian activity) {
		Point point = new Point();
		activity.getWindowManager().getDefaultDisplay().getSize(point);
		return Math.round(point.x / 6.4f);
	}

	/**
	 * Handles only the start-up request on API 23+. Whether every permission was granted goes into
	 * DictDatabase.permissionGranted, and the database is set up either way. With an empty
	 * grantResults the loop does not run, so allGranted stays true.
	 */
	@Override
	@SuppressLint("Override")
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults)
	  {
	    if ((requestCode == permissionRequestCode) && (Build.VERSION.SDK_INT >= 23))
	    {
	      // true only if every requested permission was granted
	      boolean allGranted = true;
	      for (int result : grantResults)
	      {
	        // once any result is denied, allGranted stays false
	        allGranted = allGranted && result == PackageManager.PERMISSION_GRANTED;
	      }
	      DictDatabase.permissionGranted = allGranted;
	      setupDatabase();
	      // As in onCreate, a character passed in is searched once the database is ready at once.
	      if (this.initialZi != null && !this.loadingDialog.isShowing()) {
	        this.searchInput.setText(this.initialZi);
	        search();
	      }
	    }
	   
	  }

	/**
	 * Validates the trimmed, lower-cased input for the checked mode. An empty entry shows that
	 * mode's hint, an entry not found in the mode's reference data shows its error, and any
	 * message ends the search there. Only valid input starts SearchQueryTask. A checked id not
	 * listed falls to default and counts as valid.
	 */
	final void search() {
		String s = searchInput.getText().toString().trim().toLowerCase();
		boolean empty = s.length() == 0;
		// message id of the validation error, or -1 when the input is valid
		int messageId;
		switch (modeGroup.getCheckedRadioButtonId()) {
		default:
			messageId = -1;
			break;
		case R.id.radio2:
			if (empty) {
				messageId = R.string.hint_pinyin;
			} else if (!FontUtil.containsString(s, CharData.pinyinSyllables)) {
				messageId = R.string.err_pinyin;
			} else {
				messageId = -1;
			}
			break;
		case R.id.radio1:
			if (empty) {
				messageId = R.string.hint_hanzi;
			} else if ("".equals(FontUtil.firstChineseChar(s))) {
				messageId = R.string.err_hanzi;
			} else {
				messageId = -1;
			}
			break;
		case R.id.radio3:
			if (empty) {
				messageId = R.string.hint_bushou;
			} else if (!FontUtil.containsString(s, CharData.radicals)) {
				messageId = R.string.err_bushou;
			} else {
				messageId = -1;
			}
			break;
		case R.id.radio4:
			if (empty) {
				messageId = R.string.hint_bihua;
			} else if (!FontUtil.containsString(s, CharData.strokeCounts)) {
				messageId = R.string.err_bihua;
			} else {
				messageId = -1;
			}
			break;
		case R.id.radio5:
			if (empty) {
				messageId = R.string.hint_wubi;
			} else if (s.equals("zzzz")) {
				messageId = R.string.err_wubi_z;
			} else if (!FontUtil.allCharsIn(s.toUpperCase(), CharData.wubiKeys)) {
				messageId = R.string.err_wubi;
			} else {
				messageId = -1;
			}
			break;
		case R.id.radio6:
			// Stroke-order mode needs at least three characters, so a two-character entry still
			// gets the hint although it is not empty.
			if (s.length() < 3) {
				messageId = R.string.hint_bishun;
			} else if (!FontUtil.allCharsIn(s, CharData.strokeSets[1])) {
				messageId = R.string.err_bishun;
			} else {
				messageId = -1;
			}
			break;
		}
		if (messageId != -1) {
			AppUtils.showToast(context, messageId, false);
			return;
		}
		// Same executor choice as in setupDatabase; the true flag is passed on to SearchQueryTask.
		if (Build.VERSION.SDK_INT < 11) {
			new SearchQueryTask(this).execute(new Boolean[] { true });
		} else {
			new SearchQueryTask(this).executeOnExecutor
					(AsyncTask.THREAD_POOL_EXECUTOR,
							new Boolean[] { true });
		}
	}

	static void showKeyboard(ZiDian activity) {
		((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
				.showSoftInput(activity.searchInput, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Opens FActivity with the same slide-in transition used for detail pages.
	 */
	static void startFActivity(ZiDian activity) {
		activity.startActivity(new Intent(activity, FActivity.class));
		activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	/**
	 * Resets the screen for a new mode. It clears the input and its suggestion adapter, hides both
	 * panels and the suggestion list, and moves resultList a full screen height up through a
	 * negative top margin. Each mode case then sets the flipper page, hint, title and picker grid.
	 * The modes that show optionPanel (character, wubi, stroke order) bring resultList back with a
	 * zero margin. onKeyDown also calls this to leave the results page.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		searchInput.setText("");
		searchInput.setAdapter(null);
		clearButton.setVisibility(View.GONE);
		optionPanel.setVisibility(View.GONE);
		secondPanel.setVisibility(View.GONE);
		// Zero bounds collapse the old result list until the next layout pass.
		resultList.layout(0, 0, 0, 0);
		FontUtil.setTopMargin(resultList, -FontUtil.getScreenHeight(context));
		suggestList.setVisibility(View.GONE);

		switch (checkedId) {
		default:
			break;
		case R.id.radio1: {
			if (!ZiDian.showExtra) {
				clearButton.setVisibility(View.GONE);
			}
			// Character mode shows flipper page 0 and builds no picker grid; the other listed
			// modes show page 1 with a grid from setupResultList.
			viewFlipper.setDisplayedChild(0);
			searchInput.setHint(R.string.hint_hanzi);
			modeTitle.setText(R.string.title_hanzi);

			this.optionPanel.setVisibility(View.VISIBLE);
			FontUtil.setTopMargin(resultList, 0);
		}
		break;

		case R.id.radio2: {
			this.viewFlipper.setDisplayedChild(1);
			this.searchInput.setHint(R.string.hint_pinyin);
			this.modeTitle.setText(R.string.title_pinyin);
			// Only pinyin mode gets dropdown suggestions; the adapter cleared at the top removes
			// them for the other modes.
			this.searchInput.setAdapter(new ArrayAdapter(this,
					android.R.layout.simple_dropdown_item_1line, CharData.pinyinSuggestions));
			setupResultList(23);
			this.secondPanel.setVisibility(View.VISIBLE);
		}
		break;
		case R.id.radio3:
			this.viewFlipper.setDisplayedChild(1);
			this.searchInput.setHint(R.string.hint_bushou);
			this.modeTitle.setText(R.string.title_bushou);
			setupResultList(13);
			this.secondPanel.setVisibility(View.VISIBLE);

			break;
		case R.id.radio4:
			this.viewFlipper.setDisplayedChild(1);
			this.searchInput.setHint(R.string.hint_bihua);
			this.modeTitle.setText(R.string.title_bihua);
			setupResultList(1);
			this.secondPanel.setVisibility(View.VISIBLE);

			break;
		case R.id.radio5:
			this.viewFlipper.setDisplayedChild(1);
			this.searchInput.setHint(R.string.hint_wubi);
			this.modeTitle.setText(R.string.title_wubi);
			setupResultList(26);

			this.optionPanel.setVisibility(View.VISIBLE);
			FontUtil.setTopMargin(resultList, 0);

			this.secondPanel.setVisibility(View.GONE);
			break;

		case R.id.radio6:
			this.viewFlipper.setDisplayedChild(1);
			this.searchInput.setHint(R.string.hint_bishun);
			this.modeTitle.setText(R.string.title_bishun);

			setupResultList(5);

			this.optionPanel.setVisibility(View.VISIBLE);
			FontUtil.setTopMargin(resultList, 0);

			this.secondPanel.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// All set-up runs inside one try. Any exception is logged under "Fatal Error in oncreate"
		// and shown as an error report, leaving the screen partly built. The loading dialog is
		// shown before setupDatabase so that method can dismiss it.
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.main);
			this.loadingDialog = new ProgressDialog(this);
			this.loadingDialog.setMessage(getString(R.string.loading));
			this.loadingDialog.setIndeterminate(true);
			this.loadingDialog.setCancelable(true);
			this.loadingDialog.show();
			this.rootLayout = ((LinearLayout) findViewById(R.id.root));
			this.initialZi = getIntent().getStringExtra("zi");
			this.context = this;
			this.resetImage = ((ImageView) findViewById(R.id.reset_input));
			this.resetImage.setOnClickListener(new ResetImageClickListener(this));
			this.modeTitle = ((TextView) findViewById(R.id.textView1));
			this.searchInput = ((AutoCompleteTextView) findViewById(R.id.searchInput));
			this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
			// TYPE_NULL keeps the soft keyboard from popping up on focus; InputModeListener
			// handles taps.
			this.searchInput.setInputType(InputType.TYPE_NULL);
			this.searchInput.setOnClickListener(new InputModeListener(this));
			this.actionButton = ((Button) findViewById(R.id.action));
			this.titleText = ((TextView) findViewById(R.id.app_title));
			this.titleText.setTextSize(AppInfo.textSize);
			this.titleText.setTextColor(AppInfo.textColor);
			this.clearIcon = ((ImageView) findViewById(R.id.clearButton));
			this.clearIcon.setOnClickListener(new ClearInputListener(this));
			this.actionButton.setOnClickListener(new SearchTriggerListener(this));
			this.clearButton = ((Button) findViewById(R.id.clearAll));
			if (!showExtra) {
				clearButton.setVisibility(View.GONE);
			}

			this.viewFlipper = ((ViewFlipper) findViewById(R.id.searchOptions));

			this.viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fade_in));
			this.viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.slide_left));
			this.scrollView = ((ScrollView) findViewById(R.id.scrollView1));
			this.characterList = ((ListView) findViewById(R.id.characterList));
			this.resultList = ((ListView) findViewById(R.id.resultList));
			this.resultLayout = ((LinearLayout) findViewById(R.id.resultsPanel));
			this.resultList.setCacheColorHint(Color.TRANSPARENT);
			this.resultList.setOnItemClickListener(new SearchResultItemListener(
					this));
			this.modeGroup = ((RadioGroup) findViewById(R.id.radioGroup));
			this.modeGroup.setOnCheckedChangeListener(this);
			this.optionPanel = findViewById(R.id.optionPanel);
			this.secondPanel = findViewById(R.id.secondPanel);
			this.hintText = ((TextView) findViewById(R.id.statusText));
			this.characterList
					.setOnScrollListener(new IndexScrollListener(this));
			this.resultList.setOnScrollListener(new ResultScrollListener(this));
			this.suggestList = ((ListView) findViewById(R.id.suggestList));
			this.suggestList
					.setOnItemClickListener(new ResultSelectListener(this));

			// Below API 23, or with none of requiredPermissions missing, the database is set up at
			// once; otherwise set-up waits for onRequestPermissionsResult.
			if ((Build.VERSION.SDK_INT < 23)
					|| (!new PermissionChecker(context)
							.hasMissingPermission(requiredPermissions))) {
				setupDatabase();
			} else {
				ActivityCompat.requestPermissions(this, requiredPermissions,
						permissionRequestCode);
			}
			// Separately, on API 23+ a dialog explains the storage permission while write access
			// is not granted, offering to ignore it or open settings.
			List<String> missingPermissions = new ArrayList<String>();
			if (Build.VERSION.SDK_INT >= 23) {
				if (PackageManager.PERMISSION_GRANTED != this
						.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					missingPermissions
							.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				}
				if (missingPermissions.size() > 0) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle("缺少必要权限!");
					builder.setMessage("需要以下权限：\n1.存储读写权限 用于存放数据文件\n请点击设置->权限管理->授权允许，如果已授予，请忽略。");
					builder.setNegativeButton("忽略", new NoOpDialogListener(this));
					builder.setPositiveButton("设置", new OpenSettingsListener(this));
					builder.create().show();
				}
			}

			if (this.initialZi != null) {
				// Auto-search runs only when the database was ready at once. While permissions are
				// asked, onRequestPermissionsResult searches it; while the copy is still running,
				// it is not searched.
				if (!this.loadingDialog.isShowing()) {
					this.searchInput.setText(this.initialZi);
					search();
				}
			} else {
				// With no character passed in and clipboard reading on, the first 20 clipboard
				// characters at most are prefilled, and only when they contain a Chinese
				// character. A null clipboard text counts as empty, and no search is started.
				if (AppInfo.readClipboard) {
					android.text.ClipboardManager clipboard = (android.text.ClipboardManager) this.context
							.getSystemService(Context.CLIPBOARD_SERVICE);
					String text;
					if (clipboard.getText() == null) {
						text = "";
					} else {
						text = clipboard.getText().toString();
					}
					if (text.length() > 20) {
						text = text.substring(0, 20);
					}
					if (!"".equals(FontUtil.firstChineseChar(text))) {
						this.searchInput.setText(text);
					}
				}
			}
			// The overlay holds the menu: it starts hidden, a touch on it hides it, and the hint
			// button toggles it.
			this.overlayLayout = ((RelativeLayout) findViewById(R.id.overlay));
			this.overlayLayout.setVisibility(View.GONE);
			this.overlayLayout.setOnTouchListener(new HideMenuTouchListener(this));

			((ImageView) findViewById(R.id.hintButton)).setOnClickListener
					(new ToggleMenuClickListener(this));
			ListView menuList = (ListView) findViewById(R.id.menu);
			menuList.setAdapter(ArrayAdapter.createFromResource(this,
					R.array.menu, R.layout.listitem));

			menuList.setOnItemClickListener(new MainMenuItemClickListener
					(this));
			// The container is created and added to the content only when the field is null;
			// otherwise its views are cleared, and any old banner is destroyed before a new one
			// loads.
			boolean sUpdateAd = false;
			if (this.adContainer == null) {
				sUpdateAd = true;
				this.adContainer = new RelativeLayout(this);
			} else {
				this.adContainer.removeAllViews();
			}
			this.adContainer.setGravity(Gravity.CENTER_HORIZONTAL);

			BannerAdListener listener = new BannerAdListener(this);
			if (this.bannerView != null) {
				this.adContainer.removeView(this.bannerView);
				this.bannerView.destroy();
			}
			this.bannerView = new UnifiedBannerView(this, "YOUR_AD_APP_ID",
					"YOUR_BANNER_POS_ID", listener);

			this.bannerView.loadAD();
			this.adContainer.addView(this.bannerView, createBannerParams());
			if (sUpdateAd) {

				FrameLayout.LayoutParams layoutParams = createBannerParams();
				// Pinned to the bottom centre and kept hidden at first.
				layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
				addContentView(this.adContainer, layoutParams);
				this.adContainer.setVisibility(View.GONE);
			}

			// After a 1 s delay TimerTickTask runs every 15 s on the timer's own thread, with
			// AdTimerHandler passed to it; onDestroy cancels the timer.
			AdTimerHandler handler = new AdTimerHandler(this);
			TimerTickTask task = new TimerTickTask(this, handler);
			this.adTimer = new Timer();
			this.adTimer.schedule(task, 1000L, 15000L);
			startTime = System.currentTimeMillis();

			return;
		} catch (Exception e) {
			AppInfo.debugInfo.put("Fatal Error in oncreate", e.toString());
			AppUtils.showErrorReport(this, e);
		}
	}

	/**
	 * Cancels the ad timer and destroys the banner; both stay null if onCreate failed before
	 * creating them.
	 */
	@Override
	protected void onDestroy() {
		if (this.adTimer != null) {
			this.adTimer.cancel();
		}
		if (this.bannerView != null) {
			this.bannerView.destroy();
		}
		super.onDestroy();
	}

	/**
	 * Back works in layers: it first hides the suggestion list, then on the results page returns
	 * to the search options, and otherwise closes the database and exits the process. The exit
	 * happens at once when launched with a character, and otherwise only on a second press. Menu
	 * toggles the overlay, and other keys are reported unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (suggestList.getVisibility() == View.VISIBLE) {
				suggestList.setVisibility(View.GONE);
				handled = false;
			} else {
				if (viewFlipper.getCurrentView() == resultLayout) {
					// The flipper gets the reverse slide animations while onCheckedChanged
					// rebuilds the current mode, then the default fade-in and slide-left pair is
					// put back for forward moves.
					viewFlipper = (ViewFlipper) findViewById(R.id.searchOptions);
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_right));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_left2));
					onCheckedChanged(modeGroup,
							modeGroup.getCheckedRadioButtonId());
					viewFlipper = (ViewFlipper) findViewById(R.id.searchOptions);
					viewFlipper.setInAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.fade_in));
					viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(
							getApplicationContext(), R.anim.slide_left));
					handled = false;
				} else {
					if (this.initialZi != null) {
						DictDatabase.close();
						System.exit(0);
						handled = false;
					} else {
						// a second back press within 2.5 seconds exits
						if (System.currentTimeMillis() - lastBackPressTime < 2500L) {
							DictDatabase.close();
							System.exit(0);
						} else {
							AppUtils.showToast(this, R.string.press_back_again, false);
						}
						// Updated after every press, so presses at 0 s and 3 s only show the
						// toast, while a third at 4 s (1 s after the last) exits.
						lastBackPressTime = System.currentTimeMillis();
					}
				}
			}
		} else {
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				if (this.overlayLayout.getVisibility() == View.GONE) {
					this.overlayLayout.setVisibility(View.VISIBLE);
				} else {
					this.overlayLayout.setVisibility(View.GONE);
				}
			} else {
				handled = false;
			}
		}
		return handled;
	}

	/**
	 * Reports only the first release of the search key as handled; every other release, back
	 * included, returns false without calling super.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return (keyCode == KeyEvent.KEYCODE_SEARCH)
				&& (event.getRepeatCount() == 0);
	}

	/**
	 * Reapplies the AppInfo background colour and the title's text colour and size each time the
	 * activity resumes. rootLayout is null when onCreate failed before finding it, and then this
	 * is skipped.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (rootLayout != null) {
			rootLayout.setBackgroundColor(AppInfo.backgroundColor);
			titleText.setTextColor(AppInfo.textColor);
			titleText.setTextSize(AppInfo.textSize);
		}
	}

}
