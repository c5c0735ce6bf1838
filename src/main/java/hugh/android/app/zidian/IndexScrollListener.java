/*
 * Keeps the hint label in step with the character index grid. On each scroll, it asks the list's
 * adapter for the label of the first visible item and writes that label to hintText. Only a
 * CharGridAdapter is read; with no adapter, or with another adapter type, the hint stays as it
 * was.
 */
package hugh.android.app.zidian;

import android.widget.AbsListView;
import android.widget.Adapter;

import hugh.android.app.common.CharGridAdapter;

final class IndexScrollListener implements AbsListView.OnScrollListener
{

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {}

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        if (view.getAdapter() != null)
        {
            Adapter adapter = view.getAdapter();
            if (adapter instanceof CharGridAdapter)
            {
                CharGridAdapter mAdapter = (CharGridAdapter) adapter;
                owner.hintText.setText(mAdapter.getLabel(firstVisibleItem));
            }
        }
    }

    IndexScrollListener(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    final ZiDian owner;
}
