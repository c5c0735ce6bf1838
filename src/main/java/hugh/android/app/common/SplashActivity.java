package hugh.android.app.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.qq.e.ads.splash.SplashAD;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import hugh.android.app.zidian.ZiDian;

public class SplashActivity extends MyActivity {

    /**
     * Static, so it outlives this activity instance; once set, leaveSplash does not start the main
     * screen again until a restart from the error report (RestartClickListener) clears it.
     */
    static Boolean launched = false;
    Activity activity;
    boolean adShown = false;
    DialogInterface.OnClickListener positiveClickListener = new PositiveClickListener(this);

    /**
     * Analytics are initialised here, not in onCreate, so that on first run nothing starts until
     * the user accepts the dialog.
     */
    final void startup() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_AUTO);

        showSplashAd();
        new InitTask(this).execute();
    }
    private long startTime = 0;
    private Handler handler = new Handler(Looper.getMainLooper()) ;


    private SplashAD splashAd;

    /**
     * 拉取并展示开屏广告
     */
    private void showSplashAd() {
        // 记录开始拉取广告的时间
        startTime = System.currentTimeMillis();
        // 设置SplashADListener后，广告相关的各种状态回调将在SplashADListener中进行

        SplashAdListener listener = new SplashAdListener(this);
        RelativeLayout container = (RelativeLayout) findViewById(R.id.splash_container);
        // Uses the activity field, so this must run after onCreate has assigned it; startup is
        // called only from onCreate or the agreement dialog.
        splashAd = new SplashAD(activity, "YOUR_APP_ID", "YOUR_SPLASH_POS_ID", listener);
        splashAd.fetchAndShowIn(container);
    }

    // 只跳转一次主界面
    void leaveSplash() {
        if (!launched) {
            startActivity(new Intent(this, ZiDian.class));
            finish();
            // Set after finish so a second call from an ad callback or the init task is ignored.
            launched = true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        activity = this;

        // A load failure is recorded in debugInfo under "LC" with its message instead of stopping the
        // splash screen.
        try {
            AppInfo.load(activity);
            AppInfo.debugInfo.put("LC","S!");
        }catch(Exception e){
            AppInfo.debugInfo.put("LC","F:"+e.getMessage());
        }

        // The flag is cleared and saved only when the user accepts (PositiveClickListener), so the
        // dialog appears again if the app is closed without choosing.
        if(AppInfo.firstRun) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(R.string.copyright_message);
            builder.setTitle(R.string.copyright_title);
            builder.setPositiveButton("同意", positiveClickListener);
            builder.setNegativeButton("暂不使用", new ExitClickListener());
            builder.create().show();
        }else{
            startup();
        }
    }
}
