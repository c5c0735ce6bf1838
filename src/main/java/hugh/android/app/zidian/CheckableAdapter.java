/*
 * Binds FActivity's items to card rows and keeps a parallel checked array, so each row's checkbox
 * state survives view recycling. getView reuses the row's ViewHolder, fills the name, the
 * bracketed pinyin and the date, then attaches a CheckChangeListener and a RowClickListener bound
 * to that position. getChecked turns the array into ascending indexes for bulk actions.
 */
package hugh.android.app.zidian;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

final class CheckableAdapter extends BaseAdapter {
    final FActivity activity;
    LayoutInflater inflater = null;

    CheckableAdapter(FActivity activity) {
        this.activity = activity;
        // The array length is fixed here while getCount reads items on every call, so items must
        // keep this length or getView indexes past the array.
        checked = new boolean[this.activity.items.length];
    }

    boolean[] checked;

    public int[] getChecked()
    {
        if (checked == null || checked.length == 0)
            return new int[0];

        // Two passes: the first counts the checks to size the result exactly, the second fills it.
        // For checked {false, true, true} the result is {1, 2}.
        int length = checked.length;
        int count = 0;

        for (int i = 0; i < length; i++)
            if (checked[i])
                count++;

        int[] result = new int[count];
        int position = 0;

        for (int i = 0; i < length; i++)
            if(checked[i])
                result[position++] = i;

        return result;
    }

    public int getCount() { return this.activity.items.length; }

    public Object getItem(int position) { return null; }

    public long getItemId(int position) { return 0; }

    public View getView(int position, View view, ViewGroup group) {
        ViewHolder holder = null;
        if (view == null) {
            if (this.inflater == null)
                this.inflater = (LayoutInflater)FActivity.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = this.inflater.inflate(R.layout.card, null);
            holder = new ViewHolder();
            holder.hanzi = (TextView)view.findViewById(R.id.item1);
            holder.pinyinText = (TextView)view.findViewById(R.id.item_pinyin);
            holder.dateText = (TextView)view.findViewById(R.id.item_meaning);
            holder.checkBox = (CheckBox)view.findViewById(R.id.item_check);
            holder.container = (LinearLayout)view.findViewById(R.id.card_container);
            view.setTag(holder);
        }
        else
            holder = (ViewHolder)view.getTag();

        holder.hanzi.setText(this.activity.items[position].name);
        holder.pinyinText.setText("[" + this.activity.items[position].pinyin + "]");
        holder.dateText.setText(this.activity.items[position].date);
        // The listener is attached before setChecked. If the recycled box's state differs, the new
        // listener fires and writes back the value already stored for this position.
        holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(this,position));

        holder.checkBox.setChecked(this.checked[position]);

        holder.container.setOnClickListener(new RowClickListener(this, position));
        return view;
    }
}
