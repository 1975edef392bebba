/*
 * Builds an auto-rotating image banner. init creates one centre-cropped ImageView and one
 * indicator radio button per entry, then attaches a pager adapter and a page listener. start posts
 * a message after three seconds. Each message moves the pager one page forward, wrapping back to
 * the first page, and posts the next message. stop clears any pending message. If the user has
 * swiped since the last tick, the next tick only records the new page and does not move.
 */
package com.norreno.zyt.ui.adapter;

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

import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.AutoScrollInfo;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollViewAdapter {

	private ViewPager mAutoScrollViewPager;
	private RadioGroup mRadioGroup;

	private List<AutoScrollInfo> lsAutoInfo;
	private Activity activity;

	private View view;

	/**
	 * True while a rotation cycle is scheduled. It keeps start from posting a second chain of
	 * messages.
	 */
	private boolean m_bStart;
	/**
	 * The page the timer last moved to or recorded. Each tick compares it with the pager's current
	 * page.
	 */
	private int curPosition = 0;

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

	public void init() {
		// A null or empty list leaves the pager and radio group unset, so nothing is shown.
		if (lsAutoInfo != null && lsAutoInfo.size() > 0) {
			// With no view given, the pager and dots are looked up in the activity's layout;
			// otherwise they are looked up inside the given view.
			if (view == null) {
				mAutoScrollViewPager = (ViewPager) activity
						.findViewById(R.id.common_autoscrollviewpager);
				mRadioGroup = (RadioGroup) activity
						.findViewById(R.id.group_point);
			} else {
				mAutoScrollViewPager = (ViewPager) view
						.findViewById(R.id.common_autoscrollviewpager);
				mRadioGroup = (RadioGroup) view.findViewById(R.id.group_point);
			}
			for (int i = 0; i < lsAutoInfo.size(); i++) {
				ImageView imageView = new ImageView(activity);
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// An entry with an empty image URL still gets a blank page and a dot, so page and
				// dot indexes stay in line with the list.
				if (!StringUtil.empty(lsAutoInfo.get(i).getImgUrl())) {
					UIHelp.setImage(imageView, lsAutoInfo.get(i).getImgUrl());
				}
				imageViews.add(imageView);

				RadioButton rb = new RadioButton(activity);
				rb.setBackgroundResource(R.drawable.radiobtn_selector);
				rb.setButtonDrawable(android.R.color.transparent);// 去掉左侧钮扣
				// Each dot is 14 by 14 pixels, with margins of 6 left and right and 3 top and
				// bottom.
				RadioGroup.LayoutParams rl = new RadioGroup.LayoutParams(14, 14);
				rl.setMargins(6, 3, 6, 3);
				mRadioGroup.addView(rb, rl);

				// Only the first dot starts checked, which matches the pager's first page, 0.
				if (i == 0) {
					rb.setChecked(true);
				}
			}
			mAutoScrollViewPager.setAdapter(new MyAdapter());
			mAutoScrollViewPager
					.setOnPageChangeListener(new MyPageChangeListener());
		}
	}

	public void start() {
		if (!m_bStart) {
			m_bStart = true;
			// Message code 1 is the only code the handler acts on.
			handler.sendEmptyMessageDelayed(1, 3000);
		}

	}

	public void stop() {
		m_bStart = false;
		handler.removeMessages(1);
		// Clearing all callbacks and messages removes any pending tick, so a stopped banner does
		// not keep rotating.
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Holds one view per list entry, filled by init. MyAdapter hands out the same view for each
	 * position.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>(); // ImageView

	// 自动滚动childView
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

	/**
	 * 
	 * @Title: pageviewOnTime
	 * @Description: 滚动时间
	 * @return void
	 * @throws
	 */
	private void pageviewOnTime() {
		try {
			// With three entries on page 2, the tick finds a match, counts up to 3, wraps to 0 and
			// jumps there without animation. If the user had swiped to page 1, the tick only
			// records 1 and waits for the next one.
			if (curPosition == mAutoScrollViewPager.getCurrentItem()) {
				curPosition++;
				if (curPosition >= lsAutoInfo.size()) {
					curPosition = 0;
				}
				mAutoScrollViewPager.setCurrentItem(curPosition, false);
				((RadioButton) mRadioGroup.getChildAt(curPosition))
						.setChecked(true);
			} else {
				curPosition = mAutoScrollViewPager.getCurrentItem();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The next tick is posted even after a caught exception, so the cycle runs until stop
		// removes it.
		handler.sendEmptyMessageDelayed(1, 3000);
	}

	/**
	 * 
	 * @ClassName: MyAdapter
	 * @Description: 滚动ViewPager适配器
	 * 
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The page count follows the size of the list given to the constructor, which is kept
			// by reference.
			return lsAutoInfo.size();
		}

		@Override
		public Object instantiateItem(View v, int position) {
			((ViewPager) v).addView(imageViews.get(position));
			return imageViews.get(position);
		}

		@Override
		public void destroyItem(View v, int position, Object arg2) {
			((ViewPager) v).removeView((View) arg2);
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
		public boolean isViewFromObject(View v, Object obj) {
			// instantiateItem returns the ImageView itself as the page key, so the check is by
			// identity.
			return v == obj;
		}

		@Override
		public void finishUpdate(View p) {
		}
	}

	/**
	 * 
	 * @ClassName: MyPageChangeListener
	 * @Description: ViewPager滚动事件
	 * 
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// The dot is chosen from the pager's current item, not from the position argument. A
			// missing child, or one that is not a RadioButton, is caught and logged.
			try {
				((RadioButton) mRadioGroup.getChildAt(mAutoScrollViewPager
						.getCurrentItem())).setChecked(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
