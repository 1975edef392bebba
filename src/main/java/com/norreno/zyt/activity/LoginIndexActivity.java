/*
 * Handles login by account and password. Input checks run in onClick, then loadData is called on a
 * model from DataModelFactory, and its answer comes back through the listener registered in
 * onCreate. On success the user is saved through mDbUtil and the screen finishes; if a "flag"
 * extra was passed, the existing main screen is closed first and a new MainFragmentActivity is
 * started. Links open the password-reset and registration screens.
 */
package com.norreno.zyt.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.MainFragmentActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.LoginInfoDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.StringUtil;

/**
 * 登录主界面
 * 
 */
public class LoginIndexActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	private ImageView rightIcon;
	private TextView title, text_right;
	private EditText edit_account, edit_password;
	private TextView text_login, text_forget;
	/**
	 * A non-empty value taken from the launching intent makes a successful login close the current
	 * main screen and open a new one.
	 */
	private String flag;
	private ProgressDialog dialog;
	/**
	 * Login requests go through this model, and their results arrive later through the listener
	 * set in onCreate rather than as return values.
	 */
	private LoginInfoDataModel loginInfoDataModel = (LoginInfoDataModel) DataModelFactory
			.getFactory(LoginInfoDataModel.class);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginindex);
		// 非空时登录后重新打开主界面
		flag = getIntent().getStringExtra("flag");
		initView();
		// The progress dialog is shown just before loadData and dismissed in both update and
		// error, so it closes whichever way the request ends.
		dialog = UIHelp.showDialog(mContext);
		loginInfoDataModel.setUpdateListener(new UpdateListener<CmlUser>() {

			@Override
			public void update(CmlUser data, Integer pageCount) {
				dialog.dismiss();
				// Stores the returned user locally before the screen closes; without a flag,
				// finishing simply returns to the previous screen.
				mDbUtil.saveUser(data);
				if (!TextUtils.isEmpty(flag)) {
					LocationApplication.getInstance().exitMainActivity();
					Intent intent = new Intent(mContext,
							MainFragmentActivity.class);
					startActivity(intent);
				}
				finish();

			}

			@Override
			public void error(Exception e) {
				dialog.dismiss();
				UIHelp.toastMessage("用户名或者密码错误");

			}
		});

	}

	private void initView() {
		title = (TextView) findViewById(R.id.bar_title_text);
		text_login = (TextView) findViewById(R.id.login);
		rightIcon = (ImageView) findViewById(R.id.bar_right_image);
		edit_account = (EditText) findViewById(R.id.edit_phone);
		edit_password = (EditText) findViewById(R.id.edit_password);
		text_right = (TextView) findViewById(R.id.bar_right_text);
		text_forget = (TextView) findViewById(R.id.forget_password);

		text_right.setVisibility(View.VISIBLE);
		title.setText("登录");
		text_right.setText(Html.fromHtml("<u>注册</u>"));
		text_right.setVisibility(View.VISIBLE);
		rightIcon.setVisibility(View.GONE);
		edit_account.addTextChangedListener(this);
		edit_password.addTextChangedListener(this);
		text_forget.setOnClickListener(this);
		text_login.setOnClickListener(this);
		text_right.setOnClickListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// The login button is enabled only while both account and password have text.
		if (!edit_account.getText().toString().equals("")
				&& !edit_password.getText().toString().equals("")) {
			text_login.setBackgroundResource(R.drawable.bg_login3);
			text_login.setEnabled(true);
		} else {
			text_login.setBackgroundResource(R.drawable.bg_login3);
			text_login.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 忘记用用户名和密码
		case R.id.forget_password:
			Intent intent = new Intent(this, ForgetPasswordActivity.class);
			startActivity(intent);
			break;
		case R.id.login:
			String userNo = edit_account.getText().toString();
			String pwd = edit_password.getText().toString();
			// These empty checks repeat the button-enable rule as a guard on the click itself.
			if (StringUtil.empty(userNo)) {
				Toast.makeText(getApplicationContext(), "用户名不能是空的",
						Toast.LENGTH_SHORT).show();
			} else if (StringUtil.empty(pwd)) {
				Toast.makeText(getApplicationContext(), "密码不能是空的",
						Toast.LENGTH_SHORT).show();
			} else {
				dialog.show();
				loginInfoDataModel.loadData(userNo, pwd);
			}
			break;
		case R.id.bar_right_text:
			Intent registerIntent=new Intent(this, RegisterActivity.class);
			startActivity(registerIntent);
			break;
		}

	}
}
