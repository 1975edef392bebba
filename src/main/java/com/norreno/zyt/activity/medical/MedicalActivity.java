/*
 * Shows the medical screen from the activity_medical layout and adds no setup of its own after the
 * base class's onCreate.
 */
package com.norreno.zyt.activity.medical;

import android.os.Bundle;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;

//医疗
public class MedicalActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_medical);
	}
}
