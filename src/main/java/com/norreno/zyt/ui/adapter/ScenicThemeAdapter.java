/*
 * Lists themes and shows the selector mark only on the row whose name equals the name fixed at
 * construction, hiding it on every other row; that name must not be null.
 */
package com.norreno.zyt.ui.adapter;

import android.content.Context;

import com.norreno.zyt.R;
import com.norreno.zyt.entity.SelectTheme;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;

import java.util.ArrayList;

public class ScenicThemeAdapter extends CommonAdapter<SelectTheme> {
	private String name;

	public ScenicThemeAdapter(Context context, String name) {
		super(context, new ArrayList<SelectTheme>(), R.layout.item_scenictheme);
		this.name = name;
	}

	@Override
	public void convert(ViewHolder helper, SelectTheme item) {
		helper.setText(R.id.theme_name, item.getName());
		if (name.equals(item.getName())) {
			helper.setVisible(R.id.theme_selector);
		} else {
			helper.setInvisible(R.id.theme_selector);
		}
	}
}
