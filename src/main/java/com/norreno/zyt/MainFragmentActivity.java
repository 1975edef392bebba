/*
 * Hosts the bottom navigation and swaps fragments in main_frame. The home fragment is created once
 * and then only hidden or shown. The personal area is rebuilt on each selection, as a logged-out
 * or logged-in fragment depending on whether a stored user exists. On creation it also registers
 * with the application, makes an image folder on external storage, and opens on the home fragment.
 * A second back press within two seconds exits the process.
 */
package com.norreno.zyt;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.CmlUser;

import java.io.File;

public class MainFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {

	private MainFragment mainFragment;
	private PersonalFragment personalFragment;
	private PersonalBeforeFragment fragment;
	
	/**
	 * Public so MainFragment can click one of its children.
	 */
	public RadioGroup groupView;
	
	private CmlUser mObjCmlUser;

	LocationApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mainfragment);
		LocationApplication.getInstance().addMainActivity(this);
		// mkdir creates only this last folder level under the external storage root.
		String IMAGES_PATH = Environment.getExternalStorageDirectory() + "/mlx/";// 图片路径
		File imgFile = new File(IMAGES_PATH);
		if (!imgFile.exists()) {
			imgFile.mkdir();
		}
		initView();
	}

	private void initView() {
		application = (LocationApplication) getApplication();
		application.addMain(this);
		groupView = (RadioGroup) findViewById(R.id.main_gruop);
		findViewById(R.id.main_one).setOnClickListener(this);
		twoBtn = (RadioButton) findViewById(R.id.main_two);
		twoBtn.setOnClickListener(this);
		// Only checking main_thr is handled, which opens the personal area.
		groupView.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.main_thr:
					setSelect(1);
					break;
				default:
					break;
				}
			}
		});
		setSelect(0);
	}

	public void setSelect(int index) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Every known fragment is hidden first, so only the one shown or added below stays visible
		// after commit.
		hideFragment(transaction);

		switch (index) {
		case 0:
			if (mainFragment == null) {
				mainFragment = new MainFragment();
				transaction.add(R.id.main_frame, mainFragment);
			} else {
				transaction.show(mainFragment);
			}
			break;
		case 1:
			// Read on each selection, so logging in or out between taps switches which fragment is
			// built.
			mObjCmlUser = mDbUtil.getCmlUserFrist();
			if(mObjCmlUser==null){
				if (fragment != null) {
					transaction.remove(fragment);
				}
				// The logged-out fragment is removed and a new one added each time.
				fragment = new PersonalBeforeFragment();
				transaction.add(R.id.main_frame, fragment);
			}else{
				if (personalFragment == null) {
					personalFragment = new PersonalFragment();
					transaction.add(R.id.main_frame, personalFragment);
				} else {
					// The logged-in fragment is also replaced by a new instance on every
					// selection.
					transaction.remove(personalFragment);
					personalFragment = new PersonalFragment();
					transaction.add(R.id.main_frame, personalFragment);
				}
			}
			break;
		default:
			break;
		}
		transaction.commit();
	}

	private void hideFragment(FragmentTransaction transaction) {
		if (mainFragment != null) {
			transaction.hide(mainFragment);
		}
		if (personalFragment != null) {
			transaction.hide(personalFragment);
		}
		if (fragment != null) {
			transaction.hide(fragment);
		}
	}

	/**
	 * Static, so the timestamp is shared across instances of this activity within the process.
	 */
	private static long lastClickTime = 0;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {

				long time = System.currentTimeMillis();

				// a second back press within two seconds exits the app
				if ((time - lastClickTime) < 2000) {
					finish();

					// After finishing, the application is notified, then the process is killed.
					LocationApplication.getInstance().exitMainActivity();

					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);

				} else {
					lastClickTime = time;
					UIHelp.toastMessage("再按一次退出应用");

					// Returning true consumes the first press, so the activity stays open.
					return true;
				}
				return true;
			} catch (Exception e) {
			}
		}
		// Reached for other keys, and also after an exception in the block above.
		return super.onKeyDown(keyCode, event);
	}

	private RadioButton twoBtn;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_one:
			UIHelp.showPop1(this);
			break;
		case R.id.main_two:
			// setSelect(0) runs first so mainFragment is non-null before its pager is moved to the
			// home page.
			setSelect(0);
			mainFragment.setViewPagerItem();
			break;
		default:
			break;
		}
	}

}
