/*
 * Caches a row's title and inner grid for JsonAssetGridAdapter.
 */
package hugh.android.app.common;

import android.widget.GridView;
import android.widget.TextView;

final class JsonGridHolder {
	TextView title;
	GridView grid;
}
