/*
 * Lists themes by name and shows the selection marker only on the row whose position equals index;
 * setIndex changes that position and redraws the list.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.SelectTheme;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.util.ArrayList;

/**
 * 主题游列表，选中的一行显示标记
 */
public class ThemeAdapter extends CommonAdapter<SelectTheme> {
	/**
	 * 选中行的位置，-1 表示未选
	 */
	private int index = -1;

	public ThemeAdapter(Context context) {
		super(context, new ArrayList<SelectTheme>(), R.layout.list_item_theme);
	}

	public void setIndex(int index) {
		this.index = index;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, SelectTheme item) {
		helper.setText(R.id.theme_name, item.getName());
		// mPosition is set by CommonAdapter.getView just before convert; with index at -1 no row
		// matches, so every marker is hidden.
		if (mPosition == index) {
			helper.setVisible(R.id.theme_selector);
		} else {
			helper.setInvisible(R.id.theme_selector);
		}
	}
}
