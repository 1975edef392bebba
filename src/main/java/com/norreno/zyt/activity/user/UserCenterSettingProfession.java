/*
 * Presents an edit-and-save screen for one text setting. findView loads the stored user, binds the
 * title bar and edit field, reads the "tag" extra and calls setRightView to turn the bar's right
 * text into a save button. On tap it returns the entered text under "content" with result code 5,
 * passes it with the user's credentials and the tag to APIUtil.SetMessage, and finishes
 * immediately.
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

public class UserCenterSettingProfession extends BaseActivity {
	private EditText edit;
	private TextView rightText;
	private TextView title;
	private CmlUser mObjCmlUser;
	private String tag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_settting_profession);
		findView();
	}

	private void findView() {
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		rightText = (TextView) findViewById(R.id.bar_right_text);
		title = (TextView) findViewById(R.id.bar_title_text);
		rightText = (TextView) findViewById(R.id.bar_right_text);
		title = (TextView) findViewById(R.id.bar_title_text);
		rightText.setVisibility(View.VISIBLE);
		title.setText("我的设置");
		// The edit field is read only inside the click handler, so it just has to be bound before
		// the user can tap save.
		edit = (EditText) findViewById(R.id.setting_profession);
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
					setResult(5, intent);
					APIUtil.SetMessage(httpClientUtil, mObjCmlUser.getUserNo(),
							mObjCmlUser.getToken(),
							mObjCmlUser.getLoginName(), mObjCmlUser.getId(),
							tag, edit.getText().toString(),
							new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
								}
							});
					// Runs right after the request is handed off, so the screen closes before any
					// reply arrives.
					finish();
				}
			}
		});
	}

}
