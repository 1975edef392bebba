/*
 * Shows the personal center before login. Every feature row and the message icon open the login
 * screen. The login text checks the local database on each tap: with a stored user it opens
 * UserCenterIndexActivity1 with that user's userNo, otherwise the login screen, and then it closes
 * this screen either way.
 */
package com.norreno.zyt.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.entity.CmlUser;

public class UserCenterBeforeActivity1 extends BaseActivity{
	private ImageView rightIcon;
	private TextView title;
	@ViewInject(R.id.user_center_user_login)
	private TextView login;//登陆
	@ViewInject(R.id.user_center_user_share)
	private RelativeLayout mUserFenxiang;//分享
	@ViewInject(R.id.user_center_user_dingdan)
	private RelativeLayout mUserDingdan;//订单
	@ViewInject(R.id.user_center_user_guanzhu)
	private RelativeLayout muserGuanzhu;//关注
	@ViewInject(R.id.user_center_user_wenda)
	private RelativeLayout mUserWenda;//问答
	private RelativeLayout mUserCollet;//收藏
	private RelativeLayout mUserYouji;//游记
	@ViewInject(R.id.user_center_user_partner)
	private RelativeLayout mUserJieban;//结伴
	@ViewInject(R.id.user_center_user_activity)
	private RelativeLayout mUserActivity;//活动
	private CmlUser mObjCmlUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_login_before1);
		findView();
	}
	public void findView() {
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		// Injection runs here, after onCreate has already called setContentView, so the annotated
		// fields resolve against the inflated layout.
		ViewUtils.inject(this);
		title=(TextView) findViewById(R.id.bar_title_text);
		rightIcon=(ImageView)findViewById(R.id.bar_right_image);
		// These two rows carry no injection annotation, so they are looked up by hand before their
		// listener is set.
		mUserCollet=(RelativeLayout) findViewById(R.id.user_center_user_collet);
		mUserYouji=(RelativeLayout) findViewById(R.id.user_center_user_travel);
		title.setText("个人中心");
		rightIcon.setVisibility(View.VISIBLE);
		rightIcon.setImageResource(R.drawable.xiaoxi);
		login.setOnClickListener(listener);
		muserGuanzhu.setOnClickListener(listener1);
		mUserActivity.setOnClickListener(listener1);
		mUserJieban.setOnClickListener(listener1);
		mUserFenxiang.setOnClickListener(listener1);
		mUserWenda.setOnClickListener(listener1);
		mUserDingdan.setOnClickListener(listener1);
		rightIcon.setOnClickListener(listener1);
		mUserCollet.setOnClickListener(listener1);
		mUserYouji.setOnClickListener(listener1);
	}
	
	/**
	 * Every id in the switch leads to the same login intent, which is built once before the
	 * switch. Ids not listed reach default and do nothing.
	 */
	private View.OnClickListener listener1=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent=new Intent(getApplicationContext(),LoginIndexActivity.class);
			switch (v.getId()) {
			case R.id.user_center_user_guanzhu://关注
				startActivity(intent);
				break;
			case R.id.user_center_user_dingdan://订单
				startActivity(intent);
				break;
			case R.id.user_center_user_share://分享
				startActivity(intent);
				break;
			case R.id.user_center_user_wenda://问答
				startActivity(intent);
				break;
			case R.id.user_center_user_partner://结伴
				startActivity(intent);
				break;
			case R.id.user_center_user_activity://活动
			case R.id.user_center_user_collet://收藏
			case R.id.user_center_user_travel://游记
			case R.id.bar_right_image://消息
				startActivity(intent);
				break;

			default:
				break;
			}
		}
	};
	
	
	
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId()==R.id.user_center_user_login) {
					// The stored user is read again on each tap rather than taken from
					// mObjCmlUser, so a user stored after findView ran is still seen.
					CmlUser cmlUser = mDbUtil.getCmlUserFrist();
					Intent intent = null;
					if (cmlUser != null) {
						// 用户已经登录
						intent = new Intent(getApplicationContext(),
								UserCenterIndexActivity1.class);
						intent.putExtra("userNo", cmlUser.getUserNo());
					} else {
						// 用户尚未登录
						intent = new Intent(getApplicationContext(),
								LoginIndexActivity.class);
					}
					startActivity(intent);
					// finish removes this pre-login screen, so going back from the next screen
					// does not return here.
					finish();
					}
		}
	};
}
