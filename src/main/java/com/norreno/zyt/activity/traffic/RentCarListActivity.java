/*
 * Shows the rent-car screen: it sets the activity_rent_car_list layout and writes "租车" into the
 * title bar; nothing is loaded and no list is filled.
 */
package com.norreno.zyt.activity.traffic;

import android.os.Bundle;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;

/**
 * 租车：暂无可租车辆，只显示提示
 */
public class RentCarListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rent_car_list);
		((TextView) findViewById(R.id.bar_title_text)).setText("租车");
	}
}
