/*
 * Lets the user post a question about the commodity passed as "cd". The right bar button reads the
 * message, rejects empty text, and sends it through APIUtil.getConsult together with commodity,
 * brand and local user fields. The reply's code then decides whether the page closes.
 */
package com.norreno.zyt.activity.shopping;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.lidroid.xutils.util.LogUtils;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ParamUtil;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Commodity;
import com.norreno.zyt.utils.APIUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布咨询界面
 */
public class ShoppingPublicAdvisoryActivity extends BaseActivity implements View.OnClickListener{
	
	private EditText msgView;
	/**
	 * Must be non-null, with id, brand type and brand id set, since submit calls toString on each
	 * of them.
	 */
	private Commodity cd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_public_advisory);
		cd = (Commodity) getIntent().getSerializableExtra("cd");
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.bar_title_text)).setText("发布咨询");
		TextView rightView = (TextView) findViewById(R.id.bar_right_text);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("发布");
		rightView.setTextColor(Color.parseColor("#FF5450"));
		rightView.setOnClickListener(this);
		msgView = (EditText) findViewById(R.id.spa_msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_right_text:
			// Only empty text is rejected; whitespace-only text is sent.
			if (TextUtils.isEmpty(msgView.getText().toString())) {
				UIHelp.toastMessage("不能为空");
			} else {
				// consultType "1" and isEmail "0" are fixed for every post from this page.
				ParamUtil paramUtil = ParamUtil.getNewInstance();
				paramUtil.addParam("isEmail", "0");
				paramUtil.addParam("consultContent", msgView.getText().toString());
				paramUtil.addParam("commodityName", cd.getName());
				paramUtil.addParam("brandName", cd.getBrandName());
				paramUtil.addParam("consultType", "1");
				// The user number and nickname both come from the first user stored in the local
				// database.
				paramUtil.addParam("userNo", mDbUtil.getCmlUserFrist().getUserNo());
				paramUtil.addParam("commodityId", cd.getId().toString());
				paramUtil.addParam("brandType", cd.getBrandType().toString());
				paramUtil.addParam("nickname", mDbUtil.getCmlUserFrist().getName());
				paramUtil.addParam("brandId", cd.getBrandId().toString());
				APIUtil.getConsult(httpClientUtil, paramUtil, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// The raw reply is logged at error level before it is parsed.
						LogUtils.e(response);
						try {
							JSONObject obj = new JSONObject(response);
							// Only code 0 counts as success and closes the page. Any other code
							// keeps the text for a retry. A JSON parse failure only prints a stack
							// trace and shows the same failure message.
							if (obj.getInt("code") == 0) {
								UIHelp.toastMessage("发布成功");
								finish ();
							}else {
								UIHelp.toastMessage("发布失败，请重试");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							UIHelp.toastMessage("发布失败，请重试");
						}
					}
				});
			}
			break;

		default:
			break;
		}
	}
}
