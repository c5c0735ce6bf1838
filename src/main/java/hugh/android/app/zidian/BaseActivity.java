package hugh.android.app.zidian;

import android.app.Activity;
import android.os.Bundle;

/**
 * Adds nothing beyond Activity yet.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
