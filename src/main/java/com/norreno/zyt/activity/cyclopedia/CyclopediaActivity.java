/*
 * Shows the encyclopedia screen from the activity_cyclopedia layout and adds no setup of its own
 * after the base class's onCreate.
 */
package com.norreno.zyt.activity.cyclopedia;

import android.os.Bundle;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;

//百科
public class CyclopediaActivity extends BaseActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cyclopedia);
	}
}
