/*
 * A row of CheckBoxes built from a list of labels that acts as a single choice. setData replaces
 * all children. Clicking a box unchecks every other one and reports the clicked index, or null if
 * the click unchecked it.
 */
package com.norreno.zyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.List;

/**
 * 单选的一排CheckBox：选中一项时取消其他项并回调该项下标(Integer)，取消选中回调null。
 */
public class SingleSelectCheckBoxs extends LinearLayout {

	public interface OnSelectListener {
		void onSelect(Object value);
	}

	private OnSelectListener onSelectListener;

	public SingleSelectCheckBoxs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		this.onSelectListener = onSelectListener;
	}

	public void setData(List<String> data) {
		removeAllViews();
		for (int i = 0; i < data.size(); i++) {
			final int index = i;
			CheckBox box = new CheckBox(getContext());
			box.setText(data.get(i));
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Read after the click has already toggled the box, so this is its new state.
					boolean checked = ((CheckBox) v).isChecked();
					// Every child is cast to CheckBox, which holds because setData creates only
					// CheckBoxes.
					for (int j = 0; j < getChildCount(); j++) {
						if (j != index) {
							((CheckBox) getChildAt(j)).setChecked(false);
						}
					}
					// The listener is called without a null check, so it has to be set before any
					// click.
					onSelectListener.onSelect(checked ? Integer.valueOf(index) : null);
				}
			});
			addView(box);
		}
	}
}
