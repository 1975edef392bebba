/*
 * List adapter that builds each row in code as a vertical LinearLayout holding a header TextView
 * and a name TextView, and shows the header only on the first row of each letter group. Group
 * starts are found by scanning from the top, so headers come out right only when the list is
 * already sorted by sort letter.
 */
package com.norreno.zyt.sortfilterlistview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 按首字母分组的列表：每组第一项上方显示字母标题。
 */
public class SortAdapter extends BaseAdapter {

	private final Context mContext;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.mContext = context;
		this.list = list;
	}

	/** 列表数据变化时（如筛选）更新 */
	public void updateListView(List<SortModel> list) {
		// The adapter keeps the caller's list reference, and notifyDataSetChanged makes the list
		// view redraw from it.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row comes from an earlier call here, so the cast holds and children 0 and 1
		// are the header and the name.
		LinearLayout view = (LinearLayout) convertView;
		if (view == null) {
			view = new LinearLayout(mContext);
			view.setOrientation(LinearLayout.VERTICAL);
			TextView letter = new TextView(mContext);
			letter.setBackgroundColor(Color.LTGRAY);
			letter.setPadding(20, 5, 20, 5);
			TextView name = new TextView(mContext);
			name.setTextColor(Color.BLACK);
			name.setPadding(20, 25, 20, 25);
			view.addView(letter);
			view.addView(name);
		}
		TextView letter = (TextView) view.getChildAt(0);
		SortModel model = list.get(position);
		// 该字母第一次出现的位置才显示字母标题
		if (position == getPositionForSection(getSectionForPosition(position))) {
			letter.setVisibility(View.VISIBLE);
			letter.setText(model.getSortLetters());
		} else {
			letter.setVisibility(View.GONE);
		}
		((TextView) view.getChildAt(1)).setText(model.getName());
		return view;
	}

	/** 该位置的首字母 */
	public int getSectionForPosition(int position) {
		// Returns the char code of the first letter, for example 66 for 'B'; an empty sort string
		// throws.
		return list.get(position).getSortLetters().charAt(0);
	}

	/** 首字母第一次出现的位置，没有返回-1 */
	public int getPositionForSection(int section) {
		// Linear scan, so each lookup costs O(n); with letters A, A, B, position 1 maps to section
		// 65, whose first index is 0, so its header stays hidden.
		for (int i = 0; i < getCount(); i++) {
			if (list.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
