/*
 * Lets the user pick one of twelve constellation rows and save the choice. A tap on a row shows
 * that row's check image, hides the other eleven, and keeps the row's text in content. The save
 * text in the title bar turns that text into its index in the constellation array. It then returns
 * the text to the caller with result code 11, sends the index to the server through
 * APIUtil.SetMessage together with the stored user's fields and the tag extra, and closes. Nothing
 * is selected when the screen opens, so save does nothing until a row is tapped.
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

public class UserCenterSettingXingzuoActivity extends BaseActivity implements
		View.OnClickListener {


	/**
	 * Loaded once in findView. The save handler reads its user number, token, login name and id,
	 * so it must be set before the save text can be tapped.
	 */
	private CmlUser mObjCmlUser;
	private RelativeLayout relative_mojie, relative_shuiping, relative_shuangyu,
			relative_shangyang, relative_jinniu, relative_shuangzi,
			relative_juxie, relative_shizi, relative_chunv, relative_tiancheng,
			relative_tianxie, relative_shenshou;
	/**
	 * Check marks, one per row, that onClick switches so only one is visible at a time. They are
	 * not numbered in constellation array order: gou1 belongs to the shuiping row and gou12 to the
	 * mojie row.
	 */
	private ImageView gou1, gou2, gou3, gou4, gou5, gou6, gou7, gou8, gou9,
			gou10, gou11, gou12;
	private TextView text_shuiping, text_shuangyu, text_shangyang, text_jinniu,
			text_shuangzi, text_juxie, text_shizi, text_chunv, text_tiancheng,
			text_tianxie, text_shenshou, text_mojie;
	private TextView rightText, title;
	/**
	 * The position of an entry is the value sent to the server. For example, 魔羯座 is sent as "0"
	 * and 射手座 as "11". A match needs the row's displayed text to equal an entry exactly.
	 */
	private String[] constellation = { "魔羯座", "水瓶座", "双鱼座", "白羊座", "金牛座",
			"双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座" };
	/**
	 * Text of the last tapped row. It is null until the first tap, and the save handler does
	 * nothing while it is null.
	 */
	private String content;
	/**
	 * Taken from the launching intent's "tag" extra and passed unchanged as a SetMessage argument.
	 * It is not checked here, so a missing extra passes null.
	 */
	private String tag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_setting_xingzuo);
		findView();
	}

	private void findView() {
		// The user record is fetched before any view is wired, so it is already set by the time a
		// save click can happen.
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		relative_mojie = (RelativeLayout) findViewById(R.id.relative_mojie);
		relative_shuiping = (RelativeLayout) findViewById(R.id.relative_shuiping);
		relative_shuangyu = (RelativeLayout) findViewById(R.id.relative_shuangyu);
		// The field is named shangyang, but it is bound to R.id.relative_baiyang. onClick switches
		// on view ids, not fields, so the case for this row is R.id.relative_baiyang.
		relative_shangyang = (RelativeLayout) findViewById(R.id.relative_baiyang);
		relative_jinniu = (RelativeLayout) findViewById(R.id.relative_jinniu);
		relative_shuangzi = (RelativeLayout) findViewById(R.id.relative_shuangzi);
		relative_juxie = (RelativeLayout) findViewById(R.id.relative_juxie);
		relative_shizi = (RelativeLayout) findViewById(R.id.relative_shizi);
		relative_chunv = (RelativeLayout) findViewById(R.id.relative_chunv);
		relative_tiancheng = (RelativeLayout) findViewById(R.id.relative_tiancheng);
		relative_tianxie = (RelativeLayout) findViewById(R.id.relative_tianxie);
		relative_shenshou = (RelativeLayout) findViewById(R.id.relative_sheshou);
		
		gou1 = (ImageView) findViewById(R.id.gou_image);
		gou2 = (ImageView) findViewById(R.id.gou_image1);
		gou3 = (ImageView) findViewById(R.id.gou_image2);
		gou4 = (ImageView) findViewById(R.id.gou_image3);
		gou5 = (ImageView) findViewById(R.id.gou_image4);
		gou6 = (ImageView) findViewById(R.id.gou_image5);
		gou7 = (ImageView) findViewById(R.id.gou_image6);
		gou8 = (ImageView) findViewById(R.id.gou_image7);
		gou9 = (ImageView) findViewById(R.id.gou_image8);
		gou10 = (ImageView) findViewById(R.id.gou_image9);
		gou11 = (ImageView) findViewById(R.id.gou_image10);
		gou12 = (ImageView) findViewById(R.id.gou_image11);
		
		text_shuiping = (TextView) findViewById(R.id.textview_shuiping);
		text_shuangyu = (TextView) findViewById(R.id.textview_shuangyu);
		text_shangyang = (TextView) findViewById(R.id.textview_baiyang);
		text_jinniu = (TextView) findViewById(R.id.textview_jinniu);
		text_shuangzi = (TextView) findViewById(R.id.textview_shuangzi);
		text_juxie = (TextView) findViewById(R.id.textview_juxie);
		text_shizi = (TextView) findViewById(R.id.textview_shizi);
		text_chunv = (TextView) findViewById(R.id.textview_chunv);
		text_tiancheng = (TextView) findViewById(R.id.textview_tiancheng);
		text_tianxie = (TextView) findViewById(R.id.textview_tianxie);
		text_shenshou = (TextView) findViewById(R.id.textview_sheshou);
		text_mojie = (TextView) findViewById(R.id.textview_mojie);
		
		rightText = (TextView) findViewById(R.id.bar_right_text);
		title = (TextView) findViewById(R.id.bar_title_text);
		rightText.setVisibility(View.VISIBLE);
		title.setText("我的设置");
		// All twelve rows share this activity's onClick, which tells them apart by view id.
		relative_mojie.setOnClickListener(this);
		relative_shuiping.setOnClickListener(this);
		relative_shuangyu.setOnClickListener(this);
		relative_shangyang.setOnClickListener(this);
		relative_jinniu.setOnClickListener(this);
		relative_shuangzi.setOnClickListener(this);
		relative_juxie.setOnClickListener(this);
		relative_shizi.setOnClickListener(this);
		relative_chunv.setOnClickListener(this);
		relative_tiancheng.setOnClickListener(this);
		relative_tianxie.setOnClickListener(this);
		relative_shenshou.setOnClickListener(this);
		// The tag is read before the save handler is attached but is used only when save is
		// tapped.
		tag = getIntent().getStringExtra("tag");
		setRightView();
	}
	private void setRightView() {
		rightText.setText(getResources().getString(R.string.save));
		rightText.setTextSize(14);
		// The save text gets its own anonymous listener, so its clicks never reach the activity's
		// row switch.
		rightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With no row tapped, the tap is ignored and the screen stays open.
				if(content!=null){
				Intent intent=new Intent();
				intent.putExtra("content", content);
				int type=0;
				// Linear search without a break, so with a repeated entry the last match would
				// win; the array holds twelve distinct names. For example, tapping the shuangyu
				// row sets content to 双鱼座, type becomes 2, and "2" is sent. If the text matches no
				// entry, type stays 0, the same value as the first entry.
				for(int i=0;i<constellation.length;i++){
					if(constellation[i].equals(content)){
						type=i;
					}
				}
				// The caller gets the sign text under "content", not the index. The result is set
				// before the request is sent and before finish.
				setResult(11, intent);
				// The index goes out as a decimal string built with type+"". The listener body is
				// empty, so the response is not read here.
				APIUtil.SetMessage(httpClientUtil, mObjCmlUser.getUserNo(), mObjCmlUser.getToken(), mObjCmlUser.getLoginName(), mObjCmlUser.getId(), tag, type+"", new Response.Listener<String >() {

					@Override
					public void onResponse(String response) {

					}
				});
				// The activity closes right after the request is queued, without waiting for the
				// server's reply.
				finish();
				}

			}
		});
	}

	@Override
	public void onClick(View v) {
		// Each case shows its own check, hides the other eleven and copies the row's text into
		// content. Tapping the same row again repeats this with no other effect.
		switch (v.getId()) {
		case R.id.relative_shuiping:
			gou1.setVisibility(View.VISIBLE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			gou7.setVisibility(View.GONE);
			gou8.setVisibility(View.GONE);
			gou9.setVisibility(View.GONE);
			gou10.setVisibility(View.GONE);
			gou11.setVisibility(View.GONE);
			gou12.setVisibility(View.GONE);
			content=text_shuiping.getText().toString();

			break;
		case R.id.relative_shuangyu:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.VISIBLE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			gou7.setVisibility(View.GONE);
			gou8.setVisibility(View.GONE);
			gou9.setVisibility(View.GONE);
			gou10.setVisibility(View.GONE);
			gou11.setVisibility(View.GONE);
			gou12.setVisibility(View.GONE);
			content=text_shuangyu.getText().toString();

			break;
		case R.id.relative_baiyang:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.VISIBLE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			gou7.setVisibility(View.GONE);
			gou8.setVisibility(View.GONE);
			gou9.setVisibility(View.GONE);
			gou10.setVisibility(View.GONE);
			gou11.setVisibility(View.GONE);
			gou12.setVisibility(View.GONE);
			content=text_shangyang.getText().toString();

			break;
		case R.id.relative_jinniu:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.VISIBLE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			gou7.setVisibility(View.GONE);
			gou8.setVisibility(View.GONE);
			gou9.setVisibility(View.GONE);
			gou10.setVisibility(View.GONE);
			gou11.setVisibility(View.GONE);
			gou12.setVisibility(View.GONE);
			content=text_jinniu.getText().toString();

			break;
		case R.id.relative_shuangzi:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.VISIBLE);
			gou6.setVisibility(View.GONE);
			gou7.setVisibility(View.GONE);
			gou8.setVisibility(View.GONE);
			gou9.setVisibility(View.GONE);
			gou10.setVisibility(View.GONE);
			gou11.setVisibility(View.GONE);
			gou12.setVisibility(View.GONE);
			content=text_shuangzi.getText().toString();

			break;
		case R.id.relative_juxie:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.VISIBLE);
			gou7.setVisibility(View.GONE);
			gou8.setVisibility(View.GONE);
			gou9.setVisibility(View.GONE);
			gou10.setVisibility(View.GONE);
			gou11.setVisibility(View.GONE);
			gou12.setVisibility(View.GONE);
			content=text_juxie.getText().toString();

			break;
		case R.id.relative_shizi:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			gou7.setVisibility(View.VISIBLE);
			gou8.setVisibility(View.GONE);
			gou9.setVisibility(View.GONE);
			gou10.setVisibility(View.GONE);
			gou11.setVisibility(View.GONE);
			gou12.setVisibility(View.GONE);
			content=text_shizi.getText().toString();

			break;
		case R.id.relative_chunv:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			gou7.setVisibility(View.GONE);
			gou8.setVisibility(View.VISIBLE);
			gou9.setVisibility(View.GONE);
			gou10.setVisibility(View.GONE);
			gou11.setVisibility(View.GONE);
			gou12.setVisibility(View.GONE);
			content=text_chunv.getText().toString();

			break;
		case R.id.relative_tiancheng:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			gou7.setVisibility(View.GONE);
			gou8.setVisibility(View.GONE);
			gou9.setVisibility(View.VISIBLE);
			gou10.setVisibility(View.GONE);
			gou11.setVisibility(View.GONE);
			gou12.setVisibility(View.GONE);
			content=text_tiancheng.getText().toString();

			break;
		case R.id.relative_tianxie:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			gou7.setVisibility(View.GONE);
			gou8.setVisibility(View.GONE);
			gou9.setVisibility(View.GONE);
			gou10.setVisibility(View.VISIBLE);
			gou11.setVisibility(View.GONE);
			gou12.setVisibility(View.GONE);
			content=text_tianxie.getText().toString();

			break;
		case R.id.relative_sheshou:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			gou7.setVisibility(View.GONE);
			gou8.setVisibility(View.GONE);
			gou9.setVisibility(View.GONE);
			gou10.setVisibility(View.GONE);
			gou11.setVisibility(View.VISIBLE);
			gou12.setVisibility(View.GONE);
			content=text_shenshou.getText().toString();

			break;
		case R.id.relative_mojie:
			gou1.setVisibility(View.GONE);
			gou2.setVisibility(View.GONE);
			gou3.setVisibility(View.GONE);
			gou4.setVisibility(View.GONE);
			gou5.setVisibility(View.GONE);
			gou6.setVisibility(View.GONE);
			gou7.setVisibility(View.GONE);
			gou8.setVisibility(View.GONE);
			gou9.setVisibility(View.GONE);
			gou10.setVisibility(View.GONE);
			gou11.setVisibility(View.GONE);
			gou12.setVisibility(View.VISIBLE);
			content=text_mojie.getText().toString();

			break;

		// Any other view id leaves both the checks and content as they were.
		default:
			break;
		}
	}
}
