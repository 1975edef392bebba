/*
 * Shows the welcome layout, then after 1500 ms opens MainFragmentActivity and finishes itself so
 * that back does not return here.
 */
package com.norreno.zyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.MainFragmentActivity;
import com.norreno.zyt.R;

/**
 * 欢迎页：停留片刻后进入首页
 */
public class WelcomeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		// Posting to the main looper runs the Runnable on the UI thread; nothing cancels it if the
		// user leaves before the delay ends.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(WelcomeActivity.this, MainFragmentActivity.class));
				finish();
			}
		}, 1500);
	}
}
