/*
 * Resets a forgotten password by phone number in two steps. Tapping the code link checks the
 * number and calls validCodeAPPMobile; on success it keeps the code from the response in
 * isValidCode and starts a 60-second countdown on handler. Tapping completion compares the typed
 * code with that stored code, then calls resetPwdByAPP. On success it returns to
 * LoginIndexActivity and closes itself. The completion button is enabled only while all three
 * fields have text, and onDestroy clears the countdown messages.
 */
package com.norreno.zyt.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.StringUtil;

public class ForgetPasswordActivity extends BaseActivity implements
		TextWatcher, View.OnClickListener {
	private ImageView rightIcon;
	private TextView title, text_right;
	private EditText edit_account, edit_password, edit_yanzhengma;
	private TextView text_get_yanzheng, text_accomplish, text_time;
	private String mobile; // 用户手机号码
	/**
	 * Holds the code from a successful request's response and stays null until one arrives, so
	 * completion is refused before any code is received; a later request overwrites it.
	 */
	private String isValidCode = null;// 获取的验证码
	/**
	 * Seconds left before the code link can be used again; the handler counts it down from 60 and
	 * sets it back to 60 at zero.
	 */
	private int time = 60;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpassword);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown messages so the handler stops posting to itself and updating
		// this activity's views after it is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.bar_title_text);
		text_right = (TextView) findViewById(R.id.bar_right_text);
		rightIcon = (ImageView) findViewById(R.id.bar_right_image);
		text_accomplish = (TextView) findViewById(R.id.accomplish);
		text_get_yanzheng = (TextView) findViewById(R.id.get_password);
		text_time = (TextView) findViewById(R.id.time);
		edit_account = (EditText) findViewById(R.id.edit_phone);
		edit_yanzhengma = (EditText) findViewById(R.id.edit_yanzhengma);
		edit_password = (EditText) findViewById(R.id.edit_password);

		rightIcon.setVisibility(View.GONE);
		title.setText("找回密码");
		text_get_yanzheng.setText(Html.fromHtml("<u>获取验证码</u>"));
		edit_account.addTextChangedListener(this);
		edit_yanzhengma.addTextChangedListener(this);
		edit_password.addTextChangedListener(this);
		text_accomplish.setOnClickListener(this);
		text_get_yanzheng.setOnClickListener(this);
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
		// Runs after an edit in any of the three watched fields, so the completion button is
		// enabled only while phone, code and new password all have text.
		if (!edit_account.getText().toString().equals("")
				&& !edit_yanzhengma.getText().toString().equals("")
				&& !edit_password.getText().toString().equals("")) {
			text_accomplish.setBackgroundResource(R.drawable.bg_login3);
			text_accomplish.setEnabled(true);
		} else {
			text_accomplish.setBackgroundResource(R.drawable.bg_login3);
			text_accomplish.setEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击验证
		case R.id.get_password:
			// The number is kept in mobile, and the reset request later sends this value rather
			// than whatever the phone field holds at that time.
			mobile = edit_account.getEditableText().toString();
			if (StringUtil.empty(mobile)) {
				Toast.makeText(getApplicationContext(), "手机号码不能为空!", Toast.LENGTH_SHORT).show();
			} else if (!StringUtil.isMobileNumber(mobile)) {
				Toast.makeText(getApplicationContext(), "提交的号码不是手机号码!", Toast.LENGTH_SHORT).show();
			} else {
				APIUtil.validCodeAPPMobile(httpClientUtil, mobile,
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								ClientJsonResp<Object> cl = JsonUtil
										.excuteTo(response);
								// A null parse result or any non-zero code falls through to the
								// not-registered message.
								if (cl != null && cl.getCode() == 0) {
									isValidCode = cl.getResponse().toString();
									Toast.makeText(getApplicationContext(),
											"发送验证码成功，已发送信息到"+mobile,
											Toast.LENGTH_SHORT).show();
									// Starts the countdown: the first tick comes after one second,
									// and the link stays disabled until the handler enables it
									// again.
									handler.sendEmptyMessageDelayed(0, 1000);
									text_time.setVisibility(View.VISIBLE);
									text_get_yanzheng.setText(Html
											.fromHtml("<u>重新获取</u>"));
									text_get_yanzheng.setEnabled(false);
									text_get_yanzheng.setTextColor(Color.parseColor("#999999"));
								} else {
									Toast.makeText(getApplicationContext(),
											"该手机号码未注册过，请注册！", Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
			}
			break;
		// 进行修改密码
		case R.id.accomplish:
			final String validCode = edit_yanzhengma.getEditableText()
					.toString();
			if (StringUtil.empty(validCode)) {
				Toast.makeText(getApplicationContext(), "未输入验证码，请输入手机收到的验证码",
						Toast.LENGTH_SHORT).show();
			} else if (isValidCode == null || !isValidCode.equalsIgnoreCase(validCode)) {
				Toast.makeText(getApplicationContext(),
						"输入的验证码跟手机收到的验证码不一致，请重新输入或重新获取",
						Toast.LENGTH_SHORT).show();
			} else {
				// 发送修改密码
				APIUtil.resetPwdByAPP(httpClientUtil, mobile, edit_password
						.getText().toString(), validCode, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ClientJsonResp<Object> cl = JsonUtil
								.excuteTo(response);
						if (cl != null && cl.getCode() == 0) {
							Toast.makeText(getApplicationContext(),
									"密码修改成功，请登录", 0).show();
							Intent intent = new Intent(getApplicationContext(),
									LoginIndexActivity.class);
							// 回到来时的登录页，不再叠一个新的
							intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
							// Finishing removes the reset form, so the login screen is left on
							// top.
							finish();
						} else {
							Toast.makeText(getApplicationContext(), "系统繁忙，请稍后再试",
									0).show();
						}
					}
				});
			}
			break;
		}
	}
	//倒数时间
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message lowers time by one and shows it. For example, 60 becomes 59 on the
			// first tick; after 60 ticks time reaches 0, the link is enabled again with #666666
			// text, and time resets to 60 without another post.
			time--;
			text_time.setText(time + "s");
			if (time == 0) {
				text_get_yanzheng.setEnabled(true);
				text_get_yanzheng.setTextColor(Color.parseColor("#666666"));
				time = 60;
			} else {
				handler.sendEmptyMessageDelayed(0, 1000);
			}
		}

	};
	
}
