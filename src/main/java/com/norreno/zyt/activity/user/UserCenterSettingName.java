/*
 * Presents an edit-and-save screen for one text setting using its own layout. findView loads the
 * stored user, binds the field and title bar, reads the "tag" extra and calls setRightView to make
 * the bar's right text a save button. On tap it returns the text under "content" with result code
 * 0, sends it with the user's credentials and the tag through APIUtil.SetMessage, and finishes at
 * once.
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

public class UserCenterSettingName extends BaseActivity {
	private EditText edit;
	private TextView rightText;
	private TextView title;
	private CmlUser mObjCmlUser;
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_setting_name);
		findView();
	}

	private void findView() {
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		edit = (EditText) findViewById(R.id.setting_name);
		rightText = (TextView) findViewById(R.id.bar_right_text);
		title = (TextView) findViewById(R.id.bar_title_text);
		rightText.setVisibility(View.VISIBLE);
		title.setText("我的设置");
		tag = getIntent().getStringExtra("tag");
		setRightView();
	}

	/**
	 * Save button: returns the entered text to the caller and sends it to the server.
	 */
	private void setRightView() {
		rightText.setText(getResources().getString(R.string.save));
		rightText.setTextSize(14);
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("content", edit.getText().toString());
				// This click handler has no condition around it, so the result and request go out
				// for whatever the field holds, including an empty string.
				setResult(0, intent);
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
		});
	}
}
