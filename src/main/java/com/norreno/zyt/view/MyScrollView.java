/*
 * A ScrollView subclass with the two constructors used for creation in code and from layouts; it
 * adds no behavior.
 */
package com.norreno.zyt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 页面用的ScrollView，布局中声明。
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
