/*
 * City picker that loads two JSON lists of city names from raw resources. It gives each name an
 * index letter taken from its pinyin and shows the list sorted by pinyin, with a side letter bar
 * and a filter box. Two buttons switch the source list through loadData, which keeps one list
 * instance and reapplies the current filter. Tapping a row returns the name to the caller under a
 * key chosen by the target type extra, along with the isInternet flag, and finishes.
 */
package com.norreno.zyt.activity.hotel;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.TargetPlaceType;
import com.norreno.zyt.sortfilterlistview.CharacterParser;
import com.norreno.zyt.sortfilterlistview.ClearEditText;
import com.norreno.zyt.sortfilterlistview.PinyinComparator;
import com.norreno.zyt.sortfilterlistview.SideBar;
import com.norreno.zyt.sortfilterlistview.SortAdapter;
import com.norreno.zyt.sortfilterlistview.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ScenicObjtiveSwimActivity extends BaseActivity {
    
	/**
	 * Intent extra key for the caller's target type; it decides whether rows are clickable and
	 * which result key is used.
	 */
	public static final String TARGETPLACETYPE = "targetPlaceType";
	/**
	 * Result extra key that echoes which of the two lists the chosen city came from.
	 */
	public static final String PARAM_INTERNET = "isInternet";
	//按首字母排序ListView
	private ListView sortListView;
	private ClearEditText mClearEditText;
	private Button btnCity,btnInternetCity;
	private boolean isInternet = false;
	
	//汉字转拼音类 
	private CharacterParser characterParser;
	/**
	 * Full sorted list for the current source. After creation it is refilled in place, so it stays
	 * the same object that the adapter was built with.
	 */
	private List<SortModel> SourceDateList;
	//根据拼音来排列ListView里面的数据类
	private PinyinComparator pinyinComparator;
	
	private SideBar sideBar;
	private TextView dialog;
	private SortAdapter adapter;
	private List<String> citysData = null;
	private List<String> internetCitysData = null;
	
	/**
	 * Each button moves the highlight to itself and reloads from its list.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			switch (v.getId()) {
			case R.id.city_btn:
				btnCity.setBackgroundResource(R.drawable.order_bottom_line_red_layer);
				btnInternetCity.setBackgroundResource(R.drawable.order_bottom_line_white_layer);
				loadData(false);
				break;

			case R.id.internet_city_btn:
				btnInternetCity.setBackgroundResource(R.drawable.order_bottom_line_red_layer);
				btnCity.setBackgroundResource(R.drawable.order_bottom_line_white_layer);
				loadData(true);
				break;
			
			default:
				break;
			}
		}
	};

	 @Override
	 protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_scenic_condition_objtive_swim);
		 ((TextView)findViewById(R.id.bar_title_text)).setText("选择城市");
		 findView();
	 }

	 public void findView() {
		 characterParser = CharacterParser.getInstance();
		 pinyinComparator = new PinyinComparator();
		 sideBar = (SideBar)findViewById(R.id.scenic_condition_objtive_swim_sidrbar);
		 dialog = (TextView)findViewById(R.id.scenic_condition_objtive_swim_dialog);
		 sideBar.setTextView(dialog);
		 btnCity = (Button)findViewById(R.id.city_btn);
		 btnInternetCity = (Button)findViewById(R.id.internet_city_btn);
		 btnCity.setOnClickListener(onClickListener);
		 btnInternetCity.setOnClickListener(onClickListener);

		 //设置右侧触摸监听
		 sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			 @Override
			 public void onTouchingLetterChanged(String s) {
				 //该字母首次出现的位置
				 int position = adapter.getPositionForSection(s.charAt(0));
				 // getPositionForSection gives -1 when no entry has that letter, and the list then
				 // stays where it is.
				 if(position != -1) {
					 sortListView.setSelection(position);
				 }
			 }
		 });
		 sortListView = (ListView)findViewById(R.id.country_lvcountry);
		 // getExtras() must not be null here. The item click listener is installed only when a
		 // target type is passed, and only after sortListView has been looked up.
		 Integer targetPlaceType = (Integer) getIntent().getExtras().get(TARGETPLACETYPE);
		 if(targetPlaceType != null) {
			 startOtherActivity(targetPlaceType);
		 }
		 // Both lists must be parsed before loadData(false) reads citysData.
		 citysData = JSON.parseArray(getRawResourceContentString(R.raw.city_data), String.class);
		 internetCitysData = JSON.parseArray(getRawResourceContentString(R.raw.city_data_internet), String.class);
		 // Runs before mClearEditText is assigned, which works because the first, initialising
		 // call never reads the filter box.
		 loadData(false);
		 mClearEditText = (ClearEditText)findViewById(R.id.filter_edit);
		 mClearEditText.addTextChangedListener(new TextWatcher() {
			 
			 @Override
			 public void onTextChanged(CharSequence s, int start, int before, int count) {
				 filterData(s.toString());  
			 }

			 @Override
			 public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			 @Override
			 public void afterTextChanged(Editable s) {}
		 });
	 }
    
    private void loadData(boolean isInternet) {
    	this.isInternet = isInternet;
    	// True only on the first call, when SourceDateList has not been created yet.
    	boolean isInit = SourceDateList == null ? true : false;
    	List<String> data = isInternet ? internetCitysData : citysData;
    	if(isInit) {
    		SourceDateList = filledData(data);
    	} else {
    		SourceDateList.clear();
    		SourceDateList.addAll(filledData(data));
    	}
    	 //根据拼音进行排序
    	Collections.sort(SourceDateList, pinyinComparator);
    	if(isInit) {
    		 adapter = new SortAdapter(this, SourceDateList);
    		 sortListView.setAdapter(adapter);
    	} else {
    		// After switching lists, the current filter text is applied again, so the visible rows
    		// match the box.
    		filterData(mClearEditText.getText().toString());
    	}
    }
    
    /**
	 * 为ListView填充数据
	 */
    @SuppressLint("DefaultLocale")
	private List<SortModel> filledData(List<String> date) {
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for(int i = 0; i < date.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(date.get(i));
			//汉字转换成拼音
			String pinyin = characterParser.getSelling(date.get(i));
			// Uppercase first character of the pinyin (assumed non-empty). Anything outside A-Z is
			// grouped under "#".
			String sortString = pinyin.substring(0, 1).toUpperCase();
			
			//正则表达式，判断首字母是否是英文字母
			boolean result = sortString.matches("[A-Z]");
			  if(result){
			   sortModel.setSortLetters(sortString.toUpperCase());
			  }else{
			   sortModel.setSortLetters("#");}
			mSortList.add(sortModel);
		}
		 return mSortList;
	}
    /**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		// An empty filter shows the source list itself. Otherwise a row matches if the filter
		// occurs anywhere in the name or starts its pinyin, both compared case-sensitively.
		if(TextUtils.isEmpty(filterStr)) {
			filterDateList = SourceDateList;
		}else {
			filterDateList.clear();
			for(SortModel sortModel : SourceDateList){
				String name = sortModel.getName();
				if(name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
					filterDateList.add(sortModel);
				}
			}
		}
		// When the filter is empty this re-sorts SourceDateList itself.
		Collections.sort(filterDateList, pinyinComparator);
		adapter.updateListView(filterDateList);
	}
	
	private void startOtherActivity(final int targetPlaceType) {
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The three type checks are independent. The scene and hotel types both return
				// "cityName". Any other type finishes without setting a result.
				if (targetPlaceType == TargetPlaceType.TARGETPLACESCENE.getId()) 
				{
					Intent intent = new Intent();
					intent.putExtra("cityName", ((SortModel) adapter.getItem(position)).getName());
					intent.putExtra(PARAM_INTERNET, isInternet);
					setResult(RESULT_OK, intent);
				}
				if (targetPlaceType == TargetPlaceType.HOTEL.getId()) {
					Intent intent = new Intent();
					intent.putExtra("cityName", ((SortModel) adapter.getItem(position)).getName());
					intent.putExtra(PARAM_INTERNET, isInternet);
					setResult(RESULT_OK, intent);
				}
				
				if (targetPlaceType == TargetPlaceType.AIR_SPECIAL.getId()) {
					// For this type the result key is itself read from the "sendCity" extra.
					String paramName = getBundleExtrasString("sendCity");
					Intent intent = new Intent();
					intent.putExtra(paramName, ((SortModel) adapter.getItem(position)).getName());
					intent.putExtra(PARAM_INTERNET, isInternet);
					setResult(RESULT_OK, intent);
				}
				// The picker closes after every tap, whether or not a result was set.
				finish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// Back still reports RESULT_OK, but only with "noResult" and no city name, so callers must
		// check the extras rather than the result code.
		Intent intent = new Intent();
		intent.putExtra("noResult", true);
		setResult(RESULT_OK, intent);
		super.onBackPressed();
	}
}
