/*
 * Caches the title and inner grid of a gridview_item row for reuse.
 */
package hugh.android.app.common;

import android.widget.GridView;
import android.widget.TextView;

final class GridHolder {
	TextView title;
	GridView grid;
}
