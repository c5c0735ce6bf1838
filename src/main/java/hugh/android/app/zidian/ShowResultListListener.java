/*
 * For action codes 1, 13 and 23, a tap shows the suggestion list and fills it from
 * ZiDian.cachedRows, showing each row's "KEY" entry in list_item's itemText. For any other code, a
 * tap does nothing. A new adapter is built on each tap, so the list reflects cachedRows at that
 * moment.
 */
package hugh.android.app.zidian;

import android.view.View;
import android.widget.SimpleAdapter;

import hugh.android.app.common.FontUtil;

final class ShowResultListListener implements View.OnClickListener
{
    private final int actionId;
    ShowResultListListener(ZiDian mainActivity, int action)
    {
        owner = mainActivity;
        actionId = action;
    }

    @Override
    public final void onClick(View v)
    {
        switch (actionId)
        {
            case 1:
            case 13:
            case 23:
                owner.suggestList.setVisibility(View.VISIBLE);
                FontUtil.doNothing();
                SimpleAdapter sa = new SimpleAdapter(owner.context, ZiDian.cachedRows, R.layout.list_item, new String[]{"KEY"}, new int[]{R.id.itemText});
                owner.suggestList.setAdapter(sa);
                break;
        }
    }

    final ZiDian owner;
}
