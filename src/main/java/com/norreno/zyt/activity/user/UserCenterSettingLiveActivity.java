/*
 * Lets the user edit one text setting and save it. onCreate inflates the layout, then findView
 * binds the edit field and title bar, loads the stored user and reads the "tag" extra, and
 * setRightView turns the bar's right text into a save button. Tapping save hands the text back to
 * the launching activity under "content" with result code 8, submits it through APIUtil.SetMessage
 * with the user's number, token, login name and id plus the tag, and finishes without waiting for
 * the reply.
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

public class UserCenterSettingLiveActivity extends BaseActivity {

	private EditText edit;
	private TextView rightText;
	private TextView title;
	private CmlUser mObjCmlUser;
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_setting_live);
		// Must follow setContentView, since every lookup in findView searches the inflated layout.
		findView();
	}

	private void findView() {

		edit = (EditText) findViewById(R.id.setting_live);
		rightText = (TextView) findViewById(R.id.bar_right_text);
		title = (TextView) findViewById(R.id.bar_title_text);
		title.setText("我的设置");
		rightText.setVisibility(View.VISIBLE);
		// This user record supplies the credentials sent on save, so it is loaded before
		// setRightView wires the button.
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		rightText.setVisibility(View.VISIBLE);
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
				if (edit.getText().toString() != null) {
					Intent intent = new Intent();
					intent.putExtra("content", edit.getText().toString());
					setResult(8, intent);
					APIUtil.SetMessage(httpClientUtil, mObjCmlUser.getUserNo(),
							mObjCmlUser.getToken(),
							mObjCmlUser.getLoginName(), mObjCmlUser.getId(),
							tag, edit.getText().toString(),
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
