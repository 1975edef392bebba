/*
 * Shows another user's profile and lets the stored user follow or unfollow them or send them a
 * greeting. findView reads the target's userNo from the intent and starts two requests. One reads
 * the stored user's follow list to set the follow icon and flag. The other loads the target's
 * profile, fills the rows and stores it in message. Both buttons return early until message is
 * set. flag changes only inside response listeners, so the icon and flag stay in step only after
 * each request has answered.
 */
package com.norreno.zyt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.Attention;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Messages;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.CircularImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserCenterAttentionZhuye extends BaseActivity{
	@ViewInject(R.id.setting_roundImage)
	private CircularImageView image;
	@ViewInject(R.id.setting_qianming)
	private TextView qianming;
    @ViewInject(R.id.setting_set_live)
    private TextView live_text;
	@ViewInject(R.id.setting_set_xuexing)
	private TextView boold_text;
	@ViewInject(R.id.setting_name)
	private TextView name_text;
	@ViewInject(R.id.setting_set_brithday)
	private TextView birthday_text;
	@ViewInject(R.id.setting_set_email)
	private TextView email;
	@ViewInject(R.id.setting_set_mobile)
	private TextView mobile;
	private String[] stye = {"loginName","name","email","mobile","sex","headImageUrl","residence","remark",
			"birthday","constellation","bloodType","emotionState","occupation","companyName","companyAddress",
			"companyDetailAddress","homeTown"};
	private String[] blood = {"O型","A型","B型","AB型"};
	@ViewInject(R.id.setting_set_xingbie)
	private TextView xingbie_text;
	private String[] sex= {"未知","男","女"};
	@ViewInject(R.id.setting_set_xingzuo)
	private TextView xingzuo_text;
	private String[] constellation = {"魔羯座","水瓶座","双鱼座","白羊座","金牛座","双子座","巨蟹座","狮子座","处女座","天秤座","天蝎座","射手座"};
	@ViewInject(R.id.setting_set_ganqing)
	private TextView ganqing_text;
	private String[] emotion = {"单身","已婚","已订婚","分居","离婚","保密"};

	@ViewInject(R.id.relative_name)
	private RelativeLayout set_name;
	@ViewInject(R.id.relatvie_xingbie)
	private RelativeLayout set_sex;
	@ViewInject(R.id.relatvie_birthday)
	private RelativeLayout set_birthday;
	@ViewInject(R.id.relatvie_email)
	private RelativeLayout set_email;
	@ViewInject(R.id.relatvie_mobile)
	private RelativeLayout set_mobile;
	@ViewInject(R.id.relatvie_xingzuo)
	private RelativeLayout set_xingzuo;
	@ViewInject(R.id.relatvie_live)
	private RelativeLayout set_live;
	@ViewInject(R.id.relatvie_xuexing)
	private RelativeLayout set_boold;
	@ViewInject(R.id.relatvie_ganqing)
	private RelativeLayout set_emotion;
	@ViewInject(R.id.relatvie_qianming)
	private RelativeLayout set_qianming;
	private  ImageView  dazhaohu;
	private ImageView left_image;
	private CmlUser mObjCmlUser;
	private ProgressDialog dialog;
	private ImageView image_guangzhu;
	private Messages message;
	/**
	 * Follow state as this screen knows it, loaded from the stored user's follow list. It flips
	 * only inside a success listener, so a request with no response leaves it unchanged.
	 */
	private boolean flag = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_attention_zhuye);
		// Injection must follow setContentView, because it resolves the annotated fields from the
		// inflated layout, and findView uses those fields right after.
		ViewUtils.inject(this);
		findView();
	}

	private void findView() {
		image_guangzhu= (ImageView) findViewById(R.id.guanzhu);
		dazhaohu= (ImageView) findViewById(R.id.dazhaohu);
		
		left_image = (ImageView) findViewById(R.id.bar_left_image);
		left_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The first stored user supplies the userNo, token and loginName sent with every request
		// on this screen.
		mObjCmlUser=mDbUtil.getCmlUserFrist();
		Intent intent=getIntent();
		// The userNo extra names the profile being viewed; it is final so the anonymous listeners
		// can capture it.
		final String userNo=intent.getStringExtra("userNo");
		intent.getStringExtra("tag");
		// Only page 1 with up to 100 entries is checked, so a followed user beyond the first 100
		// leaves flag false and the follow icon unchanged.
		APIUtil.getAttentionList(httpClientUtil, mObjCmlUser.getUserNo(), mObjCmlUser.getToken(),
				mObjCmlUser.getLoginName(), 1, 100, new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ClientJsonResp<List<Attention>> cl = JsonUtil.excuteToList(response, Attention.class);
						if (cl != null && cl.getCode() == 0) {
							if (cl.getResponse() == null) {
								return;
							}
							// A match on userNo switches the icon to the unfollow image; several
							// matches just repeat the same assignment.
							for (Attention a : cl.getResponse()) {
								if (a.getUserNo().equals(userNo)) {
									flag = true;
									image_guangzhu.setImageResource(R.drawable.quxiaoguanzhu_zhuye);
								}
							}
						}
					}
				});

			image_guangzhu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// message is assigned only when the profile response arrives with code 0. Until
					// then a tap does nothing.
					if (message == null) {
						return;
					}
					// flag picks the request: false sends SetAttention, true sends
					// RemoveAttention. Both use the stored user and the loaded profile's userNo.
					if (!flag) {
			APIUtil.SetAttention(httpClientUtil,
					mObjCmlUser.getUserNo(), message.getUserNo(),
					new Response.Listener<String>() {
						@Override
						public void onResponse(String response) {
							ClientJsonResp<Object> cl = JsonUtil.excuteTo(response);
							if (cl == null || cl.getCode() != 0) {
								return;
							}
							UIHelp.toastMessage("关注成功");
							image_guangzhu.setImageResource(R.drawable.quxiaoguanzhu_zhuye);
							flag=true;
						}
					});
			
						}else {
							APIUtil.RemoveAttention(httpClientUtil,
									mObjCmlUser.getUserNo(), message.getUserNo(),
									new Response.Listener<String>() {
								@Override
								public void onResponse(String response) {
									ClientJsonResp<Object> cl = JsonUtil.excuteTo(response);
									if (cl == null || cl.getCode() != 0) {
										return;
									}
									UIHelp.toastMessage("取消关注成功");
									image_guangzhu.setImageResource(R.drawable.guanzhu_zhuye);
									flag=false;
								}
							});
			
					}	
				}
			});
		dazhaohu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (message == null) {
					return;
				}
				// The popup covers the whole screen and holds the greeting text field with cancel
				// and confirm buttons.
				View view=LayoutInflater.from(UserCenterAttentionZhuye.this).inflate(R.layout.list_item_alert, null);
				final PopupWindow window = new PopupWindow(view,
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				window.setFocusable(true);
				window.setOutsideTouchable(true);
				// A background drawable is set so that, with focusable and outside-touchable, a
				// touch outside the content or the back key can dismiss the popup.
				window.setBackgroundDrawable(new BitmapDrawable());
				window.showAtLocation(findViewById(android.R.id.content).getRootView(),Gravity.BOTTOM, 0, 0);
				TextView text_quxiao=(TextView) view.findViewById(R.id.quxiao);
				TextView text_queding=(TextView) view.findViewById(R.id.queding);
				final EditText edit=(EditText) view.findViewById(R.id.alert_content);
				text_quxiao.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						window.dismiss();
					}
				});
				text_queding.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The typed text is sent as the greeting. The success toast shows for any
						// response that reaches this listener, because the code is not checked.
						APIUtil.getDazhaohu(httpClientUtil,
								mObjCmlUser.getUserNo(), mObjCmlUser.getToken(), mObjCmlUser.getLoginName(),
								message.getUserNo(), edit.getText().toString(), 2,
								new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								Log.i("MainActivity", response);
								UIHelp.toastMessage("发布成功");
							}
						});
						// The popup closes as soon as the request is queued, without waiting for
						// the reply.
						window.dismiss();
					}
				});
			}
		}); 
		// The dialog is built once and reused. It stays up until the profile response arrives, and
		// it is dismissed before the result is checked.
		if (dialog==null) {
			dialog=UIHelp.showDialog(mContext);
		}
		dialog.show();

    	APIUtil.getOhterMessage(httpClientUtil, userNo, new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				dialog.dismiss();
				ClientJsonResp<Messages> cl=JsonUtil.excute(response, Messages.class);
		// On code 0 the profile is kept in message, which enables both buttons. Each row is hidden
		// when its field is null (or 0 for sex and birthday), yet its text is still set, so a
		// hidden row may hold null or a default.
		if (cl!=null&&cl.getCode() == 0) {
			message = cl.getResponse();
			if (message.getConstellationName() == null) {
				set_xingzuo.setVisibility(View.GONE);
			}
			xingzuo_text.setText(message.getConstellationName());
			// A null avatar URL leaves the layout's default image in place.
			if (message.getHeadImageUrl()==null) {
				
			}else {
				// relative avatar paths are served from the passport host
				httpClientUtil.loadImage(StringUtil.getFullImageUrl("http://passport.example",
								message.getHeadImageUrl()), image);
			}
			if (message.getSex() == 0) {
				set_sex.setVisibility(View.GONE);
			}
			// The sex code indexes the sex array directly: 0 gives the first entry and has already
			// hidden the row, while 1 and 2 give the other two.
			xingbie_text.setText(sex[message.getSex()]);
			qianming.setText(message.getSpaceSignature());
			if (message.getEmotionStateName() ==null) {
				set_emotion.setVisibility(View.GONE);
			}
			ganqing_text.setText(message.getEmotionStateName());
			if (message.getResidence() == null) {
				set_live.setVisibility(View.GONE);
			}
			live_text.setText(message.getResidence());
			if (message.getBloodTypeName()==null) {
				set_boold.setVisibility(View.GONE);
			}
			boold_text.setText(message.getBloodTypeName());
			name_text.setText(message.getName());
			// The birthday is taken as epoch milliseconds, with 0 meaning unset.
			if (message.getBirthday() == 0) {
				set_birthday.setVisibility(View.GONE);
			}
			birthday_text.setText(getdate(message.getBirthday()));
			if (message.getEmail() == null) {
				set_email.setVisibility(View.GONE);
			}
			email.setText(message.getEmail());
			if (message.getMobile() == null) {
				set_mobile.setVisibility(View.GONE);
			}
			mobile.setText(message.getMobile());
				}

			}

		});
	}
	/**
	 * Formats epoch milliseconds as yyyy-MM-dd in the device's default time zone; for example
	 * 86400000 gives 1970-01-02 when that zone is UTC. A new formatter is built on each call.
	 */
	private String getdate(long time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(time);
		String str = sdf.format(date);
		return str;
	}
}
