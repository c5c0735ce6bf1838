/*
 * Displays one dictionary entry. onCreate opens the shared DictDatabase, reads the entry id and
 * list position from the intent, binds each button and view to a listener, and starts a
 * DetailLoadTask on that id off the UI thread. showDetail reads the string fields and the entries
 * table, so they must be filled before it runs. It puts them on screen, shows up to eight reading
 * rows and loads one sound per reading into soundPool under its pinyin key. playSound later plays
 * a sound by that key. The static helpers take the activity as an argument so listeners can reach
 * its state. onResume reapplies the AppInfo look, and onDestroy releases the sound pool.
 */
package hugh.android.app.zidian;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hugh.android.app.common.AppHelper;
import hugh.android.app.common.AppInfo;
import hugh.android.app.common.AppUtils;
import hugh.android.app.common.FontUtil;
import hugh.android.app.common.MyActivity;
import hugh.android.app.common.MyTxtView;
import hugh.android.app.common.PinyinUtils;

import java.io.IOException;
import java.util.HashMap;

public class Basic extends MyActivity
{
    /**
     * Because this field is static it outlives each activity instance; every onCreate reassigns it
     * from DictDatabase.getInstance.
     */
    static DictDatabase dictionaryLoader;
    static String defaultId = "127";
    TextView charView8;
    TextView pinyinView1;
    TextView pinyinView2;
    TextView pinyinView3;
    TextView pinyinView4;
    TextView pinyinView5;
    TextView pinyinView6;
    TextView pinyinView7;
    TextView pinyinView8;
    TextView headlineView;
    TextView radicalView;
    TextView readingsView;
    TextView strokesWubiView;
    /**
     * entries[0] holds pinyin keys and entries[1] the matching characters, index for index.
     * showDetail reads both rows up to entries[1].length, so entries[0] must be at least that
     * long.
     */
    String[][] entries;
    LinearLayout rootLayout;
    AudioManager audioManager;
    Context appContext;
    TextView titleView;
    MyTxtView explanationView;
    String entryId;
    String character;
    String radical;
    String pinyin;
    String explanation;
    String strokes;
    String bihua;
    String bushou;
    String tone;
    String source;
    TextView charView1;
    TextView charView2;
    TextView charView3;
    TextView charView4;
    TextView charView5;
    TextView charView6;
    TextView charView7;
    String pendingText = null;
    String strokesWubi = "";
    AsyncTask loadTask = null;
    String lastSoundKey = "";
    /**
     * One stream at a time on the music stream, which playSound also adjusts.
     */
    SoundPool soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
    /**
     * Maps each pinyin key to the sample id returned by SoundPool.load; if a key is loaded twice,
     * the later id replaces the earlier one.
     */
    HashMap<String, Integer> soundIds = new HashMap<String, Integer>();
    /**
     * Holds the list position from the "idx" extra; onActivityResult starts new entries with -1.
     */
    int index = -1;

    // Raises the music volume to a minimum level before playing the loaded sound.
    static void playSound(Basic basic, String key) {
        // The audio service is fetched again on every call and stored on the activity.
        basic.audioManager = (AudioManager) basic.getSystemService(Context.AUDIO_SERVICE);
        // A music volume below 7 is raised to exactly 7 with a toast. For example, at 3 out of a
        // maximum of 15, the volume becomes 7 and the sound plays at a gain of 7/15, about 0.47.
        if (basic.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < 7) {
            basic.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
            AppUtils.showToast(basic.appContext, R.string.volume_raised, false);
        }
        try {
            // Casting the first operand makes this float division; integer division would give 0
            // at any volume below the maximum.
            float volume = (float) basic.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / basic.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            // For a key that was never loaded, get returns null and unboxing it throws. The catch
            // prints the exception and nothing plays.
            basic.soundPool.play(basic.soundIds.get(key), volume, volume, 1, 0, 1.0F);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * record[0] must be a numeric id. The record is added only if that id is not already a
     * favorite, so repeated taps add no duplicates. A non-numeric id or any helper failure is
     * silently swallowed.
     */
    static void saveRecord(Basic basic, String[] record) {
        try {
            // getInstance is called for its effect before each static AppHelper call, and its
            // return value is not kept.
            AppHelper.getInstance(basic);
            if (!AppHelper.isFavorite(Integer.parseInt(record[0]))) {
                AppHelper.getInstance(basic);
                AppHelper.addFavorite(record);
            }
        } catch (Exception exception) {
            // ignored
        }
    }

    static boolean isReady() {
        return true;
    }

    /**
     * Returns the window's drawing cache cropped to start at the top of the visible frame, or null
     * after reporting any error. For example, a 1080x1920 cache with a frame top of 75 gives a
     * 1080x1845 bitmap taken from y=75.
     */
    final Bitmap captureScreen() {
        Bitmap bitmap;
        try {
            // Caching has to be enabled for getDrawingCache to build a bitmap, and it stays
            // enabled after this method returns.
            getWindow().getDecorView().setDrawingCacheEnabled(true);
            Bitmap drawingCache = getWindow().getDecorView().getDrawingCache();
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int top = rect.top;
            int width = drawingCache.getWidth();
            int height = drawingCache.getHeight();
            bitmap = Bitmap.createBitmap(drawingCache, 0, top, width, height - top);
        } catch (Exception exception) {
            AppUtils.showErrorReport(appContext, exception);
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * showDetail only makes rows visible and never hides any. Unless this runs first, rows beyond
     * a new entry's reading count keep whatever they showed before.
     */
    static void hideReadings(Basic basic) {
        basic.charView1.setVisibility(View.GONE);
        basic.charView2.setVisibility(View.GONE);
        basic.charView3.setVisibility(View.GONE);
        basic.charView4.setVisibility(View.GONE);
        basic.charView5.setVisibility(View.GONE);
        basic.charView6.setVisibility(View.GONE);
        basic.charView7.setVisibility(View.GONE);
        basic.charView8.setVisibility(View.GONE);
        basic.pinyinView1.setVisibility(View.GONE);
        basic.pinyinView2.setVisibility(View.GONE);
        basic.pinyinView3.setVisibility(View.GONE);
        basic.pinyinView4.setVisibility(View.GONE);
        basic.pinyinView5.setVisibility(View.GONE);
        basic.pinyinView6.setVisibility(View.GONE);
        basic.pinyinView7.setVisibility(View.GONE);
        basic.pinyinView8.setVisibility(View.GONE);
    }

    static void showDetail(Basic basic) {
        // The custom font is applied to the headline only when that file exists; otherwise the
        // default typeface stays.
        String fontPath = FontUtil.getExistingFilePath("/sample.android/font/mi.ttf");
        FontUtil.doNothing();
        if (fontPath != null) {
            Typeface typeface = Typeface.createFromFile(fontPath);
            basic.headlineView.setTypeface(typeface);
        }
        basic.headlineView.setText(basic.character);
        basic.radicalView.setText(basic.radical);
        basic.readingsView.setText(basic.pinyin);
        basic.strokesWubiView.setText(basic.strokesWubi);
        // When there is no readings row, nothing below runs, so no rows are shown and no sounds
        // are loaded.
        if (basic.entries[1] != null) {
            int length = basic.entries[1].length;
            // Falls through so that every reading up to the count is shown.
            switch (length) {
                // For example, a length of 3 enters at case 3 and fills rows 3, 2 and 1 from
                // indices 2, 1 and 0. A length above 8 matches default and shows no rows, but the
                // loop below still loads every sound.
                case 8:
                    basic.charView8.setText(basic.entries[1][7]);
                    basic.charView8.setVisibility(View.VISIBLE);
                    basic.pinyinView8.setText(PinyinUtils.toToneMarks(basic.entries[0][7]));
                    basic.pinyinView8.setVisibility(View.VISIBLE);
                case 7:
                    basic.charView7.setText(basic.entries[1][6]);
                    basic.charView7.setVisibility(View.VISIBLE);
                    basic.pinyinView7.setText(PinyinUtils.toToneMarks(basic.entries[0][6]));
                    basic.pinyinView7.setVisibility(View.VISIBLE);
                case 6:
                    basic.charView6.setText(basic.entries[1][5]);
                    basic.charView6.setVisibility(View.VISIBLE);
                    basic.pinyinView6.setText(PinyinUtils.toToneMarks(basic.entries[0][5]));
                    basic.pinyinView6.setVisibility(View.VISIBLE);
                case 5:
                    basic.charView5.setText(basic.entries[1][4]);
                    basic.charView5.setVisibility(View.VISIBLE);
                    basic.pinyinView5.setText(PinyinUtils.toToneMarks(basic.entries[0][4]));
                    basic.pinyinView5.setVisibility(View.VISIBLE);
                case 4:
                    basic.charView4.setText(basic.entries[1][3]);
                    basic.charView4.setVisibility(View.VISIBLE);
                    basic.pinyinView4.setText(PinyinUtils.toToneMarks(basic.entries[0][3]));
                    basic.pinyinView4.setVisibility(View.VISIBLE);
                case 3:
                    basic.charView3.setText(basic.entries[1][2]);
                    basic.charView3.setVisibility(View.VISIBLE);
                    basic.pinyinView3.setText(PinyinUtils.toToneMarks(basic.entries[0][2]));
                    basic.pinyinView3.setVisibility(View.VISIBLE);
                case 2:
                    basic.charView2.setText(basic.entries[1][1]);
                    basic.charView2.setVisibility(View.VISIBLE);
                    basic.pinyinView2.setText(PinyinUtils.toToneMarks(basic.entries[0][1]));
                    basic.pinyinView2.setVisibility(View.VISIBLE);
                case 1:
                    basic.charView1.setText(basic.entries[1][0]);
                    basic.charView1.setVisibility(View.VISIBLE);
                    basic.pinyinView1.setText(PinyinUtils.toToneMarks(basic.entries[0][0]));
                    basic.pinyinView1.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            // One sample is loaded per reading, keyed by its pinyin. A missing asset throws
            // IOException, which is printed, and that key stays absent from soundIds.
            for (int i = 0; i < length; i++) {
                AssetManager assets = basic.getAssets();
                String soundPath = "pinyin/" + basic.entries[0][i] + ".ogg";
                try {
                    AssetFileDescriptor descriptor = assets.openFd(soundPath);
                    basic.soundIds.put(basic.entries[0][i], basic.soundPool.load(descriptor, 1));
                    descriptor.close();
                } catch (IOException exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    static void startSave(Basic basic) {
        // The toast appears before the task is queued, and each call starts a new SaveTask.
        AppUtils.showToast(basic.appContext, R.string.saving_picture, false);
        // The save runs off the UI thread.
        new SaveTask(basic).execute(new Void[0]);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zicontent);
        // appContext is the activity itself; toasts and error reports are shown through it.
        appContext = this;
        rootLayout = (LinearLayout) findViewById(R.id.background_zicontent);

        // The shared database is opened only when it is closed, so an entry opened from another
        // entry reuses the open connection.
        dictionaryLoader = DictDatabase.getInstance(this);
        if (!DictDatabase.isOpen()) {
            DictDatabase.open();
        }

        // Bundle.getInt returns 0 for a missing key, so a missing "id" gives the string "0" and a
        // missing "idx" gives 0.
        Bundle bundle = getIntent().getExtras();
        this.entryId = String.valueOf(bundle.getInt("id"));
        this.index = bundle.getInt("idx");
        Button prevButton = (Button) findViewById(R.id.btn_prev);
        Button nextButton = (Button) findViewById(R.id.btn_next);
        Button hanyuButton = (Button) findViewById(R.id.btn_hanyu);
        Button guhanyuButton = (Button) findViewById(R.id.btn_guhanyu);
        Button shuowenButton = (Button) findViewById(R.id.btn_shuowen);
        Button newWordButton = (Button) findViewById(R.id.btnInServiceCuotiDetail);
        Button savePictureButton = (Button) findViewById(R.id.btnExport2FlashcardService);
        newWordButton.setOnClickListener(new AddNewWordListener(this));
        savePictureButton.setOnClickListener(new SavePictureListener(this));
        prevButton.setOnClickListener(new PreviousEntryListener(this));
        nextButton.setOnClickListener(new NextEntryListener(this));
        hanyuButton.setOnClickListener(new HanYuLaunchListener(this));
        guhanyuButton.setOnClickListener(new GuHanYuLaunchListener(this));
        shuowenButton.setOnClickListener(new ShuoWenLaunchListener(this));
        // Every character view and every pinyin view gets its own CharClickListener bound to this
        // activity.
        this.charView1 = ((TextView) findViewById(R.id.char1_Detail));
        this.charView1.setOnClickListener(new CharClickListener(this));
        this.charView2 = ((TextView) findViewById(R.id.char2_Detail));
        this.charView2.setOnClickListener(new CharClickListener(this));
        this.charView3 = ((TextView) findViewById(R.id.char3_Detail));
        this.charView3.setOnClickListener(new CharClickListener(this));
        this.charView4 = ((TextView) findViewById(R.id.char4_Detail));
        this.charView4.setOnClickListener(new CharClickListener(this));
        this.charView5 = ((TextView) findViewById(R.id.char5_Detail));
        this.charView5.setOnClickListener(new CharClickListener(this));
        this.charView6 = ((TextView) findViewById(R.id.char6_Detail));
        this.charView6.setOnClickListener(new CharClickListener(this));
        this.charView7 = ((TextView) findViewById(R.id.char7_Detail));
        this.charView7.setOnClickListener(new CharClickListener(this));
        this.charView8 = ((TextView) findViewById(R.id.char8_Detail));
        this.charView8.setOnClickListener(new CharClickListener(this));
        this.pinyinView1 = ((TextView) findViewById(R.id.pinyin1_Detail));
        this.pinyinView1.setOnClickListener(new CharClickListener(this));
        this.pinyinView2 = ((TextView) findViewById(R.id.pinyin2_Detail));
        this.pinyinView2.setOnClickListener(new CharClickListener(this));
        this.pinyinView3 = ((TextView) findViewById(R.id.pinyin3_Detail));
        this.pinyinView3.setOnClickListener(new CharClickListener(this));
        this.pinyinView4 = ((TextView) findViewById(R.id.pinyin4_Detail));
        this.pinyinView4.setOnClickListener(new CharClickListener(this));
        this.pinyinView5 = ((TextView) findViewById(R.id.pinyin5_Detail));
        this.pinyinView5.setOnClickListener(new CharClickListener(this));
        this.pinyinView6 = ((TextView) findViewById(R.id.pinyin6_Detail));
        this.pinyinView6.setOnClickListener(new CharClickListener(this));
        this.pinyinView7 = ((TextView) findViewById(R.id.pinyin7_Detail));
        this.pinyinView7.setOnClickListener(new CharClickListener(this));
        this.pinyinView8 = ((TextView) findViewById(R.id.pinyin8_Detail));
        this.pinyinView8.setOnClickListener(new CharClickListener(this));
        this.headlineView = ((TextView) findViewById(R.id.headline_Detail));
        this.radicalView = ((TextView) findViewById(R.id.bhValue_Detail));
        this.readingsView = ((TextView) findViewById(R.id.bhcount_Detail));
        this.strokesWubiView = ((TextView) findViewById(R.id.meaningValue_Detail));
        this.titleView = ((TextView) findViewById(R.id.titleText_zicontent));
        this.explanationView = ((MyTxtView) findViewById(R.id.et_zicontent));
        // Text size and color are applied here and again in onResume, so AppInfo values changed
        // while the activity is hidden take effect when it returns.
        this.explanationView.applyTextSize(AppInfo.textSize);
        this.explanationView.applyTextColor(AppInfo.textColor);
        this.headlineView.setOnClickListener(new HeadlineClickListener(this));
        this.titleView = ((TextView) findViewById(R.id.titleText_zicontent));
        ((ImageView) findViewById(R.id.img_sound_zicontent)).setOnClickListener(new PlaySoundListener(this));
        ((ImageView) findViewById(R.id.img_copy_zicontent)).setOnClickListener(new CopyTextListener(this));
        ((ImageView) findViewById(R.id.img_share_zicontent)).setOnClickListener(new ShareTextListener(this));
        ((ImageView) findViewById(R.id.img_collect_zicontent)).setOnClickListener(new AddFavoriteListener(this));
        // Before API 11, executeOnExecutor does not exist, so plain execute is used. From API 11
        // on, execute runs tasks one at a time, so the thread pool executor is requested
        // explicitly to keep this load from waiting behind other tasks.
        if (Build.VERSION.SDK_INT < 11) {
            new DetailLoadTask(this).execute(new String[] { this.entryId });
        } else {
            new DetailLoadTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { this.entryId });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Only the first back press finishes the activity. Any other key returns false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return false;
    }

    /** A word tapped in the new-word list comes back as "zi" and opens as its own entry. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK returns before data is read.
        if (resultCode != RESULT_OK)
            return;
        // The word is wrapped in single quotes before the query, so X becomes 'X'. If no row
        // matches, nothing opens.
        Cursor cursor = DictDatabase.queryByZi("'" + data.getStringExtra("zi") + "'");
        if (cursor.moveToFirst())
        {
            Intent intent = new Intent(this, Basic.class);
            intent.putExtra("id", cursor.getInt(cursor.getColumnIndex("id")));
            // The new entry gets -1 for idx instead of a list position.
            intent.putExtra("idx", -1);
            startActivity(intent);
        }
        // The cursor is closed whether or not a row matched.
        cursor.close();
    }

    @Override
    protected void onDestroy()
    {
        // Releasing the pool frees every loaded sample, so playSound cannot play anything after
        // this.
        this.soundPool.release();
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // The background, text color and text size are read from static AppInfo values each time
        // the activity comes back to the front.
        this.rootLayout.setBackgroundColor(AppInfo.backgroundColor);
        this.explanationView.applyTextColor(AppInfo.textColor);
        this.explanationView.applyTextSize(AppInfo.textSize);
    }
}
