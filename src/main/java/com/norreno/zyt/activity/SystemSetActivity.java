/*
 * Settings screen with a network toggle kept in preferences, a cache size readout with a clear
 * button, and buttons for a version notice, the about page, feedback and logout. findView loads
 * the preference key and then binds the views and annotated handlers with ViewUtils.inject. The
 * stored boolean is always the inverse of the toggle's checked state, both when it is read and
 * when it is written.
 */
package com.norreno.zyt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnCompoundButtonCheckedChange;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.utils.DataCleanManager;
import com.norreno.zyt.utils.PreferencesUtils;

/**
 * 全局设置界面
 */
public class SystemSetActivity extends BaseActivity {
	// 系统设置
	@ViewInject(R.id.system_set_no_wifi_btn)
	private ToggleButton btnNoWifi;
	@ViewInject(R.id.system_set_theme_btn)
	private ToggleButton btnTheme;
	@ViewInject(R.id.system_set_cache_path_btn)
	private Button btnCachePath;
	@ViewInject(R.id.system_set_cache_btn)
	private Button btnCache;
	@ViewInject(R.id.system_set_cache_size_txt)
	private TextView txtCacheSize;

	// 帮助
	@ViewInject(R.id.system_set_version_btn)
	private Button btnVersin;
	@ViewInject(R.id.system_set_user_fangkui_btn)
	private Button btnUserFangkui;

	@ViewInject(R.id.system_set_about_btn)
	private Button btnAbout;
	@ViewInject(R.id.system_set_cancel_btn)
	private Button btnCanecl;

	/**
	 * Preference key for the toggle, loaded in findView before any handler can use it.
	 */
	private String bKey = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		findView();
	}

	public void findView() {

		// Must come before inject and setChecked, because setChecked can fire the change handler,
		// which writes under this key.
		bKey = getResources().getString(R.string.preferences_wifi);

		// 绑定组件
		ViewUtils.inject(this);
		
		TextView titleText = (TextView) findViewById(R.id.bar_title_text);
		titleText.setText("设置");

		// A stored true leaves the toggle unchecked; if setChecked fires the handler, it writes
		// back the same value, so nothing changes.
		btnNoWifi.setChecked(!PreferencesUtils.getBoolean(this, bKey));
		txtCacheSize.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
	}

	// 使用注解绑定开关触发响应函数
	@OnCompoundButtonCheckedChange({ R.id.system_set_no_wifi_btn,
			R.id.system_set_theme_btn })
	public void toggleButtonCheckedChange(CompoundButton buttonView,
			boolean isChecked) {

		// The theme toggle is bound to this handler but has no case, so its changes are not
		// stored.
		switch (buttonView.getId()) {
		case R.id.system_set_no_wifi_btn:
			PreferencesUtils.putBoolean(this, bKey, !isChecked);
			break;
		}
	}

	@OnClick({ 2131165589, 2131165583, 2131165588, 2131165587,
			2131165585, 2131165591 })
	public void onClick(View v) {
		switch (v.getId()) {
		// The size label is recomputed after clearing, so it shows what remains.
		case R.id.system_set_cache_btn:
			DataCleanManager.clearAllCache(getApplicationContext());
			txtCacheSize.setText(DataCleanManager.getTotalCacheSize(getApplicationContext()));
			Toast.makeText(getApplicationContext(), "缓存清理完成", Toast.LENGTH_SHORT).show();
			break;
		case R.id.system_set_version_btn:
			UIHelp.toastMessage("目前已是最新版本");
			getResources().getString(R.string.update_server);
			break;

		case R.id.system_set_about_btn:
			// WebViewActivity reads the page title from "name" and the address from "url".
			Intent intent = new Intent(getApplicationContext(),
					WebViewActivity.class);

			String title2 = getResources().getString(R.string.about_app);
			intent.putExtra("name", title2);
			intent.putExtra("url", "http://m.app.example/static/guangzzixun/news_1008.html");
			startActivity(intent);
			break;

		case R.id.system_set_user_fangkui_btn:
			// Request code 0; this class does not override onActivityResult.
			Intent mIntentFeedback = new Intent(this, FeedbackActivity.class);
			startActivityForResult(mIntentFeedback, 0);
			break;
		case R.id.system_set_cancel_btn:
			//清理用户的信息
			mDbUtil.logout();
			try {
				UIHelp.toastMessage("注销成功");
			} catch (Exception e) {
				UIHelp.toastMessage("注销失败");
			}
			break;	
		}
	}
}
