/*
 * Builds the home screen: a ViewPager of thirteen module pages, a matching row of text tabs in a
 * horizontal scroll strip, and a circular menu on the middle page. init fills two parallel
 * name/resource lists and a list of module targets, then createModuleViewInfo turns the lists into
 * pages and tabs in the same order, so a page's index equals its tab's index. Tapping a tab moves
 * the pager, and selecting a page recolors and scrolls the tabs. Tapping a banner image or a menu
 * item opens a web view or an activity, and Back must be pressed twice within two seconds to exit.
 */
package com.norreno.zyt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.norreno.zyt.activity.SystemSetActivity;
import com.norreno.zyt.activity.application.ApplicationActivity;
import com.norreno.zyt.activity.hotel.HotelActivity;
import com.norreno.zyt.activity.shopping.ShoppingActivity;
import com.norreno.zyt.activity.strategy.StrategyActivity;
import com.norreno.zyt.activity.traffic.TrafficActivity;
import com.norreno.zyt.activity.travel.TravelActivity;
import com.norreno.zyt.activity.user.UserCenterBeforeActivity1;
import com.norreno.zyt.activity.user.UserCenterIndexActivity1;
import com.norreno.zyt.adapter.CustomViewPagerAdapter;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.APIUtil;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.CircleMenuLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主Activity
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so it is shared across instances and kept while the process lives; it starts at 0,
	 * so the first back press always takes the toast branch.
	 */
	private static long lastClickTime = 0;// 上次按返回键的时间
	
	private CustomViewPagerAdapter mCustomViewPagerAdapter = new CustomViewPagerAdapter(this);
	private ViewPager mViewPager;
	private ModuleTextImgInfo moduleTextImgInfo = new ModuleTextImgInfo();
	private List<ModuleMainInfo> lsModuleData = new ArrayList<ModuleMainInfo>();
	/**
	 * A tab's position in this list is the pager page it selects; itemClickListener finds it by
	 * identity with indexOf.
	 */
	private List<View> txtViews = new ArrayList<View>();//用来存储头部几个分类按钮,缓存起来
	private CircleMenuLayout mCircleMenuLayout;
	
	public int currentItem = 0;
	/**
	 * Pixel step per tab: selecting page i scrolls the strip to i * mScrollToWidth.
	 */
	private int mScrollToWidth = 0;
	/**
	 * init overwrites this with the home page's index, 4.
	 */
	private int mInitItem = 0;//默认从首页开始

	private HorizontalScrollView mHorizontalScrollView;

	private LinearLayout mLinearLayout;

	//图标
	private String[] mItemTexts = new String[]{ "食", "住", "行", "游", "购", "医", "学", "娱", "资讯", "攻略", "百科", "应用" };
	private int[] mItemImgs = new int[] {R.drawable.food,R.drawable.zhu,R.drawable.xing,R.drawable.you,R.drawable.gou,
			R.drawable.yi,R.drawable.xue,R.drawable.yu,R.drawable.zixun,R.drawable.gonglue,R.drawable.baike,
			R.drawable.yingyong};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// mkdir creates only the last directory level, and its result is ignored.
		final String IMAGES_PATH = Environment.getExternalStorageDirectory() + "/mlx/";
		File imgFile = new File(IMAGES_PATH);// 不存在创建新的文件
		if (!imgFile.exists()) {
			imgFile.mkdir();
		}

		initView();
	}
	
	private void initView() {

		findViewById(R.id.main_tool).setOnClickListener(this);
		findViewById(R.id.main_set).setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.main_viewpager);
		// Keeps one page on each side of the current page alive.
		mViewPager.setOffscreenPageLimit(1);

		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.hor_rel_scrollview);
		mLinearLayout = (LinearLayout) findViewById(R.id.hor_rel_linelayout);

		// getDimension returns pixels as a float; the cast truncates.
		mScrollToWidth = (int) getResources().getDimension(R.dimen.main_hor_scroll_x);

		// init adds every page to the adapter before it is attached. The page listener is set
		// before posInitItem, so the initial setCurrentItem highlights the home tab.
		init();
		mViewPager.setAdapter(mCustomViewPagerAdapter);
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());
		posInitItem();
	}

	private void init() {

		// 这里复杂的初始化过程
		moduleTextImgInfo.add("食", R.drawable.homepage_food);
		moduleTextImgInfo.add("住", R.drawable.homepage_hotel);
		moduleTextImgInfo.add("行", R.drawable.homepage_traffic);
		moduleTextImgInfo.add("游", R.drawable.homepage_scene);

		// 这里是中心的位置
		moduleTextImgInfo.add("首页", R.layout.layout_main);
		// Five entries exist at this point, so size - 1 = 4, the home page index.
		mInitItem = moduleTextImgInfo.getImgResIds().size() - 1;// 默认从中间开始。从零开始。
		
		moduleTextImgInfo.add("购", R.drawable.homepage_shopping);
		moduleTextImgInfo.add("医", R.drawable.homepage_yi_banner);
		moduleTextImgInfo.add("学", R.drawable.homepage_xue_banner);
		moduleTextImgInfo.add("娱", R.drawable.homepage_relaxation);
		moduleTextImgInfo.add("资讯", R.drawable.homepage_news);
		moduleTextImgInfo.add("攻略", R.drawable.homepage_strategy);
		
		moduleTextImgInfo.add("百科", R.drawable.homepage_service);
		moduleTextImgInfo.add("应用", R.drawable.homepage_apply);

		// This list has no home entry: its 12 items match moduleTextImgInfo indexes 0–3 directly
		// and indexes 5–12 shifted down by one. clickListener relies on this offset.
		lsModuleData.add(new ModuleMainInfo("食", "http://m.cityguide.example/static/h5/shi-fujin.html"));
		lsModuleData.add(new ModuleMainInfo("住", HotelActivity.class));
		lsModuleData.add(new ModuleMainInfo("行", TrafficActivity.class));
		lsModuleData.add(new ModuleMainInfo("游", TravelActivity.class));
		lsModuleData.add(new ModuleMainInfo("购", ShoppingActivity.class));
		lsModuleData.add(new ModuleMainInfo("医", "http://m.cityguide.example/static/h5/yi.html"));
		lsModuleData.add(new ModuleMainInfo("学", "http://m.cityguide.example/static/h5/xue.html"));
		lsModuleData.add(new ModuleMainInfo("娱", "http://m.cityguide.example/static/h5/yu.html"));
		lsModuleData.add(new ModuleMainInfo("资讯", "http://m.cityguide.example/static/h5/zixun.html"));
		lsModuleData.add(new ModuleMainInfo("攻略", StrategyActivity.class));
		lsModuleData.add(new ModuleMainInfo("百科","http://m.cityguide.example/static/h5/baike.html"));
		lsModuleData.add(new ModuleMainInfo("应用", ApplicationActivity.class));

		createModuleViewInfo();
	}

	private void posInitItem() {
		currentItem = mInitItem;
		mViewPager.setCurrentItem(mInitItem);

		// The tabs were only just added in this same pass, and a HorizontalScrollView limits
		// scrolling to its laid-out content. So the scroll to 4 * mScrollToWidth is posted 50 ms
		// later instead of run now.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				mHorizontalScrollView.smoothScrollTo(mInitItem * mScrollToWidth, 0);

			}
		}, 50);

	}

	private void createModuleViewInfo() {
		for (int i = 0, j = moduleTextImgInfo.getImgResIds().size(); i < j; i++) {
			// Only the home entry holds a layout id rather than a drawable; it becomes the
			// inflated menu page, and every other entry becomes an ImageView page.
			if (R.layout.layout_main == moduleTextImgInfo.getImgResIds().get(i)) {
				loadView(moduleTextImgInfo.getImgResIds().get(i));
			} else {
				ImageView _imageView = new ImageView(this);
				_imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				// The drawable id is stored under a view tag key so clickListener can read it back
				// and find the entry's index.
				_imageView.setTag(R.drawable.ic_launcher, moduleTextImgInfo.getImgResIds().get(i));
				_imageView.setOnClickListener(clickListener);
				mCustomViewPagerAdapter.addPageView(_imageView);
			}
		}
		int width = (int) getResources().getDimension(R.dimen.main_module_text_width);
		// All tabs share one LayoutParams with a fixed width, the same kind of step that
		// mScrollToWidth scrolls by.
		ViewGroup.LayoutParams _params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		for (int i = 0, j = moduleTextImgInfo.getLsNames().size(); i < j; i++) {
			TextView _txtView = new TextView(this);
			_txtView.setLayoutParams(_params);
			_txtView.setTag(i);
			_txtView.setTextSize(18);
			_txtView.setGravity(Gravity.CENTER);
			_txtView.setText(moduleTextImgInfo.getLsNames().get(i));
			_txtView.setOnClickListener(itemClickListener);
			_txtView.setTextColor(getResources().getColor(R.color.zyt_gray_666));
			mLinearLayout.addView(_txtView);
			txtViews.add(_txtView);
		}

	}

	/**
	 * 加载转动菜单View
	 * @param layoutId 对应布局文件
	 */
	private void loadView(int layoutId) {
		 // Final so the weather callback below can fill text views inside this page after the
		 // request returns.
		 final View _v = LayoutInflater.from(this).inflate(layoutId, null);
		mCircleMenuLayout = (CircleMenuLayout) _v.findViewById(R.id.main_menulayout);
		// mItemTexts holds one module name per entry of mItemImgs, shown under its icon.
		mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);
		mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener()
		{
			@Override
			public void itemClick(View view,int pos)
			{
				// pos follows the mItemImgs/mItemTexts order (0 食 … 11 应用) and opens the same
				// targets as lsModuleData. Positions outside 0–11 do nothing.
				switch (pos)
				{
				case 0:
					UIHelp.showWebViewActivity(MainActivity.this, "http://m.cityguide.example/static/h5/shi-fujin.html", "食");
					break;
				case 1:
					goToNext(HotelActivity.class);
					break;
				case 2:
					goToNext(TrafficActivity.class);
					break;
				case 3:
					goToNext(TravelActivity.class);
					break;
				case 4:
					goToNext(ShoppingActivity.class);
					break;
				case 5:
					UIHelp.showWebViewActivity(MainActivity.this, "http://m.cityguide.example/static/h5/yi.html", "医");
					break;
				case 6:
					UIHelp.showWebViewActivity(MainActivity.this, "http://m.cityguide.example/static/h5/xue.html", "学");
					break;
				case 7:
					UIHelp.showWebViewActivity(MainActivity.this, "http://m.cityguide.example/static/h5/yu.html", "娱");
					break;
				case 8:
					UIHelp.showWebViewActivity(MainActivity.this, "http://m.cityguide.example/static/h5/zixun.html", "资讯");
					break;
				case 9:
					goToNext(StrategyActivity.class);
					break;
				case 10:
					UIHelp.showWebViewActivity(MainActivity.this, "http://m.cityguide.example/static/h5/baike.html", "百科");
					break;
				case 11:
					goToNext(ApplicationActivity.class);
					break;
				default:
					break;
				}
			}
			@Override
			public void itemCenterClick(View view)
			{
				/*
				 * 自己的个人页面
				 */
				Intent intent;
				// No stored user opens the pre-login user center; otherwise the user's index page
				// opens.
				CmlUser mObjCmlUser = mDbUtil.getCmlUserFrist();
				if (mObjCmlUser == null)
				{
					intent = new Intent(MainActivity.this, UserCenterBeforeActivity1.class);
				}
				else
				{
					intent = new Intent(MainActivity.this, UserCenterIndexActivity1.class);
				}
				startActivity(intent);
			}
		});
		APIUtil.getSceneWeatherInfo(httpClientUtil, "212150754797", new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				try {
					JSONObject json = new JSONObject(response);
					if(json.getInt("code") == 0){
						JSONObject res = json.getJSONObject("response");
						((TextView)_v.findViewById(R.id.main_location)).setText(res.getString("city"));
						((TextView)_v.findViewById(R.id.main_date)).setText(res.getString("weakDay")+"\t"+StringUtil.getMonthDay(res.getString("date")));
						((TextView)_v.findViewById(R.id.main_weather)).setText(res.getString("temperature"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Four image pages were added before this one, so the menu page lands at index 4, matching
		// the home tab.
		mCustomViewPagerAdapter.addPageView(_v);
	}

	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// This key only names the tag slot; it must match the key used when the tag is set in
			// createModuleViewInfo.
			Integer _drId = (Integer) v.getTag(R.drawable.ic_launcher);//随便写的key
			// 中间视图没有放图片
			for (int i = 0; i < moduleTextImgInfo.getImgResIds().size(); i++) {
				if (_drId.intValue() == moduleTextImgInfo.getImgResIds().get(i).intValue()) {
					// Skips the home slot. For example, tapping the 购 banner finds index 5 and
					// opens lsModuleData[4], 购; the 食 banner at index 0 maps to lsModuleData[0].
					// Index 4 holds the layout id, so no banner tag matches it.
					lsModuleData.get(i >= 5 ? i - 1 : i).goActivity();
					break;
				}
			}
		}
	};

	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Tab i selects page i; onPageSelected then updates the colors and scroll.
			int _tag = txtViews.indexOf(v);
			mViewPager.setCurrentItem(_tag);
		}
	};

	/**
	 * Two parallel lists kept the same length by add, so index i names and locates the same
	 * module; createModuleViewInfo and both click listeners depend on this.
	 */
	private class ModuleTextImgInfo { // 名字加图片

		private List<String> lsNames = new ArrayList<String>();

		private List<Integer> imgResIds = new ArrayList<Integer>();

		public List<String> getLsNames() {
			return lsNames;
		}

		public List<Integer> getImgResIds() {
			return imgResIds;
		}

		public void add(String name, Integer imgResId) {
			lsNames.add(name);
			imgResIds.add(imgResId);
		}

	}

	private class ModuleMainInfo {
		private String name; // 名称
		private Class<? extends Activity> targetClass;
		private String url;

		public ModuleMainInfo(String name, Class<? extends Activity> targetClass) {
			this.name = name;
			this.targetClass = targetClass;
		}

		public ModuleMainInfo(String name, String url) {
			this.name = name;
			this.url = url;
		}

		public String getName() {
			return name;
		}

		/**
		 * A non-empty url wins, so web modules open in the web view. Otherwise the activity class
		 * is started, and if neither is set nothing happens.
		 */
		public void goActivity() {
			if (url != null && url.length() > 0) {
				UIHelp.showWebViewActivity(MainActivity.this, url, name);
			}else if (targetClass != null){
				goToNext(targetClass);
			}
		}
	}

	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private int oldPosition = 0;

		/**
		 * This method will be invoked when a new page becomes selected.
		 * position: Position index of the new selected page.
		 */
		@Override
		public void onPageSelected(int position) {
			// The modulo by the entry count (13) keeps the index within txtViews.
			int _curIndex = position % moduleTextImgInfo.getImgResIds().size();
			currentItem = _curIndex;

			View currTxtView = txtViews.get(_curIndex);
			// oldPosition starts at 0, so the first selection (home, 4) greys tab 0 and whitens
			// tab 4.
			View olddotTextView = txtViews.get(oldPosition);

			mHorizontalScrollView.smoothScrollTo(mScrollToWidth * _curIndex, 0);

			((TextView) olddotTextView).setTextColor(getResources().getColor(R.color.zyt_gray_999));
			((TextView) currTxtView).setTextColor(getResources().getColor(R.color.white));

			// Remembered so the next selection can grey this tab back.
			oldPosition = _curIndex;
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	}
	
	/**
	 * 按两次返回键退出应用
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				long currentTime = System.currentTimeMillis();
				// For example, a press at t=10000 sets lastClickTime; a second press at 11500
				// (1500 < 2000) exits, but one at 12500 shows the toast again and resets the time.
				if ((currentTime - lastClickTime) < 2000) {
					finish();
					// After finish, the whole process is killed, so no other activity of the app
					// remains.
					android.os.Process.killProcess(android.os.Process.myPid());
					System.exit(0);
				} else {
					lastClickTime = currentTime;
					Toast.makeText(this, "再按一次退出应用", Toast.LENGTH_SHORT).show();
				}
				// Consuming the press keeps the first Back from closing the activity; an exception
				// is swallowed and falls through to the default handling.
				return true;
			} catch (Exception e) {
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		// Only the tool and settings views register this listener; the tool opens a popup and
		// settings opens its activity.
		switch (v.getId()) {
		case R.id.main_tool:
			UIHelp.showPop(this);
			break;
		case R.id.main_set:
			startActivity(new Intent(this,SystemSetActivity.class));
			break;
		default:
			break;
		}
	}

	
}
