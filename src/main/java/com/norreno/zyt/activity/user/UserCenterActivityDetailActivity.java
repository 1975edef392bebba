/*
 * Shows one activity's details. onCreate binds the views, then findView reads the "id" and "tag"
 * extras, shows a progress dialog and sends one of three detail requests chosen by the tag. Each
 * reply is parsed into an ActivityDetail, and only a non-null result with code 0 dismisses the
 * dialog and reaches setView. setView fills the text fields, builds three banner images with
 * matching indicator dots, and starts a Handler loop that advances the ViewPager every 3 seconds
 * until onDestroy clears it. onClick handles the home link, back, the more-panel toggle and the
 * sign-up label.
 */
package com.norreno.zyt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.MainFragmentActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.ActivityDetail;
import com.norreno.zyt.entity.ActivityFees;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Schedulers;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.JsonUtil;
import com.norreno.zyt.view.MyScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 活动详情界面
 */
public class UserCenterActivityDetailActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout linear_more;
	private LinearLayout linear_shouye;
	private LinearLayout linear_point;

	/**
	 * back and right_image are reassigned with findViewById in findView after injection, so the
	 * injected view is kept only for image.
	 */
	@ViewInject(R.id.detail_anpai_content_image)
	private ImageView back;
	@ViewInject(R.id.detail_anpai_content_image)
	private ImageView right_image;
	@ViewInject(R.id.detail_anpai_content_image)
	private ImageView image;
	@ViewInject(R.id.detail_lindui_name)
	private TextView lindui_name;
	@ViewInject(R.id.detail_lindui_dianhua_number)
	private TextView lianxidianhua_text;
	
	@ViewInject(R.id.detail_place_time_time)
	private TextView startTime;
	@ViewInject(R.id.detail_place_time_jihetime)
	private TextView jihe_time;
	@ViewInject(R.id.detail_place_time_fahui_times)
	private TextView fanhui_time;
	@ViewInject(R.id.detail_city_city)
	private TextView start_city;
	
	@ViewInject(R.id.detail_citiy_arrivecity)
	private TextView arrive_city;
	@ViewInject(R.id.detail_hudongplace)
	private TextView activity_place;
	@ViewInject(R.id.detail_message_alldistance)
	private TextView distance;
    @ViewInject(R.id.detail_message_renshu)
	private TextView apply_renshu;
	@ViewInject(R.id.detail_message_baoche)
	private TextView baoche;
	@ViewInject(R.id.detail_message_shengxia)
	private TextView shengyu_renshu;
	
	@ViewInject(R.id.detail_message_qiangdu)
	private TextView qiangdu;
	@ViewInject(R.id.detail_jianjie_content)
	private TextView jianjie;
	@ViewInject(R.id.detail_feiyong_content)
	private TextView feiyong;
	@ViewInject(R.id.detail_jihe)
	private TextView money;
	private TextView money1;
	@ViewInject(R.id.detail_anpai_content)
	private TextView anpai;

	
	private TextView title;
	private TextView baoming;

	private CmlUser mObjCmlUser;
	private RelativeLayout relative_title;
	/**
	 * Whether linear_more is currently shown; the right title-bar image toggles it.
	 */
	private boolean flag;
	private LocationApplication application;
	private ProgressDialog dialog;
	
	private ViewPager viewpager;
	
	private MyScrollView scrollview;
	
	/**
	 * Banner pages, filled in setView. The pager adapter, the dot row and the auto-advance loop
	 * all index into this list.
	 */
	private List<ImageView> images = new ArrayList<ImageView>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_activity_detail);

		title = (TextView) findViewById(R.id.activity_detail_name1);
		baoming = (TextView) findViewById(R.id.baoming);
		money1 = (TextView) findViewById(R.id.money);
		linear_point = (LinearLayout) findViewById(R.id.linear_point);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		baoming.setOnClickListener(this);
		// Injection runs after the manual lookups above and before findView, so the annotated
		// fields are set before any reply can reach setView.
		ViewUtils.inject(this);
		findView();
	}

	private void findView() {
		application = (LocationApplication) getApplication();
        application.addActivity(this);
		
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		linear_more = (LinearLayout) findViewById(R.id.linear_more);
		linear_shouye = (LinearLayout) findViewById(R.id.linear_shouye);

		linear_shouye.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.bar_left_image);
		right_image = (ImageView) findViewById(R.id.bar_right_image);
		
		relative_title = (RelativeLayout) findViewById(R.id.user_center_index);
		back.setOnClickListener(this);
		right_image.setOnClickListener(this);
		scrollview = (MyScrollView) findViewById(R.id.scrollview);
		
		Intent intent = getIntent();
		// A missing id falls back to 0.
		final int id = intent.getIntExtra("id", 0);
		String tag = intent.getStringExtra("tag");
		if (null == dialog) {
			dialog = UIHelp.showDialog(mContext);
		}
		
		dialog.show();
		 
		
        // tag is whatever the list screen sent. "join" uses the joined-activity request with the
        // user's credentials, "2" uses the request that takes only the id, and any other value
        // uses the organization request. A null tag would throw here, so callers must send one.
        if (tag.equals("join")) {
			APIUtil.getJoinActivityDetail(httpClientUtil, mObjCmlUser.getUserNo(), mObjCmlUser.getToken(), mObjCmlUser.getLoginName(), id, new Response.Listener<String>() {
				
				@Override
				public void onResponse(String response) {
                       Log.e("onResponse", response);
					ClientJsonResp<ActivityDetail> cl = JsonUtil.excute(
							response, ActivityDetail.class);
					// On a null parse result or a non-zero code, nothing is rendered and the
					// dialog stays open.
					if (cl != null && cl.getCode() == 0) {
						dialog.dismiss();
						ActivityDetail detail = cl.getResponse();
						setView(detail);
						
					}
				}
			});
		} else if (tag.equals("2")) {
			APIUtil.getActivityDetail(httpClientUtil, id, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.i("MainActivity", response);
                    ClientJsonResp<ActivityDetail> cl = JsonUtil.excute(
                            response, ActivityDetail.class);
                    if (cl != null && cl.getCode() == 0) {
                        dialog.dismiss();
                        ActivityDetail detail = cl.getResponse();
                        setView(detail);

                    }
                }
            });
		} else {
			APIUtil.getOrganizationDetail(httpClientUtil, mObjCmlUser.getUserNo(), mObjCmlUser.getToken(), mObjCmlUser.getLoginName(), id, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    Log.i("MainActivity", response);
                    ClientJsonResp<ActivityDetail> cl = JsonUtil.excute(
                            response, ActivityDetail.class);
                    if (cl != null && cl.getCode() == 0) {
                        dialog.dismiss();
                        ActivityDetail detail = cl.getResponse();
                        setView(detail);

                    }
                }
            });
		}
		
	}
	
	/**
	 * Expects a leader, at least one fee entry and at least one schedule entry, because it reads
	 * getLeader() and index 0 of both lists without checks.
	 */
	private void setView(ActivityDetail detail) { 
		title.setText(detail.getName());
		
		lindui_name.setText(detail.getLeader().getName());
		lianxidianhua_text.setText(detail.getLeaderContacts());
		
		startTime.setText(getdate(detail.getStartTime()));
		fanhui_time.setText(getdate(detail.getEndTime()));
		jihe_time.setText(getdate(detail.getGatherTime()));
		
	
		start_city.setText(detail.getDepartCity());
		arrive_city.setText(detail.getArriveCity());
		activity_place.setText(detail.getLocation());
		distance.setText(detail.getTotleMile() + "");
		apply_renshu.setText(detail.getApplyNum() + "");
		baoche.setText(detail.getCharteredBus());
		// Remaining places are the limit minus the applied count; for example, a limit of 30 with
		// 12 applied shows 18.
		shengyu_renshu.setText((detail.getApplyLimit() - detail.getApplyNum()) + "");
		
		jianjie.setText(detail.getIntro() + "");
		
		// The fee line joins the first fee's name, ": ￥" and payMust; the same payMust also fills
		// money1 below.
		feiyong.setText(((ActivityFees) detail.getActivityfees().get(0)).getFeeName() + ": ￥" + detail.getPayMust());
		money.setText(detail.getGatherLocation());
		money1.setText(" ￥" + detail.getPayMust());
		
		qiangdu.setText(detail.getStrongLevel());
		
		anpai.setText(((Schedulers) detail.getSchedulers().get(0)).getIntro());
		
		// The inline image shows the second intro picture, the same one used for the second banner
		// page.
		UIHelp.setImage(image, detail.getImgIntro2());
		
		// Three pager pages are built, one per intro image in the order 1, 2, 3, and each is
		// cropped to fill its page.
		ImageView image1 = new ImageView(mContext);
		image1.setScaleType(ImageView.ScaleType.CENTER_CROP);
		UIHelp.setImage(image1, detail.getImgIntro1());
		images.add(image1);
		
		ImageView image2 = new ImageView(mContext);
		image2.setScaleType(ImageView.ScaleType.CENTER_CROP);
		UIHelp.setImage(image2, detail.getImgIntro2());
		images.add(image2);
		
		ImageView image3 = new ImageView(mContext);
		image3.setScaleType(ImageView.ScaleType.CENTER_CROP);
		UIHelp.setImage(image3, detail.getImgIntro3());
		images.add(image3);
		
		// One dot is added per banner image, so dot i and page i share an index in onPageSelected.
		for (int i = 0; i < images.size(); i++) {
			addPoint();
        }
		
		
		viewpager.setAdapter(new MyViewPagerAdapter());
		viewpager.setOnPageChangeListener(new MyPageChangeListener());
		// The first auto-advance is posted 3 seconds after the pager is filled, and handleMessage
		// reposts itself each time after that.
		handler.sendEmptyMessageDelayed(0, 3000);
		
	}
	
	private void addPoint() {
        ImageView point = new ImageView(mContext);
        point.setImageResource(R.drawable.point2);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        // Dots are spaced by a 6-pixel right margin.
        params.setMargins(0, 0, 6, 0);
        point.setLayoutParams(params);

        linear_point.addView(point);
    }
	
	
	
	
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			// Every dot is reset to point2, then the selected page's dot is set to point1; this
			// relies on the dot count equalling images.size().
			for (int i = 0; i < images.size(); i++) {
                ((ImageView)linear_point.getChildAt(i)).setImageResource(R.drawable.point2);
            }
            ((ImageView)linear_point.getChildAt(position)).setImageResource(R.drawable.point1);
		}

	}
	
	// 每3秒自动切换到下一张图片
	private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Wraps to the first page after the last. With 3 images, item 2 becomes 3, which
            // equals the size, so it goes back to 0.
            int currItem = viewpager.getCurrentItem();
            currItem++;
            if (currItem == images.size()) {
                currItem = 0;
            }
            viewpager.setCurrentItem(currItem);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    };

	@Override
	protected void onDestroy() {
		// Removing all pending messages stops the self-reposting loop, so it no longer moves the
		// pager after the screen is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	 
	private String getdate(long time) {
		// Formats epoch milliseconds in the device's default time zone as year-month-day and
		// 24-hour time to the second.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date = new Date(time);
		String str = sdf.format(date);
		return str;

	}
	
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.linear_shouye:
        	// Calls the application's exitActivity, then calls existMain only when getMian returns
        	// non-null, and then starts MainFragmentActivity.
        	application.exitActivity();
            if (application.getMian()!=null) {
                application.existMain();
            }
        	Intent intent = new Intent(this, MainFragmentActivity.class);
            startActivity(intent);
        	break;

        case R.id.bar_left_image:
        	
        	finish();
        	
        	break;

        case R.id.bar_right_image:

            // The first tap shows the more panel and the next tap hides it, with flag recording
            // the current state.
            if (flag == false) {
                linear_more.setVisibility(View.VISIBLE);
                flag = true;
            } else {
                linear_more.setVisibility(View.GONE);
                flag = false;
            }

            break;
        case R.id.baoming:
        	// This only changes the label; no request is made here.
        	baoming.setText("已报名");
    		break;
        }
    }
    
    class MyViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its ImageView itself, so an identity comparison matches a
			// view to its page.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the view cached at this position and returns it as the key. destroyItem removes
			// the same instance, so it can be added again when the user pages back.
			container.addView(images.get(position));
			return images.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(images.get(position));
		}
	}
   
}
