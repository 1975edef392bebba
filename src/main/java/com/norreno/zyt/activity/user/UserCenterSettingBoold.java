/*
 * Lets the user pick one of four blood types and save the choice. Tapping a row runs onClick,
 * which shows only that row's check mark and keeps the row's label in content. The save text in
 * the title bar turns that label into its index in blood and sends the index through
 * APIUtil.SetMessage with the stored user's details and tag. It then returns the label to the
 * caller under result code 2 and closes the screen.
 */
package com.norreno.zyt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.APIUtil;

/**用户个人中心设置血型
 */
public class UserCenterSettingBoold extends BaseActivity implements View.OnClickListener{

	/**
	 * One tappable row per blood type, each with a label and a check mark image, in the same order
	 * as blood.
	 */
	private RelativeLayout relative_O,relative_A,relative_B,relative_AB;
	private TextView text_O,text_A,text_B,text_AB,title,rightText;
	private ImageView gou1,gou2,gou3,gou4;
	/**
	 * The order here fixes the number sent to the server: O型 is 0, A型 1, B型 2, AB型 3. The row
	 * labels must equal these entries exactly for the lookup on save to find them.
	 */
	private String[] blood = {"O型","A型","B型","AB型"};
	/**
	 * tag comes from the starting intent and goes unchanged into SetMessage; content stays null
	 * until a row is tapped.
	 */
	private String tag,content;

	private CmlUser mObjCmlUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_setting_blood);
		findView();
	}
	/**init
	 * 四个按钮的点击事件，右侧的保存按钮
	 */
	private void findView() {
		// The stored user is read first, because the save listener later calls its getters for the
		// request.
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		relative_O = (RelativeLayout) findViewById(R.id.relative_o);
		relative_A = (RelativeLayout) findViewById(R.id.relative_a);
		relative_B = (RelativeLayout) findViewById(R.id.relative_b);
		relative_AB = (RelativeLayout) findViewById(R.id.relative_ab);
		gou1 = (ImageView) findViewById(R.id.gou_image);
		gou2 = (ImageView) findViewById(R.id.gou_image1);
		gou3 = (ImageView) findViewById(R.id.gou_image2);
		gou4 = (ImageView) findViewById(R.id.gou_image3);
		text_O = (TextView) findViewById(R.id.textview_o);
		text_A = (TextView) findViewById(R.id.textview_a);
		text_B = (TextView) findViewById(R.id.textview_b);
		text_AB = (TextView) findViewById(R.id.textview_ab);
		rightText = (TextView) findViewById(R.id.bar_right_text);
		title = (TextView) findViewById(R.id.bar_title_text);
		tag = getIntent().getStringExtra("tag");

		relative_O.setOnClickListener(this);
		relative_A.setOnClickListener(this);
		relative_B.setOnClickListener(this);
		relative_AB.setOnClickListener(this);
		// This runs last because it uses title and rightText, which are found above.
		setRightView();
	}

	/**
	 * 设置血型页面，保存按钮的点击事件
	 */
	private void setRightView() {
		title.setText("我的设置");
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(getResources().getString(R.string.save));
		rightText.setTextSize(14);
		rightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Null content means no row was picked yet, so the tap does nothing and the screen
				// stays open.
				if(content!=null){
					Intent intent = new Intent();
					intent.putExtra("content", content);
					int type = 0;
					// Finds the index of the picked label, e.g. AB型 gives 3, which is sent as "3".
					// A label that matches no entry leaves type at 0, the same code as O型.
					for(int i = 0; i<blood.length;i++){
						if(blood[i].equals(content)){
							type = i;
						}
					}
					// The result is set before finish so the caller receives the chosen label with
					// code 2.
					UserCenterSettingBoold.this.setResult(2, intent);
					// 保存某一项
					APIUtil.SetMessage(httpClientUtil, mObjCmlUser.getUserNo(), mObjCmlUser.getToken(),
							mObjCmlUser.getLoginName(), mObjCmlUser.getId(), tag, "" + type,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String arg0) {
									Log.i("MainActivity",arg0);
                                    //不判断修改成功与否，直接默认修改成功
								}
							});
					UserCenterSettingBoold.this.finish();
				}
			}
		});
	}

	/**
	 * 点击事件，根据不同的视图来加载对应的条目内容，通过内容获取到对应的字符串
	 */
	@Override
	public void onClick(View arg0) {
		// Each case shows one check mark and hides the other three, so only the last tapped row
		// looks selected, and its label replaces content; ids other than the four rows change
		// nothing.
		switch (arg0.getId()) {
		case  R.id.relative_o:
			gou1.setVisibility(View.VISIBLE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			content = text_O.getText().toString();
			break;
		case  R.id.relative_a:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.VISIBLE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			content = text_A.getText().toString();
			break;
		case  R.id.relative_b:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.VISIBLE);
			gou4.setVisibility(View.GONE);
			content = text_B.getText().toString();
			break;
		case  R.id.relative_ab:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.VISIBLE);
			content = text_AB.getText().toString();
			break;
		default:
			break;
		}

	}

}
