package hugh.android.app.zidian;

import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;

import hugh.android.app.common.FontUtil;

/**
 * Runs a pinyin search as the user types, but only in pinyin mode and only when the trimmed text
 * is non-empty and reads as pinyin.
 */
final class SearchTextWatcher implements TextWatcher
{

    @Override
    public final void afterTextChanged(Editable s)
    {
        String originalText = owner.searchInput.getText().toString().trim();
        if (owner.modeGroup.getCheckedRadioButtonId() == R.id.radio1 && originalText.length() > 0 && FontUtil.containsChinese(originalText))
        {
            owner.modeTitle.setText(R.string.py2hz);
            // The API 11 check picks the executor; on newer releases the thread pool lets searches
            // run in parallel instead of one at a time.
            if (Build.VERSION.SDK_INT < 11) new SearchQueryTask(owner, (byte) 0).execute(new Boolean[]
            { false });
            else
            {
                new SearchQueryTask(owner, (byte) 0).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Boolean[]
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
