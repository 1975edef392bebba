/*
 * Lets the user pick one of six relationship states and save the choice. Tapping a row runs
 * onClick, which shows only that row's check mark and keeps the row's label in content. The save
 * text in the title bar turns that label into its index in emotion and sends the index through
 * APIUtil.SetMessage with the stored user's details and tag. It then returns the label to the
 * caller under result code 3 and closes the screen. Save does nothing until a row has been tapped.
 */
package com.norreno.zyt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.APIUtil;

/**
 * @Description 选择情感状态
 */

public class UserCenterSettingEmotionActivity  extends BaseActivity implements View.OnClickListener{

	/**
	 * Six tappable rows, one per state, in the same order as emotion.
	 */
	private RelativeLayout relative_danshen,relative_yihun,relative_yidinghun,relative_fenju,relative_lihun
	,relative_baomi;
	/**
	 * Row labels whose text becomes content, plus the title bar's title and save text.
	 */
	private TextView text_danshen,text_yihun,text_yidinghun,text_fenju,text_lihun,text_baomi,title,rightText;
	/**
	 * Check mark images gou1 to gou6, one per row in the same order; onClick keeps exactly one of
	 * them visible.
	 */
	private ImageView gou1,gou2,gou3,gou4,gou5,gou6;
	/**
	 * The order here fixes the number sent to the server, from 单身 as 0 to 保密 as 5. The row labels
	 * must equal these entries exactly for the lookup on save to find them.
	 */
	private String[] emotion = {"单身","已婚","已订婚","分居","离婚","保密"};
	/**
	 * tag comes from the starting intent; content stays null until a row is tapped.
	 */
	private String tag,content;

	private CmlUser mObjCmlUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_setting_emotion);
		findView();
	}

	private void findView() {
		// The stored user is read first, because the save listener later calls its getters for the
		// request.
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		relative_danshen = (RelativeLayout) findViewById(R.id.relative_danshen);
		relative_yihun = (RelativeLayout) findViewById(R.id.relative_yihun);
		relative_yidinghun = (RelativeLayout) findViewById(R.id.relative_yidinghun);
		relative_fenju = (RelativeLayout) findViewById(R.id.relative_fenju);
		relative_lihun = (RelativeLayout) findViewById(R.id.relative_lihun);
		relative_baomi = (RelativeLayout) findViewById(R.id.relative_baomi);
		gou1 = (ImageView) findViewById(R.id.gou_image);
		gou2 = (ImageView) findViewById(R.id.gou_image1);
		gou3 = (ImageView) findViewById(R.id.gou_image2);
		gou4 = (ImageView) findViewById(R.id.gou_image3);
		gou5 = (ImageView) findViewById(R.id.gou_image4);
		gou6 = (ImageView) findViewById(R.id.gou_image5);
		text_danshen = (TextView) findViewById(R.id.textview_danshen);
		text_yihun = (TextView) findViewById(R.id.textview_yihun);
		text_yidinghun = (TextView) findViewById(R.id.textview_yidinghun);
		text_fenju = (TextView) findViewById(R.id.textview_fenju);
		text_lihun = (TextView) findViewById(R.id.textview_lihun);
		text_baomi = (TextView) findViewById(R.id.textview_baomi);
		rightText = (TextView) findViewById(R.id.bar_right_text);
		title = (TextView) findViewById(R.id.bar_title_text);
		rightText.setVisibility(View.VISIBLE);
		title.setText("我的设置");
		tag = getIntent().getStringExtra("tag");
		
		relative_danshen.setOnClickListener(this);
		relative_yihun.setOnClickListener(this);
		relative_yidinghun.setOnClickListener(this);
		relative_fenju.setOnClickListener(this);
		relative_lihun.setOnClickListener(this);
		relative_baomi.setOnClickListener(this);
		// This runs last because it uses rightText, which is found above.
		setRightView();
	}

	private void setRightView() {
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
		            // Finds the index of the picked label, e.g. 分居 gives 3, which is sent as "3".
		            // A label that matches no entry leaves type at 0, the same code as 单身.
		            for(int i = 0; i<emotion.length;i++){
		            	if(emotion[i].equals(content)){
		            		type = i;
		            	}
		            }
					// The result is set before finish so the caller receives the chosen label with
					// code 3.
					UserCenterSettingEmotionActivity.this.setResult(3, intent);
										// 保存单项内容
					APIUtil.SetMessage(httpClientUtil, mObjCmlUser.getUserNo(), mObjCmlUser.getToken(),
							mObjCmlUser.getLoginName(), mObjCmlUser.getId(), tag, "" + type,
							new Response.Listener<String>() {
								@Override
								public void onResponse(String arg0) {
									
								}
							});
					UserCenterSettingEmotionActivity.this.finish();
				}
			}
		});
	
	}

	@Override
	public void onClick(View arg0) {
		// Each case shows its own check mark, hides the other five and stores its label in
		// content. A later tap on another row replaces both the mark and content, and other ids
		// change nothing.
		switch (arg0.getId()) {
		case  R.id.relative_danshen:
			gou1.setVisibility(View.VISIBLE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			content = text_danshen.getText().toString();
			break;
		case  R.id.relative_yihun:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.VISIBLE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			content = text_yihun.getText().toString();
			break;
		case  R.id.relative_yidinghun:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.VISIBLE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			content = text_yidinghun.getText().toString();
			break;
		case  R.id.relative_fenju:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.VISIBLE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			content = text_fenju.getText().toString();
			break;
		case  R.id.relative_lihun:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.VISIBLE);
			gou6.setVisibility(View.GONE);
			content = text_lihun.getText().toString();
			break;
		case  R.id.relative_baomi:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.VISIBLE);
			// 保密 is a choice like the others, so it gets code 5 and is saved the same way.
			content = text_baomi.getText().toString();
			break;
		default:
			break;
		}
		
	}
	

}
