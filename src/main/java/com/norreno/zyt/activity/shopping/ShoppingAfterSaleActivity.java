/*
 * Shows the after-sale guarantee screen. It sets the layout and the bar title and has no other
 * logic.
 */
package com.norreno.zyt.activity.shopping;

import android.os.Bundle;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;

/**
 *去界面没有写具体实现
 *
 */
public class ShoppingAfterSaleActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoppingaftersale);
		((TextView)findViewById(R.id.bar_title_text)).setText("售后保障");
	}
}
