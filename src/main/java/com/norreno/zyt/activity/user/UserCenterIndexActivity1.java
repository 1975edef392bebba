/*
 * Acts as the user-centre home screen for a logged-in user, or sends the visitor to the pre-login
 * screen. findView reads the first user stored in the local database. If there is none, it starts
 * UserCenterBeforeActivity1 and finishes, and no views are bound. Otherwise it binds the menu
 * rows, title-bar icons, user name and avatar. A single shared listener then routes each row or
 * icon tap, by view id, to the activity for that section.
 */
package com.norreno.zyt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.CircularImageView;

public class UserCenterIndexActivity1 extends BaseActivity {
	/** 界面控件 */
	/** menu */
	private RelativeLayout mUserTitle;// 设置
	/**
	 * Menu rows for the user's sections; each is handed to the shared listener in findView.
	 */
	private RelativeLayout muserGuanzhu, mUserActivity, mUserJieban,
			mUserFenxiang, mUserWenda, mUserDingdan, mUserCollet, mUserYouji;
	private CircularImageView mUserHeadImgView;
	private TextView mUserNameTxtView;
	/** 全局变量 */
	private LocationApplication application;
	/** 当前用户 */
	private CmlUser mObjCmlUser;

	/**
	 * Title-bar images; only rightIcon is used, shown as the messages button.
	 */
	private ImageView back, rightIcon;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_index1);
		findView();
	}
	private void findView() {
		// Registers this screen with the application object, which keeps its own list of
		// activities.
		application = (LocationApplication) getApplication();
		application.addActivity(this);

		/** 已登录，则默认获取第一个用户，并显示 */
		mDbUtil = DBUtil.getInstance(UserCenterIndexActivity1.this);

		// Being logged in is judged only by whether any user is stored locally; the first stored
		// user is the one shown.
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		if (mObjCmlUser != null) {
			mUserNameTxtView = (TextView) findViewById(R.id.user_center_user_name);
			mUserHeadImgView = (CircularImageView) findViewById(R.id.user_center_user_image);
			muserGuanzhu = (RelativeLayout) findViewById(R.id.user_center_user_guanzhu);
			mUserActivity = (RelativeLayout) findViewById(R.id.user_center_user_activity);
			mUserJieban = (RelativeLayout) findViewById(R.id.user_center_user_partner);
			mUserFenxiang = (RelativeLayout) findViewById(R.id.user_center_user_share);
			mUserWenda = (RelativeLayout) findViewById(R.id.user_center_user_wenda);
			mUserDingdan = (RelativeLayout) findViewById(R.id.user_center_user_dingdan);
			mUserCollet = (RelativeLayout) findViewById(R.id.user_center_user_collect);
			mUserYouji = (RelativeLayout) findViewById(R.id.user_center_user_travel);

			// 标题栏
			mUserTitle = (RelativeLayout) findViewById(R.id.setting);
			back = (ImageView) findViewById(R.id.bar_left_image);
			rightIcon = (ImageView) findViewById(R.id.bar_right_image);
			// The right-hand title-bar icon is made visible and given the message image here,
			// because this screen uses it as the entry to messages.
			rightIcon.setVisibility(View.VISIBLE);
			rightIcon.setImageResource(R.drawable.xiaoxi);

			// 监听
			mUserTitle.setOnClickListener(listener);
			muserGuanzhu.setOnClickListener(listener);
			mUserActivity.setOnClickListener(listener);
			mUserJieban.setOnClickListener(listener);
			mUserFenxiang.setOnClickListener(listener);
			mUserWenda.setOnClickListener(listener);
			mUserDingdan.setOnClickListener(listener);
			rightIcon.setOnClickListener(listener);
			mUserYouji.setOnClickListener(listener);
			mUserCollet.setOnClickListener(listener);
			// Falls back to the fixed placeholder text when the user has no usable name.
			mUserNameTxtView.setText(StringUtil.stringValue(mObjCmlUser.getName(), "无昵称"));
			// The stored avatar path is joined to the passport host to form a full URL before the
			// image is loaded into the circular view.
			httpClientUtil.loadImage(StringUtil.getFullImageUrl("http://passport.travel-app.example",
										mObjCmlUser.getHeadImageUrl()), mUserHeadImgView);
		} else {
			// With no stored user this screen finishes right after starting the pre-login screen,
			// so back navigation skips it.
			startActivity(new Intent(UserCenterIndexActivity1.this, UserCenterBeforeActivity1.class));
			finish();
		}
	}
	/**
	 * Serves the settings row, every menu row and the message icon; ids not listed in the switch
	 * are ignored.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each case only starts the matching activity and passes no extras, so each target
			// screen must load its own data.
			switch (v.getId()) {
			case R.id.setting:
				Intent intent8 = new Intent(mContext,
						UserCenterSettingActivity.class);
				startActivity(intent8);
				break;
			case R.id.user_center_user_guanzhu:
			// 关注
				Intent intent = new Intent(getApplicationContext(),
						UserCenterAttentionActivity.class);
				startActivity(intent);
				break;
			// 游记
			case R.id.user_center_user_travel:
				Intent intent9 = new Intent(mContext,
						UserCenterTravelActivity.class);
				startActivity(intent9);
				break;
			// 活动
			case R.id.user_center_user_activity:
				Intent intent1 = new Intent(getApplicationContext(),
						UserCenterActivityActivity.class);
				startActivity(intent1);
				break;
			// 结伴
			case R.id.user_center_user_partner:
				Intent intent2 = new Intent(getApplicationContext(),
						UserCenterCompanyActivity.class);
				startActivity(intent2);
				break;
			// 分享
			case R.id.user_center_user_share:
				Intent intent3 = new Intent(getApplicationContext(),
						UserCenterShareActivity.class);
				startActivity(intent3);
				break;
			// 问答
			case R.id.user_center_user_wenda:
				Intent intent4 = new Intent(getApplicationContext(),
						UserCenterAskOrAnswerActivity.class);
				startActivity(intent4);
				break;
			// 订单
			case R.id.user_center_user_dingdan:
				Intent intent6 = new Intent(mContext,
						UserCenterOrderActivity.class);
				startActivity(intent6);
				break;
			// 收藏
			case R.id.user_center_user_collect:
				Intent intent10 = new Intent(mContext,
						userCenterCollectActivity.class);
				startActivity(intent10);
				break;
			// 消息
			case R.id.bar_right_image:
				Intent intent7 = new Intent(mContext,
						UserCenterMessageActivity.class);
				startActivity(intent7);
				break;
			}
		}
	};
}
