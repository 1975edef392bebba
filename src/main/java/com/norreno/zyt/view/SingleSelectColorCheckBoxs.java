/*
 * Behaves like the parent's single-choice row; setOnSelectColorListener wraps the given listener
 * as the parent's OnSelectListener, replacing any earlier one, and forwards the index or null
 * unchanged.
 */
package com.norreno.zyt.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 颜色的单选CheckBox组，行为同SingleSelectCheckBoxs。
 */
public class SingleSelectColorCheckBoxs extends SingleSelectCheckBoxs {

	public interface OnSelectColorListener {
		void onSelect(Object value);
	}

	public SingleSelectColorCheckBoxs(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnSelectColorListener(final OnSelectColorListener listener) {
		setOnSelectListener(new OnSelectListener() {
			@Override
			public void onSelect(Object value) {
				listener.onSelect(value);
			}
		});
	}
}
