/*
 * Shows the after-sales service rules screen; it only loads its layout and sets the title bar
 * text.
 */
package com.norreno.zyt.activity.user;

import android.os.Bundle;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;

//售后服务规则说明
public class UserCenterMallOrderReturnInfoActivity extends BaseActivity {
	private TextView title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_order_hotel_return_info);
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.bar_title_text);
		title.setText("售后服务规则说明");
	}
}
