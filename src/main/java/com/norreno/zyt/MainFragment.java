/*
 * Builds the home screen: a ViewPager of module pages, a scrollable strip of text tabs that
 * selects those pages, and click handlers that open either a web page or an activity for each
 * module. onActivityCreated creates the helpers and the adapter, then initView finds the views,
 * init fills the module tables, createModuleViewInfo turns them into pager pages and tabs, and
 * finally the pager opens on the home page. Pager pages, tabs and moduleTextImgInfo share one
 * index order. lsModuleData skips the home page, so from the shopping module onward its indexes
 * are one lower. The host activity must be a MainFragmentActivity, because onAttach casts it.
 */
package com.norreno.zyt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.ScheduleActivity;
import com.norreno.zyt.activity.SystemSetTwoActivity;
import com.norreno.zyt.activity.application.ApplicationActivity;
import com.norreno.zyt.activity.hotel.HotelActivity;
import com.norreno.zyt.activity.shopping.ShoppingActivity;
import com.norreno.zyt.activity.strategy.StrategyActivity;
import com.norreno.zyt.activity.traffic.TrafficTwoActivity;
import com.norreno.zyt.activity.travel.TravelActivity;
import com.norreno.zyt.activity.user.UserCenterBeforeActivity1;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.SceneWeatherInfoDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Weather;
import com.norreno.zyt.ui.adapter.CustomViewPagerAdapter;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.HttpClientUtil;
import com.norreno.zyt.utils.StringUtil;
import com.norreno.zyt.view.CircleMenuLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainFragment extends Fragment implements View.OnClickListener {

	public HttpClientUtil httpClientUtil;

	/**
	 * Used by onClick to check, on every tap, whether a user is stored.
	 */
	public DBUtil mDbUtil;

	/**
	 * The adapter is created in onActivityCreated (it needs the activity), so the pages added later in
	 * createModuleViewInfo all go into this one instance.
	 */
	private CustomViewPagerAdapter mCustomViewPagerAdapter;
	
	private ViewPager mViewPager;
	
	private HorizontalScrollView mHorizontalScrollView;
	
	/**
	 * Sits inside mHorizontalScrollView and receives one TextView per module name.
	 */
	private LinearLayout mLinearLayout;
	
	/**
	 * Names and resource ids in pager order: 13 entries, with the home layout at index 4.
	 */
	private ModuleTextImgInfo moduleTextImgInfo = new ModuleTextImgInfo();
	
	/**
	 * Tap targets for the 12 image modules, in pager order but without the home page.
	 */
	private List<ModuleMainInfo> lsModuleData = new ArrayList<ModuleMainInfo>(); 
	
	/**
	 * Tab views in the same order as the pages, so a tab's list index is its page index.
	 */
	private List<View> txtViews = new ArrayList<View>();
	
	public int currentItem = 0;
	
	/**
	 * Pixel width of one tab step, used to scroll the strip to a given tab.
	 */
	private int mScrollToWidth = 0;
	
	/**
	 * Pager index of the home page, computed in init (4 with the current list).
	 */
	private int mInitItem = 0;
	
	private CmlUser mObjCmlUser;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is not attached here. Its children are found later through
		// getActivity().findViewById, which works once the fragment's view is in the activity's
		// hierarchy.
		return inflater.inflate(R.layout.activity_main, container, false);
	}
	
	

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		httpClientUtil = HttpClientUtil.getNewInstance();
		mDbUtil = DBUtil.getInstance(getActivity());
		// Must exist before initView, because createModuleViewInfo adds every page into this
		// instance.
		mCustomViewPagerAdapter = new CustomViewPagerAdapter(getActivity());
		mObjCmlUser = mDbUtil.getCmlUserFrist();
		initView();
	}
	
	private TextView mainTimeView;
	
	private void initView(){
		Calendar cal=Calendar.getInstance();
		mainTimeView = (TextView) getActivity().findViewById(
				R.id.main_time);
		String strDate = StringUtil.getNowDate(cal.get(Calendar.YEAR),cal.get(Calendar.MONTH)+1, cal.get(Calendar.DAY_OF_MONTH));
		// Requires the formatted date to contain a double-tab separator and keeps the part after
		// it. Without one, index 1 is out of bounds.
		strDate  = strDate.split("\t\t")[1];
		// Shows that part, then a line break, then the day of the month in dark gray.
		mainTimeView.setText(Html.fromHtml(strDate+"<br><font color='#333333'>"+cal.get(Calendar.DAY_OF_MONTH)+"</font>"));
		mainTimeView.setOnClickListener(this);
		
		getActivity().findViewById(R.id.main_tool).setOnClickListener(this);
		getActivity().findViewById(R.id.main_set).setOnClickListener(this);
		mViewPager = (ViewPager) getActivity().findViewById(R.id.main_viewpager);
		mViewPager.setOffscreenPageLimit(1);//设置缓存页面，这样就不会每次滑到页面都要加载
		mHorizontalScrollView = (HorizontalScrollView) getActivity().findViewById(R.id.hor_rel_scrollview);
		mLinearLayout = (LinearLayout) getActivity().findViewById(R.id.hor_rel_linelayout);
		mScrollToWidth = (int) getResources().getDimension(R.dimen.main_hor_scroll_x);
		
		// Pages are added before setAdapter so the adapter already holds all 13 pages when the
		// pager first reads its count.
		init();
		
		mViewPager.setAdapter(mCustomViewPagerAdapter);
		mViewPager.setOnPageChangeListener(new MyPageChangeListener());	
		
		// Runs after setAdapter, because setCurrentItem needs an adapter to pick a page.
		posInitItem();
	}
	
	/**
	 * The order of the add calls fixes the page order, the tab order and the index mapping used by
	 * clickListener.
	 */
	private void init(){
		moduleTextImgInfo.add("食", R.drawable.homepage_food);
		moduleTextImgInfo.add("住", R.drawable.homepage_hotel);
		moduleTextImgInfo.add("行", R.drawable.homepage_traffic);
		moduleTextImgInfo.add("游", R.drawable.homepage_scene);
		
		moduleTextImgInfo.add("首页", R.layout.layout_main);
		// The home layout is the fifth entry added, so this is 5 - 1 = 4.
		mInitItem = moduleTextImgInfo.getImgResIds().size()-1;
		
		moduleTextImgInfo.add("购", R.drawable.homepage_shopping);
		moduleTextImgInfo.add("医", R.drawable.homepage_yi_banner);
		moduleTextImgInfo.add("学", R.drawable.homepage_xue_banner);
		
		moduleTextImgInfo.add("娱", R.drawable.homepage_relaxation);
		moduleTextImgInfo.add("资讯", R.drawable.homepage_news);
		moduleTextImgInfo.add("攻略", R.drawable.homepage_strategy);
		moduleTextImgInfo.add("百科", R.drawable.homepage_service);
		moduleTextImgInfo.add("应用", R.drawable.homepage_apply);
		
		// No entry is added for the home page. Entries up to 游 share the pager index, and later
		// ones are one lower.
		lsModuleData.add(new ModuleMainInfo("食", "http://m.travel-guide.example/gzly/cate"));
		lsModuleData.add(new ModuleMainInfo("住", HotelActivity.class));
		lsModuleData.add(new ModuleMainInfo("行", TrafficTwoActivity.class));
		
		
		lsModuleData.add(new ModuleMainInfo("游", TravelActivity.class));
		lsModuleData.add(new ModuleMainInfo("购", ShoppingActivity.class));
		lsModuleData.add(new ModuleMainInfo("医", "http://m.travel-guide.example/gzly/doctor"));
		lsModuleData.add(new ModuleMainInfo("学", "http://m.travel-guide.example/gzly/study"));
		
		lsModuleData.add(new ModuleMainInfo("娱", "http://m.travel-guide.example/gzly/entertainment"));
		lsModuleData.add(new ModuleMainInfo("资讯", "http://m.travel-guide.example/gzly/information"));
		
		lsModuleData.add(new ModuleMainInfo("攻略", StrategyActivity.class));
		lsModuleData.add(new ModuleMainInfo("百科", "http://m.travel-guide.example/gzly/encyclopedia"));
		lsModuleData.add(new ModuleMainInfo("应用", ApplicationActivity.class));
		
		createModuleViewInfo();
	}
	
	public void setViewPagerItem(){
		LogUtils.e("setViewPagerItem............"+mViewPager);
		// Hard-coded 4 is the home page index (same as mInitItem). false jumps without animation.
		mViewPager.setCurrentItem(4, false);
	}
	
	private void posInitItem(){
		
		currentItem = mInitItem;
		
		mViewPager.setCurrentItem(mInitItem);
		
		LogUtils.e("posInitItem............"+mInitItem);
		
		// Delayed by 50 ms so the tabs added just before have been laid out and give the strip a
		// scroll range. For example, the home tab scrolls to 4 * mScrollToWidth.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				mHorizontalScrollView.smoothScrollTo(mInitItem*mScrollToWidth, 0);
			}
		}, 50);
	}
	
	
	
	private void createModuleViewInfo(){
		for(int i=0;i<moduleTextImgInfo.getImgResIds().size();i++){
			// The home entry holds a layout id rather than a drawable, and is inflated as a full
			// page by loadView.
			if(R.layout.layout_main == moduleTextImgInfo.getImgResIds().get(i)){
				loadView(moduleTextImgInfo.getImgResIds().get(i));
			}else{
				ImageView imageView = new ImageView(getActivity());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP); 
				// Stores the drawable id under a view tag key so clickListener can find which
				// module this page belongs to.
				imageView.setTag(R.drawable.ic_launcher, moduleTextImgInfo.getImgResIds().get(i));
				imageView.setOnClickListener(clickListener);
				
				mCustomViewPagerAdapter.addPageView(imageView);
			}
			
		}
		
		int width = (int) getResources().getDimension(R.dimen.main_module_text_width);
		// One LayoutParams instance is shared by every tab, giving all tabs the same fixed width.
		ViewGroup.LayoutParams _params = new ViewGroup.LayoutParams(width,ViewGroup.LayoutParams.WRAP_CONTENT);
		
		for(int i=0;i<moduleTextImgInfo.getLsNames().size();i++){
			TextView _txtView = new TextView(getActivity());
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
	
	private CircleMenuLayout mCircleMenuLayout;
	// 总体布局
	private void loadView(int nlayout){
		// Inflated with no parent and then handed to the adapter as the home page.
		View parent = LayoutInflater.from(getActivity()).inflate(nlayout, null);
		mCircleMenuLayout = (CircleMenuLayout) parent.findViewById(R.id.main_menulayout);
		
		// The two arrays must have equal length and follow the same order as the cases in the
		// switch below.
		mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);
		mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {
			@Override
			public void itemClick(View view,int pos) {
				// pos follows the order of mItemTexts: 0 is 食 through 11, which is 应用.
				switch (pos) {
				case 0:
					UIHelp.showWebViewActivity(getActivity(), "http://m.travel-guide.example/gzly/cate","食");
					break;

				case 1: // 住
					goToNext(HotelActivity.class);
					break;
				case 2: // 行
					goToNext(TrafficTwoActivity.class);
					break;
				case 3:// 游
					goToNext(TravelActivity.class);
					break;

				case 4:
					goToNext(ShoppingActivity.class);
					break;
				
				case 5:
					UIHelp.showWebViewActivity(getActivity(), "http://m.travel-guide.example/gzly/doctor","医");
					break;
				case 6:
					UIHelp.showWebViewActivity(getActivity(), "http://m.travel-guide.example/gzly/study","学");
					break;
				case 7:
					UIHelp.showWebViewActivity(getActivity(), "http://m.travel-guide.example/gzly/entertainment","娱");
					break;
				case 8:
					UIHelp.showWebViewActivity(getActivity(), "http://m.travel-guide.example/gzly/information","资讯");
					break;
				case 9:
					goToNext(StrategyActivity.class);
					break;
				case 10:
					UIHelp.showWebViewActivity(getActivity(), "http://m.travel-guide.example/gzly/encyclopedia","百科");
					break;
				case 11://应用
					goToNext(ApplicationActivity.class);
					break;
				default:
					break;
				}
			}

			@Override
			public void itemCenterClick(View view) {
				// Simulates a tap on the third child of the host's radio group. It relies on
				// mainActivity having been set in onAttach.
				mainActivity.groupView.getChildAt(2).performClick();
			}
		});
		
		// Loads weather for a fixed id and fills the location, date and temperature views of this
		// page when data arrives. Errors are ignored, so the views keep their layout text.
		sceneWeatherInfoDataModel.setUpdateListener(new UpdateListener<Weather>() {

			@Override
			public void update(Weather data, Integer pageCount) {
				((TextView)parent.findViewById(R.id.main_location)).setText(data.getCity());
				((TextView)parent.findViewById(R.id.main_date)).setText(data.getWeakDay()+"\t"+StringUtil.getMonthDay(data.getDate()));
				((TextView)parent.findViewById(R.id.main_weather)).setText(data.getTemperature());
			}

			@Override
			public void error(Exception er) {
			}
		    
		}).loadData("212150754797");
		
		// Added at the loop's current position, which makes it page 4.
		mCustomViewPagerAdapter.addPageView(parent);
	}

	private MainFragmentActivity mainActivity;
    
	@Override
    public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that is not a MainFragmentActivity throws ClassCastException here.
		mainActivity = (MainFragmentActivity)activity;
    }
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.main_time:
				// No stored user leads to the login screen, otherwise to the schedule.
				if(mDbUtil.getCmlUserFrist()==null){
					startActivity(new Intent(getActivity(),LoginIndexActivity.class));
				}else{
					startActivity(new Intent(getActivity(),ScheduleActivity.class));
				}
				break;
			case R.id.main_tool:
				UIHelp.showPop(getActivity());
				break;
			case R.id.main_set:
				startActivity(new Intent(getActivity(),SystemSetTwoActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * Two parallel lists kept at equal length, because add is the only writer. The getters return
	 * the live lists.
	 */
	private class ModuleTextImgInfo{
		
		private List<String> lsNames = new ArrayList<String>();//模板名称
		
		private List<Integer> imgResIds = new ArrayList<Integer>();//模板ImgRes id
		
		public List<String> getLsNames() {
			return lsNames;
		}
		public List<Integer> getImgResIds() {
			return imgResIds;
		}
		
		public void add(String name,Integer imgResId){
			lsNames.add(name);
			imgResIds.add(imgResId);
		}
		
	}
	
	/**
	 * Holds either a URL or an activity class, set by whichever constructor is used.
	 */
	private class ModuleMainInfo{
		
		private String name;
		
		private String url;
		
		private Class<? extends Activity> targetClass;
		
		public ModuleMainInfo(String _name,Class<? extends Activity> _targetClass){
			this.name = _name;
			this.targetClass = _targetClass;
		}
		
		public ModuleMainInfo(String _name,String _url){
			this.name = _name;
			this.url = _url;
		}

		public String getName() {
			return name;
		}
		
		public void goActivity(){
			// A non-empty URL takes precedence. If neither a URL nor a class is set, the tap does
			// nothing.
			if((url!=null)&&(url.length()>0)){
				UIHelp.showWebViewActivity(getActivity(), url,name);
			}else if(targetClass!=null){
				goToNext(targetClass);
			}
		}
	}
	
	/**
	 * Only logs the selected page. Selecting a page does not scroll or recolor the tab strip.
	 */
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		private int oldPosition = 0;

		/**
		 * This method will be invoked when a new page becomes selected.
		 * position: Position index of the new selected page.
		 */
		public void onPageSelected(int position) {
			LogUtils.e(position+"====");
		}

		/**
		 * This method will be invoked when the current page is scrolled, either as part of a programmatically initiated
		 * smooth scroll or a user initiated touch scroll. Parameters: position:  Position index of the first page
		 * currently being displayed. Page position+1 will be visible if positionOffset is nonzero. positionOffset: Value
		 * from [0, 1) indicating the offset from the page at position. positionOffsetPixels: Value in pixels indicating
		 * the offset from position.
		 */
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Called when the scroll state changes. Useful for discovering when the user begins dragging, when the pager is
		 * automatically settling to the current page, or when it is fully stopped/idle. state:   The new scroll
		 * state.
		 */
		public void onPageScrollStateChanged(int state) {

		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// The tag holds the drawable id set in createModuleViewInfo. It is matched against the
			// list, so if two pages shared a drawable, the first match would win.
			Integer drId = (Integer)v.getTag(R.drawable.ic_launcher);
			
			// the home page sits at index 4 of the pager but has no module entry
			for(int i=0;i<moduleTextImgInfo.getImgResIds().size();i++){
				if(drId.intValue()==moduleTextImgInfo.getImgResIds().get(i).intValue()){
					// i is never 4, because the home page has no such listener. For example, 购 at
					// pager index 5 maps to lsModuleData index 4, and 应用 at 12 maps to 11.
					lsModuleData.get(i<5?i:(i-1)).goActivity();
					break;
				}
			}
		}
		
	};
	
	private View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			// indexOf compares views by identity, and tab i selects page i because both were built
			// from the same list.
			int index = txtViews.indexOf(v);
			
			mViewPager.setCurrentItem(index);
			
		}
		
	};
	/**
	 * Obtained during field initialization, before onActivityCreated, so it is ready when loadView
	 * registers its listener.
	 */
	private SceneWeatherInfoDataModel sceneWeatherInfoDataModel = (SceneWeatherInfoDataModel) DataModelFactory.getFactory(SceneWeatherInfoDataModel.class);
	
	
	/**
	 * Starts c unless its simple name equals this class's simple name, or this class's simple name
	 * equals that of UserCenterBeforeActivity1.
	 */
	public void goToNext(Class<? extends Activity> c) {
		if (this.getClass().getSimpleName().equals(c.getSimpleName())
				|| this.getClass().getSimpleName().equals(UserCenterBeforeActivity1.class.getSimpleName())) {
			return;
		}
		Intent intent = new Intent(getActivity(), c);
		startActivity(intent);
	}
	
	/**
	 * The 12 entries of each array are index-aligned with each other and with the itemClick switch
	 * in loadView.
	 */
	private String[] mItemTexts = new String[] { "食", "住", "行", "游", "购",
			"医", "学", "娱", "资讯","攻略","百科","应用" };
	private int[] mItemImgs = new int[] { R.drawable.food, R.drawable.zhu,//住宿
			R.drawable.xing, R.drawable.you, R.drawable.gou,//购物
			R.drawable.yi, R.drawable.xue, R.drawable.yu, 
			R.drawable.zixun, R.drawable.gonglue, R.drawable.baike, R.drawable.yingyong };
	
}
