/*
 * Plain EditText subclass; the constructor that takes an AttributeSet is the one used when the
 * view is inflated from XML.
 */
package com.norreno.zyt.sortfilterlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 城市筛选输入框。
 */
public class ClearEditText extends EditText {

	public ClearEditText(Context context) {
		super(context);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
