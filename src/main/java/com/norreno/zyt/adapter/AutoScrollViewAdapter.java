/*
 * Drives a banner carousel. init() builds one ImageView page and one dot RadioButton per
 * AutoScrollInfo, then attaches a pager adapter and a page listener. start() then advances the
 * pager every three seconds through a Handler message loop. The ViewPager and RadioGroup are
 * looked up in the optional view when one was given, otherwise in the Activity. curPosition
 * records the page the timer last set, so a manual swipe is detected and the timer continues from
 * that page.
 */
package com.norreno.zyt.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.AutoScrollInfo;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollViewAdapter {

	private View view;
	private int curPosition = 0;
	private ViewPager mAutoScrollViewPager;
	private Activity activity;
	private TextView mAutoScrollTxtView;
	private RadioGroup mRadioGroup;
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	private List<AutoScrollInfo> lsAutoInfo;

	public AutoScrollViewAdapter(Activity activity,
			List<AutoScrollInfo> lsAutoInfo) {
		this.activity = activity;
		this.lsAutoInfo = lsAutoInfo;
	}

	public AutoScrollViewAdapter(Activity activity,
			List<AutoScrollInfo> lsAutoInfo, View view) {
		this.activity = activity;
		this.lsAutoInfo = lsAutoInfo;
		this.view = view;
	}

	/**
	 * Must run before start(), since pageviewOnTime reads the pager and radio group looked up
	 * here.
	 */
	public void init() {
		if (view == null) {
			mAutoScrollViewPager = (ViewPager) activity
					.findViewById(R.id.common_autoscrollviewpager);
			mRadioGroup = (RadioGroup) activity.findViewById(R.id.group_point);
		} else {
			mAutoScrollViewPager = (ViewPager) view
					.findViewById(R.id.common_autoscrollviewpager);
			mRadioGroup = (RadioGroup) view.findViewById(R.id.group_point);
		}
		for (int i = 0; i < lsAutoInfo.size(); i++) {
			ImageView imageView = new ImageView(activity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (!StringUtil.empty(lsAutoInfo.get(i).getImgUrl()))
				UIHelp.setImage(imageView, lsAutoInfo.get(i).getImgUrl());
			imageViews.add(imageView);
			RadioButton rb = new RadioButton(activity);
			rb.setBackgroundResource(R.drawable.radiobtn_selector);
			rb.setButtonDrawable(android.R.color.transparent);

			// The dot size and margins are raw pixel values, because RadioGroup.LayoutParams takes
			// pixels.
			RadioGroup.LayoutParams rl = new RadioGroup.LayoutParams(14, 14);
			rl.setMargins(6, 3, 6, 3);
			mRadioGroup.addView(rb, rl);

			// The first dot is checked to match the pager's initial page 0.
			if (i == 0) {
				rb.setChecked(true);
			}
		}

		mAutoScrollViewPager.setAdapter(new MyAdapter());
		mAutoScrollViewPager.setOnPageChangeListener(new MyPageChangeListener());

	}

	public void start() {
		// Message code 1 is the only one handleMessage acts on, and the first advance comes after
		// 3000 ms.
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	public void stop() {
		handler.removeMessages(1);
		// Removing every pending message ends the loop, because pageviewOnTime reschedules only
		// when it runs.
		handler.removeCallbacksAndMessages(null);
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				pageviewOnTime();
				break;
			default:
				break;
			}

		}
	};

	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return lsAutoInfo.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Returns the ImageView itself as the page key, which isViewFromObject compares by
		 * identity.
		 */
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(imageViews.get(position));

			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {

		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {

		}

		@Override
		public void finishUpdate(View arg0) {

		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int status) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// The checked dot follows the pager's current item, and the catch covers a missing
			// child at that index.
			try {
				((RadioButton) mRadioGroup.getChildAt(mAutoScrollViewPager
						.getCurrentItem())).setChecked(true);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void pageviewOnTime() {

		try {
			// With 3 items, curPosition 2 and the pager on page 2, curPosition becomes 3, wraps to
			// 0, and the pager jumps to page 0 without animation.
			if (curPosition == mAutoScrollViewPager.getCurrentItem()) {
				curPosition++;
				if (curPosition >= lsAutoInfo.size()) {
					curPosition = 0;
				}
				mAutoScrollViewPager.setCurrentItem(curPosition, false);
				((RadioButton) mRadioGroup.getChildAt(curPosition))
						.setChecked(true);
			} else {// 上一次不连贯
				// After a manual swipe only curPosition is synced, and the advance waits for the
				// next tick.
				curPosition = mAutoScrollViewPager.getCurrentItem();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reschedules after every tick, including ticks that threw, so the loop runs until stop().
		handler.sendEmptyMessageDelayed(1, 3000);
	}
}
