/*
 * Shows one travel note fetched by the "id" and "userNo" extras, with a drop-down menu. On success
 * it sets the header image and name, then renders each trip section in order. The first section
 * goes into the text and image views already in linear, and the rest are appended below as new
 * text and image views. The fetched note is kept in travel, which the menu's comments entry needs,
 * and the bar's right image toggles that menu, tracked by flag.
 */
package com.norreno.zyt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.strategy.ComentActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Travel;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.MyScrollView;

import java.util.List;

public class UserCenterTravelDetailActivity extends BaseActivity implements View.OnClickListener {
	private LocationApplication application;

	private ImageView back;

	private ImageView right_image;

	private RelativeLayout relative_title;

	private LinearLayout linear_more;

	private LinearLayout linear_shouye;

	private LinearLayout linear_travel;

	private TextView name;

	private ImageView title_iamge;

	private TextView content;

	private ImageView content_image;

	private LinearLayout linear;

	/**
	 * True while linear_more is shown; the right bar image flips it, and opening comments resets
	 * it.
	 */
	private boolean flag = false;

	private ProgressDialog dialog;

	private MyScrollView scrollview;

	/**
	 * Stays null until the detail request succeeds, so the comments entry does nothing before
	 * then.
	 */
	private Travel travel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_travel_detail);
		initView();
	}

	private void initView() {
		application = (LocationApplication) getApplication();
		application.addActivity(this);
		content = (TextView) findViewById(R.id.detail_content);
		name = (TextView) findViewById(R.id.detail_title);
		title_iamge = (ImageView) findViewById(R.id.detail_image);
		content_image = (ImageView) findViewById(R.id.detail_content_image);
		linear = (LinearLayout) findViewById(R.id.linear);

		relative_title = (RelativeLayout) findViewById(R.id.user_center_index);
		linear_more = (LinearLayout) findViewById(R.id.linear_more);
		linear_shouye = (LinearLayout) findViewById(R.id.linear_shouye);
		linear_travel = (LinearLayout) findViewById(R.id.linear_travel);
		linear_shouye.setOnClickListener(this);
		linear_travel.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.bar_left_image);
		right_image = (ImageView) findViewById(R.id.bar_right_image);
		back.setOnClickListener(this);
		right_image.setOnClickListener(this);
		scrollview = (MyScrollView) findViewById(R.id.scrollview);

		Intent intent = this.getIntent();
		// A missing id extra becomes 0, and a missing userNo extra is null.
		Integer id = intent.getIntExtra("id", 0);
		String userNo = intent.getStringExtra("userNo");
		if (dialog == null) {
			dialog = UIHelp.showDialog(mContext);
		}
		dialog.show();
		APIUtil.getTravelDetail(httpClientUtil, userNo, id,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Closing the dialog before parsing makes it go away for error responses
						// too.
						dialog.dismiss();
						ClientJsonResp<Travel> jsonResp = JsonUtil.excute(response,Travel.class);
						if (jsonResp != null && jsonResp.getCode() == 0) {
							 travel = jsonResp.getResponse();
							dialog.dismiss();
							UIHelp.setImage(title_iamge, travel.getImgPath());
							name.setText(travel.getName());
							List<Travel.TripsContent> tripsContent = travel.getTripsContent();
							
							// Null sections hide the built-in text and image views, while an empty
							// list leaves them as the layout has them.
							if(tripsContent == null){
								content.setVisibility(View.GONE);
								content_image.setVisibility(View.GONE);
							}else{
								for(int i = 0;i < tripsContent.size();i++){
									// The first entry fills the text and image views already in the layout
									TextView content = (TextView)linear.getChildAt(3);
									ImageView image = (ImageView)linear.getChildAt(4);
									if(i == 0){
										content.setText(tripsContent.get(i).getIntro());
										UIHelp.setImage(image, tripsContent.get(i).getImgPath());
									}else{
										// Each later section is appended at the end of linear. It
										// gets a wrap-content text with 10 px of extra line
										// spacing and a full-width image 217 dp tall, both with
										// margins 10, 10, 17, 0.
										LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
										params.setMargins(10, 10, 17, 0);
										TextView text = new TextView(mContext);
										text.setLayoutParams(params);
										text.setLineSpacing(10,1);
										text.setText(tripsContent.get(i).getIntro());
										text.setTextColor(Color.parseColor("#333333"));
										linear.addView(text);
										
										LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,StringUtil.dpTopx(mContext, 217));
										params1.setMargins(10, 10, 17, 0);
										ImageView image1 = new ImageView(mContext);
										image1.setLayoutParams(params1);
										UIHelp.setImage(image1, tripsContent.get(i).getImgPath());
										image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
										// The image view is added only when the section has an
										// image path, so a text-only section adds just its text.
										if(tripsContent.get(i).getImgPath() != null){
											linear.addView(image1);
										}
										
									}
								}
							}
							
							

						} else {
							// A null parse or a nonzero code shows a retry toast, and the views
							// stay as the layout defines them.
							UIHelp.toastMessage("抱歉，请求出现错误，请重试");
						}
					}
				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.linear_shouye:
			// The home entry hands off to the application's exitActivity instead of finishing only
			// this screen.
			application.exitActivity();
			break;
		case R.id.bar_left_image:
			finish();
			break;
		case R.id.bar_right_image:
			if (flag == false) {
				linear_more.setVisibility(View.VISIBLE);
				flag = true;
			} else {
				linear_more.setVisibility(View.GONE);
				flag = false;
			}
			break;
		case R.id.linear_travel:
			if (travel == null) {
				break;
			}
			Intent intent = new Intent(mContext,ComentActivity.class);
			// Opens the comment screen with tag 2 plus the note's id and name. It then hides the
			// menu and resets flag so that the next right-image tap opens the menu again.
			intent.putExtra("tag", 2);
			intent.putExtra("id", travel.getId());
			intent.putExtra("name", travel.getName());
			startActivity(intent);
			linear_more.setVisibility(View.GONE);
			flag = false;
			break;
		}
	}
}
