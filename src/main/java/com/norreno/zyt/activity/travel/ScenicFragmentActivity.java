/*
 * Switches between two fragments placed in the same container, driven by a RadioGroup. A fragment
 * is created and added with a tag the first time it is selected; after that it is only shown or
 * hidden. setSelect starts one transaction that hides both fragments, shows or adds the chosen one
 * and commits.
 */
package com.norreno.zyt.activity.travel;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.norreno.zyt.BaseFragmentActivity;
import com.norreno.zyt.R;

public class ScenicFragmentActivity extends BaseFragmentActivity {
	private ScenicThemeFragment theme;
	private ScenicDestinationFragment destination;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation, the fragments are looked up by tag so that setSelect shows them
		// instead of adding second copies.
		if (savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			theme = (ScenicThemeFragment) fm.findFragmentByTag("theme");
			destination = (ScenicDestinationFragment) fm.findFragmentByTag("destination");
		}
		setContentView(R.layout.activity_scenictheme);
		initView();
		// Starts on the theme fragment.
		setSelect(0);
	}

	private void initView() {
		RadioGroup groupView = (RadioGroup) findViewById(R.id.sc_gruop);
		groupView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.sc_theme:
					setSelect(0);
					break;
				case R.id.sc_destination:
					setSelect(1);
					break;
				default:
					break;
				}
			}
		});
	}

	private void setSelect(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Hiding every existing fragment first leaves exactly one visible after the commit.
		hideFragment(transaction);
		switch (index) {
		case 0:
			if (theme == null) {
				theme = new ScenicThemeFragment();
				transaction.add(R.id.id_scenic, theme, "theme");
			} else {
				transaction.show(theme);
			}
			break;
		case 1:
			if (destination == null) {
				destination = new ScenicDestinationFragment();
				transaction.add(R.id.id_scenic, destination, "destination");
			} else {
				transaction.show(destination);
			}
			break;
		default:
			break;
		}
		transaction.commit();
	}

	private void hideFragment(FragmentTransaction transaction) {
		if (theme != null) {
			transaction.hide(theme);
		}
		if (destination != null) {
			transaction.hide(destination);
		}
	}

}
