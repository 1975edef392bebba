/*
 * Lets the user type a company name and save it. The save text in the title bar sends the field's
 * text unchanged through APIUtil.SetMessage with the stored user's details and the tag from the
 * starting intent. It then returns the same text to the caller under result code 4 and closes the
 * screen. The server's reply is not read.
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
 * @Description 所在公司，有保存按钮，修改过数据以后可以改数据
 */
public class UserCenterSettingCompanyActivity extends BaseActivity{
	private TextView rightText,title;
	private EditText edit;
	private String tag;
	private CmlUser mObjCmlUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_setting_company);
		findView();
	}
	private void findView(){
		rightText = (TextView) findViewById(R.id.bar_right_text);
		title = (TextView) findViewById(R.id.bar_title_text);
		// The stored user supplies the user number, token, login name and id for the save request.
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		edit = (EditText) findViewById(R.id.setting_company);
		title.setText("我的设置");
		rightText.setVisibility(View.VISIBLE);
		// tag is read from the starting intent and passed to SetMessage as is.
		tag = getIntent().getStringExtra("tag");
		setRightView();
	}
	private void setRightView() {
		rightText.setText(getResources().getString(R.string.save));
		rightText.setTextSize(14);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(edit.getText().toString()!=null){
					Intent intent = new Intent();
					intent.putExtra("content", edit.getText().toString());
					// Code 4 is what the caller gets from this screen; the other setting screens
					// use 2, 3, 9 and 10.
					UserCenterSettingCompanyActivity.this.setResult(4, intent);
					APIUtil.SetMessage(httpClientUtil, mObjCmlUser.getUserNo(), mObjCmlUser.getToken(),
							mObjCmlUser.getLoginName(), mObjCmlUser.getId(), tag, edit.getText().toString(),
							new Response.Listener<String>() {
								@Override
								public void onResponse(String arg0) {

								}
							});
					UserCenterSettingCompanyActivity.this.finish();
				}
			}
		});
	}
}
