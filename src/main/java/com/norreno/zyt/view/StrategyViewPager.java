/*
 * Shows a rotating banner of recommended videos: it inflates a pager and a row of dot indicators,
 * then requests the video list over HTTP as soon as it is constructed. For each returned video it
 * adds one cropped image page and one dot; tapping a page opens the video player with that video's
 * link. Once the list is built, the adapter and page listener are attached and a handler advances
 * the page every 3000 ms, wrapping to the first page after the last, until stop() clears it.
 */
package com.norreno.zyt.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.strategy.VideoPlayActivity;
import com.norreno.zyt.contants.ClientJsonResp;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.RecommendType;
import com.norreno.zyt.entity.Video;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.HttpClientUtil;
import com.norreno.zyt.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class StrategyViewPager extends RelativeLayout{

	private ViewPager viewpager;	
	private LinearLayout linear_point;
	/**
	 * Filled in the same order as data and the dot row, so one index picks a video, its page and
	 * its dot.
	 */
	private List<ImageView> images= new ArrayList<ImageView>();
	private List<Video> data;
	private Context context;
	public HttpClientUtil httpClientUtil;
	
	public StrategyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	public StrategyViewPager(Context context){
		super(context);
		this.context = context;
		initView();
	}
	/**
	 * The handler re-posts itself on every tick, so removing its pending messages is what ends the
	 * auto-advance loop.
	 */
	public void stop(){
		handler.removeMessages(0);
		handler.removeCallbacksAndMessages(null);
	}
	private void initView() {
		// With attachToRoot true, inflate returns this view as the root, which is why the cast to
		// RelativeLayout holds.
		RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.strategyviewpager, this, true);
		viewpager = (ViewPager) view.findViewById(R.id.viewPager);
		linear_point = (LinearLayout) view.findViewById(R.id.linear_point);
		// The pager has no adapter until the request's callback runs, so it stays empty until the
		// response arrives.
		loadData();
	}
	
	private void loadData() {
		
		httpClientUtil = HttpClientUtil.getNewInstance();
		APIUtil.findVideoByRecommendCategory(httpClientUtil, RecommendType.VideoPageHot.getId() + "",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						ClientJsonResp<List<Video>> rList = JsonUtil
								.excuteToList(response, Video.class);
						Log.d("tags",response);
						// If the response cannot be parsed, no pages or dots are built and the
						// timer is never started.
						if (rList != null) {
							data = rList.getResponse();
							if(data != null){
								for (int i = 0; i < data.size(); i++) {
									addPoint();
									// A final copy of i lets each click listener keep its own
									// video index.
									final int index = i;									
									ImageView image = new ImageView(context);
									image.setScaleType(ImageView.ScaleType.CENTER_CROP);
									UIHelp.setImage(image, data.get(i).getSmallImage());
									images.add(image);
									image.setOnClickListener(new OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(context, VideoPlayActivity.class);
											intent.putExtra(VideoPlayActivity.PARAM_VIDEO_URL, data.get(index).getVideoLink());
											context.startActivity(intent);
										}
									});
								}
								// The adapter is set only after every image is added, so getCount
								// sees the full list.
								viewpager.setAdapter(new MyViewPagerAdapter());
								viewpager.setOnPageChangeListener(new MyPageChangeListener());
								// This is the only outside start of the timer, so handleMessage
								// never runs before data is set.
								handler.sendEmptyMessageDelayed(0, 3000);
								}
						}
					}
				});
	}
	
	private void addPoint() {
		ImageView point = new ImageView(context);
		point.setImageResource(R.drawable.point2);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 8, 0);
		point.setLayoutParams(params);
		linear_point.addView(point);
	}

	// 适配器
	class MyViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its ImageView itself, as returned by instantiateItem.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// 把内容显示在viewPager
			container.addView(images.get(position));
			return images.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(images.get(position));
		}
	}

	// viewpager的监听器
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Resets every dot, then highlights the selected one; for position 2 of 4 videos, dots
			// 0, 1 and 3 use point2 and dot 2 uses point1.
			for (int i = 0; i < data.size(); i++) {
				((ImageView) linear_point.getChildAt(i))
						.setImageResource(R.drawable.point2);
			}
			((ImageView) linear_point.getChildAt(position))
					.setImageResource(R.drawable.point1);

		}

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			int currentItem = viewpager.getCurrentItem();
			currentItem++;
			// With 3 videos on page 2, currentItem becomes 3, equals the size and wraps to 0.
			if (currentItem == data.size()) {
				currentItem = 0;
			}
			viewpager.setCurrentItem(currentItem);
			// Schedules the next advance, which keeps the loop running until stop() is called.
			handler.sendEmptyMessageDelayed(0, 3000);
		}
	};

}
