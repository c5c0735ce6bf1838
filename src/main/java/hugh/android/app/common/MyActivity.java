/*
 * An Activity base class whose onCreate only passes the saved state to the platform Activity and
 * adds nothing else.
 */
package hugh.android.app.common;

import android.app.Activity;
import android.os.Bundle;

public class MyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
