/*
 * Writes the label of the first visible result to hintText as the result grid scrolls. A
 * CursorGridAdapter from radical searches and a JsonAssetGridAdapter from pinyin searches both
 * answer getLabel, so each is checked and cast in its own branch. With no adapter, or with any
 * other adapter type, the hint is left unchanged.
 */
package hugh.android.app.zidian;

import android.widget.AbsListView;
import android.widget.Adapter;

import hugh.android.app.common.CursorGridAdapter;
import hugh.android.app.common.JsonAssetGridAdapter;

final class ResultScrollListener implements AbsListView.OnScrollListener
{
    /**
     * Scroll state changes are ignored; only the first visible position is used.
     */
    public final void onScrollStateChanged(AbsListView view, int scrollState)
    {}

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // A section with no characters (e.g. a radical the dictionary lacks) has no label to show.
        if (view.getAdapter() != null && totalItemCount > 0)
        {
            Adapter adapter = view.getAdapter();

            if (adapter instanceof CursorGridAdapter)
            {
                CursorGridAdapter mAdapter = (CursorGridAdapter) view.getAdapter();
                owner.hintText.setText(mAdapter.getLabel(firstVisibleItem));
            }
            else if (adapter instanceof JsonAssetGridAdapter)
            {
                JsonAssetGridAdapter mAdapter = (JsonAssetGridAdapter) view.getAdapter();
                owner.hintText.setText(mAdapter.getLabel(firstVisibleItem));

            }
        }
    }

    ResultScrollListener(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    final ZiDian owner;
}
