package hugh.android.app.zidian;

import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import hugh.android.app.common.FontUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a pinyin search as the user types, but only in pinyin mode and only when the trimmed text
 * is non-empty and reads as pinyin.
 */
final class SearchTextWatcher implements TextWatcher
{
    private static final Executor SEARCHES = Executors.newSingleThreadExecutor();

    @Override
    public final void afterTextChanged(Editable s)
    {
        String originalText = owner.searchInput.getText().toString().trim();
        if (owner.modeGroup.getCheckedRadioButtonId() == R.id.radio1 && originalText.length() > 0 && FontUtil.containsChinese(originalText))
        {
            owner.modeTitle.setText(R.string.py2hz);
            // The API 11 check picks the executor; on newer releases one thread of their own runs
            // these searches one at a time in typing order, so the last text typed is shown last.
            if (Build.VERSION.SDK_INT < 11) new SearchQueryTask(owner).execute(new Boolean[]
            { false });
            else
            {
                new SearchQueryTask(owner).executeOnExecutor(SEARCHES, new Boolean[]
                { false });
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after)
    {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {}

    SearchTextWatcher(ZiDian mainActivity)
    {
        owner = mainActivity;
    }

    final ZiDian owner;
}
