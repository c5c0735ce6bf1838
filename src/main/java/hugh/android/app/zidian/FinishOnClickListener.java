/*
 * Closes the owning ZiList activity by calling finish when the bound view is tapped.
 */
package hugh.android.app.zidian;

import android.view.View;

final class FinishOnClickListener  implements View.OnClickListener
{
    public final void onClick(View v) {
        owner.finish();
    }
    
    FinishOnClickListener(ZiList ziList)
    {
        owner = ziList;
    }
    
    final ZiList owner;
}
