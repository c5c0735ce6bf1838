/*
 * Adapter for BSL's expandable list. Group i is labelled BSL.strokeCountLabels[i], and its
 * children are the strings of BSL.charsByStrokeCount[i], each shown in a stock one-line Android
 * layout. Every call reads both static arrays directly, so charsByStrokeCount needs at least as
 * many rows as there are labels.
 */
package hugh.android.app.zidian;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

/**
 * BSL's list: one group per BSL.strokeCountLabels entry, whose children are the matching row of
 * BSL.charsByStrokeCount.
 */
final class CharGroupAdapter extends BaseExpandableListAdapter
{
	final BSL owner;

	CharGroupAdapter(BSL activity)
	{
		owner = activity;
	}

	@Override
	public final int getGroupCount()
	{
		return BSL.strokeCountLabels.length;
	}

	@Override
	public final int getChildrenCount(int groupPosition)
	{
		return BSL.charsByStrokeCount[groupPosition].length;
	}

	@Override
	public final Object getGroup(int groupPosition)
	{
		return BSL.strokeCountLabels[groupPosition];
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition)
	{
		return BSL.charsByStrokeCount[groupPosition][childPosition];
	}

	@Override
	public final long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition)
	{
		// Child ids are unique only within a group; for example, child 0 of every group has id 0.
		return childPosition;
	}

	@Override
	public final boolean hasStableIds()
	{
		// Ids are positions in the arrays, so they stay valid only as long as the arrays are not
		// changed.
		return true;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent)
	{
		// A recycled convertView is reused as is and only its text1 label is rewritten, so it must
		// come from the same layout.
		View view = convertView != null ? convertView : owner.getLayoutInflater().inflate(
				android.R.layout.simple_expandable_list_item_1, parent, false);
		((TextView) view.findViewById(android.R.id.text1)).setText(BSL.strokeCountLabels[groupPosition]);
		return view;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent)
	{
		View view = convertView != null ? convertView : owner.getLayoutInflater().inflate(
				android.R.layout.simple_list_item_1, parent, false);
		((TextView) view.findViewById(android.R.id.text1))
				.setText(BSL.charsByStrokeCount[groupPosition][childPosition]);
		return view;
	}

	// Children must be selectable for BSL.onChildClick to be called.
	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
