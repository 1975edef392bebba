/*
 * Hotel search screen that queries a shared hotel data model for a city, a stay period and a
 * keyword, then shows the matches nearest-first. onCreate reads the keyword extra "smsg", then
 * initView wires the views and fills in today as check-in and tomorrow as check-out. It registers
 * the model's UpdateListener before the first query for a fixed city, and every later reload
 * arrives through that same listener. Keyboard search, the date pickers and a city chosen in
 * ScenicObjtiveSwimActivity all change the shared comeDate, endDate, smsg and location text that
 * loadData reads.
 */
package com.norreno.zyt.activity.hotel;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.TargetPlaceType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.HotelListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.HotelWithBLOBs;
import com.norreno.zyt.ui.adapter.HotelAdapter;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class HotelSearchActivity extends BaseActivity implements View.OnClickListener {

	private TextView comeView, endView, dayView, locationView;
	private EditText searchView;
	private ListView searchListView;
	private HotelAdapter adapter;
	private Calendar calendar;
	private String comeDate, endDate;
	private List<HotelWithBLOBs> mData = new ArrayList<HotelWithBLOBs>();
	/**
	 * Obtained from DataModelFactory and cast, so the factory must return a HotelListDataModel for
	 * this class key.
	 */
	private HotelListDataModel hotelListDataModel = (HotelListDataModel) DataModelFactory.getFactory(HotelListDataModel.class);
	/**
	 * Neither paging field is changed in this class, so every request asks for page 1 with 10
	 * rows.
	 */
	private int pageNumber = 1;
	private int pageSize = 10;
	/**
	 * Search keyword sent with each request: starts as the launching intent's extra and is
	 * replaced whenever a non-empty keyboard search is made.
	 */
	private String smsg;
	private LinearLayout topLayout, noDataLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hotelsearch);
		
		calendar = Calendar.getInstance();
		smsg = getIntent().getStringExtra("smsg");

		initView();
	}

	private void initView() {
		
		((TextView)findViewById(R.id.bar_title_text)).setText("酒店搜索");
		searchListView = (ListView) findViewById(R.id.search_listview);

		searchView = (EditText) findViewById(R.id.search_view);
		comeView = (TextView) findViewById(R.id.search_come_two);
		endView = (TextView) findViewById(R.id.search_end_two);
		dayView = (TextView) findViewById(R.id.search_day);
		locationView = (TextView) findViewById(R.id.search_location);
		topLayout = (LinearLayout) findViewById(R.id.search_top_layout);
		noDataLayout = (LinearLayout) findViewById(R.id.hs_nodata_layout);

		// Calendar.MONTH is zero-based, hence the +1; the split keeps only the text before the
		// first tab of getNowDate's result.
		comeDate = StringUtil.getNowDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE)).split("	")[0];
		endDate = StringUtil.getNowDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE) + 1).split("	")[0];

		comeView.setText(Html.fromHtml(comeDate + "	<font color='#999999'>入住</font>"));
		endView.setText(Html.fromHtml(endDate + "	<font color='#999999'>离开</font>"));
		dayView.setText(Html.fromHtml("逗留：<br><font color='#900000'>1天</font>"));

		locationView.setOnClickListener(this);
		comeView.setOnClickListener(this);
		endView.setOnClickListener(this);
		adapter = new HotelAdapter(this, mData);
		searchListView.setAdapter(adapter);

		// Only the IME search action is handled. Empty input shows a toast and returns true to
		// consume the event. Otherwise the text becomes the new keyword and a reload uses the city
		// currently shown in locationView.
		searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean flag = false;
				switch (actionId) {

				case EditorInfo.IME_ACTION_SEARCH:
					if(TextUtils.isEmpty(searchView.getText().toString())) {
						UIHelp.toastMessage("请输入搜索名称");
						flag = true;
						break;
					}
					smsg = searchView.getText().toString();
					loadData(comeDate, endDate, locationView.getText().toString());
					break;

				default:
					break;
				}
				return flag;
			}
		});
		
		// The progress dialog is shown only before the initial load; later reloads reuse this
		// listener, which just dismisses the same dialog again.
		final ProgressDialog dialog = UIHelp.showDialog(this);
		dialog.show();
		
		// Must be registered before the loadData call at the end of initView so the first answer
		// has a receiver.
		hotelListDataModel.setUpdateListener(new UpdateListener<List<HotelWithBLOBs>>() {

			@Override
			public void update(List<HotelWithBLOBs> data, Integer pageCount) {
				
				dialog.dismiss();
				// Each answer replaces the list; an empty one shows the no-data layout.
				topLayout.setVisibility(View.GONE);
				noDataLayout.setVisibility(data.size()==0 ? View.VISIBLE : View.GONE);
				mData.clear();
				mData.addAll(data);
				reSort();
				adapter.update(mData);
			}

			@Override
			public void error(Exception er) {
				
				dialog.dismiss();
				// On failure the list is emptied and the no-data layout shown, while topLayout
				// keeps its current visibility.
				noDataLayout.setVisibility(View.VISIBLE);
				mData.clear();
				adapter.update(mData);
			}
		});
		// The first query uses a literal city name, not the text of locationView.
		loadData(comeDate, endDate, "广州");
	}

	private void loadData(String comeDate, String endDate, String cityName) {
		// The date pickers store the full getNowDate string in comeDate/endDate, so each date is
		// cut at its first tab again here before being sent.
		hotelListDataModel.loadData(cityName, comeDate.split("	")[0], endDate.split("	")[0], smsg, pageNumber, pageSize);
	}

	/**
	 * mData.toArray fills sortedData in place because the array has exactly mData.size() slots, so
	 * sorting the returned array sorts sortedData. mData is then refilled in that order, and the
	 * adapter receives the reordered list.
	 */
	private void reSort() {
		HotelWithBLOBs[] sortedData = new HotelWithBLOBs[mData.size()];
		Arrays.sort(mData.toArray(sortedData), new Comparator<HotelWithBLOBs>() {

			@Override
			public int compare(HotelWithBLOBs lhs, HotelWithBLOBs rhs) {

				// Coordinates that fail to parse become 0.0 before being passed to getDistanceNum.
				double lsh_pos = getDistanceNum(StringUtil.parseDouble(lhs.getLatitudeBd(), 0.0), StringUtil.parseDouble(lhs.getLongitudeBd(), 0.0)),
						rhs_pos = getDistanceNum(StringUtil.parseDouble(rhs.getLatitudeBd(), 0.0), StringUtil.parseDouble(rhs.getLongitudeBd(), 0.0));

				// Ascending order by distance: values 2.5 and 1.0 give 1, so the farther hotel
				// goes after the nearer one.
				return (lsh_pos - rhs_pos) > 0 ? 1 : ((lsh_pos == rhs_pos) ? 0 : -1);
			}
		});
		mData.clear();
		mData.addAll(Arrays.asList(sortedData));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_location:
			// The HOTEL type makes the picker return the chosen name under "cityName", which
			// onActivityResult reads.
			Intent intent = new Intent(this, ScenicObjtiveSwimActivity.class);
			intent.putExtra(ScenicObjtiveSwimActivity.TARGETPLACETYPE, TargetPlaceType.HOTEL.getId()); // 这里判断跳转的页面
			startActivityForResult(intent, 0);
			break;
		case R.id.search_come_two:
			// The check-in picker always opens on the date captured in onCreate, not on the date
			// shown in comeView.
			int year = calendar.get(Calendar.YEAR);
			int monthOfYear = calendar.get(Calendar.MONTH);
			int dayOfMonth = calendar.get(Calendar.DATE);
			DatePickerDialog datePickerDialog = new DatePickerDialog(HotelSearchActivity.this, R.style.YearDialog, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
							
							final int MAX = 2016;
							final int MIN = 2016;
							
							//在此处限制年份的范围，超出范围时设置为边界年份
							if( year>MAX ){
							    view.updateDate(MAX, monthOfYear, dayOfMonth);
							}else if( year<MIN ){
								view.updateDate(MIN, monthOfYear, dayOfMonth);
							}
							// A date earlier than the onCreate date is refused: the picker is
							// reset and nothing is stored. An accepted date sets check-in, sets
							// check-out to the next day and resets the stay to 1 day.
							if(StringUtil.getTime(calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) +"-"+ calendar.get(Calendar.DATE)) > 
							StringUtil.getTime(year + "-" + (monthOfYear+1) + "-" + dayOfMonth)) {
								view.updateDate(MAX, monthOfYear, dayOfMonth);
							}
							else {
							comeView.setText(comeDate = StringUtil.getNowDate(year, monthOfYear + 1, dayOfMonth));
							endView.setText(endDate = StringUtil.getNowDate(year, monthOfYear + 1, dayOfMonth + 1));
							dayView.setText(Html.fromHtml("逗留：<br><font color='#900000'>1天</font>")); }
						}
					}, year, monthOfYear, dayOfMonth);
			datePickerDialog.show();
			break;
		case R.id.search_end_two:
			// The end picker opens on the date shown in endView, parsed as year-month-day from the
			// text before its first tab. The month is reduced by one when passed to the dialog.
			String str = endView.getText().toString().split("	")[0];
			String[] split = str.split("-");
			int year1 = Integer.parseInt(split[0]);
			int monthOfYear1 = Integer.parseInt(split[1]);
			int dayOfMonth1 = Integer.parseInt(split[2]);
			new DatePickerDialog(HotelSearchActivity.this, R.style.YearDialog, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						
						final int MAX = 2016;
						final int MIN = 2016;
						
						//在此处限制年份的范围，超出范围时设置为边界年份
						if( year>MAX ){
						    view.updateDate(MAX, monthOfYear, dayOfMonth);
						}else if( year<MIN ){
							view.updateDate(MIN, monthOfYear, dayOfMonth);
						}
						// Check-out must be at least one day after check-in. With check-in
						// 2016-05-01, choosing 05-01 is refused and 05-02 is accepted.
						if (StringUtil.getTime(comeView.getText().toString().split("	")[0])+ 1000 * 60* 60 * 24 //86400000 == 24*60*60*1000
								> StringUtil.getTime(year+ "-" + (monthOfYear + 1)+ "-" + dayOfMonth)) {
							view.updateDate(MAX, monthOfYear, dayOfMonth);
						}
						else {
						endView.setText(endDate = StringUtil.getNowDate(year, monthOfYear + 1, dayOfMonth));
						Date come = StringUtil.getDate(comeView.getText().toString().split("	")[0], "yyyy-MM-dd");
						Date end = StringUtil.getDate(endView.getText().toString().split("	")[0], "yyyy-MM-dd");
						// The stay length is recomputed from the two displayed dates, so it can
						// exceed the 1 day set by the check-in picker.
						dayView.setText(Html.fromHtml("逗留：<br><font color='#900000'>"+ StringUtil.getIntervalDays(come, end)+ "天</font>")); }
				    }
			}, year1, monthOfYear1 - 1, dayOfMonth1).show();
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The city picker's back press returns RESULT_OK without "cityName", so the emptiness
		// check ignores it.
		if (data != null && data.getExtras() != null) {
			String cityName = data.getExtras().getString("cityName");
			if(resultCode == RESULT_OK && StringUtil.isNotEmpty(cityName)) {
				locationView.setText(cityName);
				// Reloads with the current keyword and dates for the newly chosen city.
				loadData(comeDate, endDate, cityName);
			}
		}
	}
}
