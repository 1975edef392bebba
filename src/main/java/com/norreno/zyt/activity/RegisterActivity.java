/*
 * Handles the first step of registration: the user checks a phone number and proves it owns that
 * number with a code. A code request runs two chained calls, verificationMobile and then
 * validCodeByMobile, and each needs a zero result code. On success the code and the number are
 * stored and a 60-second countdown disables the request link. Next needs the typed code to match
 * the stored code and the phone field to still equal the stored number. It then passes the number
 * on to RegisterTwoActivity.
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
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.StringUtil;

/**
 * 会员注册功能
 * 第一步
 */
public class RegisterActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener {
	private ImageView rightIcon;
	private TextView title, text_next, text_right;
	private EditText edit_account, edit_password;
	private TextView text_get_yanzheng, text_time;//获取验证码,倒数时间
	private String isValidCode = null;// 获取的验证码
	/**
	 * This is the number the stored code was sent to; Next compares it with the current phone
	 * field, so a code cannot be used after the number is edited.
	 */
	private String validMobile = null;// 获取验证码的手机号码
	/**
	 * Seconds left in the resend countdown; it starts at 60 and is reset to 60 by the handler when
	 * it reaches zero.
	 */
	private int time = 60;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initView();
	}

	@Override
	protected void onDestroy() {
		// Removes queued countdown messages so the handler stops updating views after the activity
		// is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.bar_title_text);
		text_right = (TextView) findViewById(R.id.bar_right_text);
		rightIcon = (ImageView) findViewById(R.id.bar_right_image);
		edit_account = (EditText) findViewById(R.id.edit_phone);
		edit_password = (EditText) findViewById(R.id.edit_password);
		text_get_yanzheng = (TextView) findViewById(R.id.get_password);
		text_time = (TextView) findViewById(R.id.time);
		text_next = (TextView) findViewById(R.id.next_time);

		text_right.setVisibility(View.VISIBLE);
		title.setText("注册");
		text_right.setText(Html.fromHtml("<u>登录</u>"));
		rightIcon.setVisibility(View.GONE);
		edit_account.addTextChangedListener(this);
		edit_password.addTextChangedListener(this);
		text_get_yanzheng.setOnClickListener(this);
		text_next.setOnClickListener(this);
		text_right.setOnClickListener(this);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	// 下一步配置
	@Override
	public void afterTextChanged(Editable s) {
		// Next is enabled only while both the phone field and edit_password, which holds the typed
		// code here, have text.
		if (!edit_account.getText().toString().equals("")
				&& !edit_password.getText().toString().equals("")) {
			text_next.setBackgroundResource(R.drawable.bg_login3);
			text_next.setEnabled(true);
		} else {
			text_next.setBackgroundResource(R.drawable.bg_login3);
			text_next.setEnabled(false);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_password:
			final String mobile = edit_account.getText().toString();
			//验证手机号码
			if (StringUtil.empty(mobile) || !StringUtil.isMobileNumber(mobile)) {
				Toast.makeText(getApplicationContext(), "提交号码不是手机号码或者为空!",
						Toast.LENGTH_SHORT).show();
			} else if (!StringUtil.isMobileNumber(mobile)) {
				Toast.makeText(getApplicationContext(), "提交号码不是手机号码或者为空!",
						Toast.LENGTH_SHORT).show();
			} else {
				// 进行验证
				APIUtil.verificationMobile(httpClientUtil, mobile,
						new Response.Listener<String>() {
							public void onResponse(String response) {
								ClientJsonResp<CmlUser> cl = JsonUtil.excute(
										response, CmlUser.class);
								// The code request starts only when this check returns code 0; a
								// non-zero result here, or from the code request below, shows the
								// same already-registered message.
								if (cl != null && cl.getCode() == 0) {
									// 获取验证码
									APIUtil.validCodeByMobile(httpClientUtil,
											mobile, new Response.Listener<String>() {

												@Override
												public void onResponse(
														String response) {
													ClientJsonResp<Object> cl = JsonUtil
															.excuteTo(response);
													if (cl != null
															&& cl.getCode() == 0) {
														// The code and the number are stored together so
														// Next can check both.
														isValidCode = cl
																.getResponse()
																.toString();
														validMobile = mobile;
														Toast.makeText(
																getApplicationContext(),
																"发送验证码成功，已发送信息到"+mobile,
																Toast.LENGTH_SHORT)
																.show();
														text_time
																.setVisibility(View.VISIBLE);
														text_get_yanzheng
																.setText(Html
																		.fromHtml("<u>重新获取</u>"));
														text_get_yanzheng
																.setEnabled(false);
														text_get_yanzheng
																.setTextColor(Color
																		.parseColor("#999999"));
														// Starts the countdown: the first tick comes after
														// one second, and the link stays disabled until the
														// handler enables it again.
														handler.sendEmptyMessageDelayed(
																0, 1000);
													} else {
														Toast.makeText(
																getApplicationContext(),
																"很遗憾,该手机号已经注册过!",
																Toast.LENGTH_SHORT)
																.show();
													}

												}
											});

								} else {
									Toast.makeText(getApplicationContext(),
											"很遗憾,该手机号已经注册过!",
											Toast.LENGTH_SHORT).show();
								}
							}

						});
			}
			break;
		case R.id.next_time:
			// The text of edit_password is read as the verification code.
			final String validCode = edit_password.getEditableText()
					.toString();
			// To pass, the code must have text, must equal the received code ignoring case, and
			// the phone field must still equal validMobile. For example, if a code is sent to one
			// number and the field is then changed to another, the match fails.
			if (StringUtil.empty(validCode)) {
				Toast.makeText(getApplicationContext(), "未输入验证码，请输入手机收到的验证码",
						Toast.LENGTH_SHORT).show();
			} else if (isValidCode == null || !isValidCode.equalsIgnoreCase(validCode)
					|| !edit_account.getText().toString().equals(validMobile)) {
				Toast.makeText(getApplicationContext(), "输入的验证码跟手机收到的验证码不一致，请重新输入或重新获取",
						Toast.LENGTH_SHORT).show();
			} else {
				// Only the number is handed to the second step, as the "mobile" extra, and this
				// screen then finishes.
				Intent intent=new Intent(getApplicationContext(), RegisterTwoActivity.class);
				//传递手机号码
				intent.putExtra("mobile", edit_account.getText().toString());
				startActivity(intent);
				finish();
			}
			break;
		case R.id.bar_right_text:
			Intent loginIntent=new Intent(this, LoginIndexActivity.class);
			startActivity(loginIntent);
			break;
		}
	}

	// 倒数时间
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick lowers time and shows it. From 60, the first tick shows 59s; after 60
			// ticks time is 0, so the link is enabled again with #666666 text, time resets to 60,
			// and no further message is posted.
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
