/*
 * Edits a single text field of the profile, whose server field name arrives in the "tag" extra.
 * Tapping the save text in the bar returns the typed text under "content" with result code 7. It
 * also sends the value to the server and closes at once without waiting for the reply.
 */
package com.norreno.zyt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.APIUtil;

/**
 *从个人资料中获取的公司地址
 * 
 */
public class UserCenterSettingAddressActivity extends BaseActivity {
	private TextView title;
	private TextView rightText;
	private EditText edit;
	private String tag;
	private CmlUser mObjCmlUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_setting_address);
		findView();
	}

	private void findView() {
		edit = (EditText) findViewById(R.id.setting_address);
		rightText = (TextView) findViewById(R.id.bar_right_text);
		title = (TextView) findViewById(R.id.bar_title_text);
		// The stored user's number, token, login name and id go with every save request.
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		title.setText("我的设置");
		rightText.setVisibility(View.VISIBLE);
		// This tag is sent as the field name paired with the typed value.
		tag = getIntent().getStringExtra("tag");
		//设置右边导航栏
		setRightView();
	}

	private void setRightView() {
		rightText.setText(getResources().getString(R.string.save));
		rightText.setTextSize(14);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(edit.getText().toString() == null)) {
					Intent intent = new Intent();
					intent.putExtra("content", edit.getText().toString());
					// 7是userCenterSetting的标示
					setResult(7, intent);
					// The listener ignores the reply, and finish runs straight after the request
					// is queued. The caller therefore shows the new text whatever the server
					// answers.
					APIUtil.SetMessage(httpClientUtil, mObjCmlUser.getUserNo(),
							mObjCmlUser.getToken(), mObjCmlUser.getLoginName(),
							mObjCmlUser.getId(), tag, edit.getText().toString(),
							new Response.Listener<String>() {

								@Override
								public void onResponse(String response) {
								}

							});
					finish();
				}
			}
		});
	}

}
