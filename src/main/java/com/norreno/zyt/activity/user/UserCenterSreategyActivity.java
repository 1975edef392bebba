/*
 * Sets the user-centre strategy layout as this screen's content view and does no other setup in
 * onCreate.
 */
package com.norreno.zyt.activity.user;

import android.os.Bundle;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.view.StrategyViewPager;

public class UserCenterSreategyActivity extends BaseActivity{
	private StrategyViewPager viewPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_strategy);
		
		
	}

}
