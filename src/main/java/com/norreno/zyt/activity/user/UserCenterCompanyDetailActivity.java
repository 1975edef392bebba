/*
 * Loads and shows the detail of one partner record. The record is named by the "id" and "tag"
 * extras that the list screen sends. The tag picks one of three APIUtil detail requests. A
 * response whose code is 0 is parsed into a PartnerDetail and written into the views. The
 * "interest" and "apply" texts come from the intent and are shown as passed.
 */
package com.norreno.zyt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.PartnerDetail;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UserCenterCompanyDetailActivity extends BaseActivity {

	/**
	 * Injected from the same id as content, then replaced in findView with the bar title view.
	 */
	@ViewInject(R.id.detail_content)
	private TextView title1;
	@ViewInject(R.id.company_detail_name)
	private TextView title;
	@ViewInject(R.id.company_detail_image)
	private ImageView title_image;
	@ViewInject(R.id.company_detail_faqiren)
	private TextView userName;
	@ViewInject(R.id.detail_place_time_time)
	private TextView date_text;
	@ViewInject(R.id.detail_arrivecity)
	private TextView arriveCity_text;
	@ViewInject(R.id.detail_chufacity)
	private TextView startCity_text;
	@ViewInject(R.id.detail_content)
	private TextView content;
	@ViewInject(R.id.company_detail_ganxingqu)
	private TextView interest_text;
	@ViewInject(R.id.company_detail_baoming)
	private TextView apply_text;
	String interest;
	String apply;
	
	private ProgressDialog dialog;

	private CmlUser mObjCmlUser;
	private PartnerDetail partnerDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_company_detail);
		ViewUtils.inject(this);

		findView();
	}

	private void findView() {

		mObjCmlUser = mDbUtil.getCmlUserFrist();

		title1 = (TextView) findViewById(R.id.bar_title_text);
		title1.setText("结伴详情");

		Intent intent = getIntent();
		// Falls back to 0 when the extra is missing.
		int id = intent.getIntExtra("id", 0);
		String tag = intent.getStringExtra("tag");
		interest = intent.getStringExtra("interest");
		apply = intent.getStringExtra("apply");

		// The dialog is created once and reused.
		if (dialog == null)
			dialog = UIHelp.showDialog(mContext);
		dialog.show();

		// The tag extra must be present; the list screen always sets it to one of the three values
		// tested here.
		if (tag.equals("faqi")) {
			APIUtil.getLaunchDetail(httpClientUtil, id,
					mObjCmlUser.getUserNo(), mObjCmlUser.getToken(),
					mObjCmlUser.getLoginName(), new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							dialog.dismiss();
							ClientJsonResp<PartnerDetail> cl = JsonUtil.excute(
									response, PartnerDetail.class);
							// If the response does not parse or its code is not 0, the dialog
							// still closes and the views keep their layout defaults.
							if (cl != null && cl.getCode() == 0) {
								partnerDetail = cl.getResponse();
								setContent(partnerDetail);
							}
						}
					});
		} else if (tag.equals("canjia")) {
			APIUtil.getJoinDetail(httpClientUtil, id,
					mObjCmlUser.getUserNo(), mObjCmlUser.getToken(),
					mObjCmlUser.getLoginName(), new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							dialog.dismiss();
							ClientJsonResp<PartnerDetail> cl = JsonUtil.excute(
									response, PartnerDetail.class);
							if (cl != null && cl.getCode() == 0) {
								partnerDetail = cl.getResponse();
								setContent(partnerDetail);
							}
						}
					});
		} else if (tag.equals("ganxingqu")) {
			APIUtil.getInterestDetail(httpClientUtil, id,
					mObjCmlUser.getUserNo(), mObjCmlUser.getToken(),
					mObjCmlUser.getLoginName(), new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							dialog.dismiss();
							ClientJsonResp<PartnerDetail> cl = JsonUtil.excute(
									response, PartnerDetail.class);
							if (cl != null && cl.getCode() == 0) {
								partnerDetail = cl.getResponse();
								setContent(partnerDetail);
							}
						}
					});
		} else {
			// An unknown tag sends no request, so the dialog is closed right away.
			dialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		// Closes a dialog that is still showing, for example while a response is pending, so its
		// window does not outlive the activity.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		super.onDestroy();
	}

	private void setContent(PartnerDetail partnerDetail2) {

		UIHelp.setImage(title_image, partnerDetail2.getImgPath());
		title.setText(partnerDetail2.getName());
		userName.setText(partnerDetail2.getUserName());
		date_text.setText(getDate(partnerDetail2.getStartTime()));
		arriveCity_text.setText(partnerDetail2.getTargetCity());
		startCity_text.setText(partnerDetail2.getStartCity());
		content.setText(partnerDetail2.getDescription());
		
		interest_text.setText(interest);
		apply_text.setText(apply);

	}
	
	/**
	 * Formats epoch milliseconds as a date only, in the device's default time zone; for example, 0
	 * gives "1970-01-01" in UTC.
	 */
	private String getDate(long time){
		SimpleDateFormat sdf  =  new SimpleDateFormat("yyyy-MM-dd");  
		Date date = new Date(time);
		String str = sdf.format(date);
		return str;
	}

}
