/*
 * When an entry in the suggestion list is picked, hides that list. It then scrolls the showing
 * grid to the same position: the result grid if resultLayout is current, otherwise the character
 * grid.
 */
package hugh.android.app.zidian;

import android.view.View;
import android.widget.AdapterView;

final class ResultSelectListener implements AdapterView.OnItemClickListener
{
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        owner.suggestList.setVisibility(View.GONE);
        if (owner.viewFlipper.getCurrentView() == owner.resultLayout)
            owner.resultList.setSelection(position);
        else
            owner.characterList.setSelection(position);
    }

    ResultSelectListener(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    final ZiDian owner;
}
