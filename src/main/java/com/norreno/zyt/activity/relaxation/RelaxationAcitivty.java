/*
 * Shows the leisure screen from the activity_relaxation layout and adds no setup of its own after
 * the base class's onCreate.
 */
package com.norreno.zyt.activity.relaxation;

import android.os.Bundle;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;

//休闲
public class RelaxationAcitivty extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_relaxation);
	}

}
