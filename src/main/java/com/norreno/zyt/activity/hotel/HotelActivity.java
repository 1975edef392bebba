/*
 * Shows a hotel list whose header holds check-in and check-out date pickers and a hotel-name
 * search, and loads hotels page by page from HotelListDataModel. onCreate builds the views,
 * registers one UpdateListener and asks for page 1. Each successful response is appended to mData,
 * the whole list is re-sorted by the value getDistanceNum gives for each hotel's coordinates, and
 * the adapter is refreshed. Scrolling to the bottom while idle asks for the next page after a
 * delay, until the page count the model reported is passed. Both pickers share comeDate and
 * endDate, and the check-out picker parses endDate as year-month-day text.
 */
package com.norreno.zyt.activity.hotel;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.application.LocationApplication;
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
import java.util.List;

public class HotelActivity extends BaseActivity implements View.OnClickListener{
	
	private ListView hotelListView;
	private HotelAdapter adapter;
	private View footer;
	// 酒店列表数据
	private List<HotelWithBLOBs> mData = new ArrayList<HotelWithBLOBs>();
	/**
	 * Cast from the factory lookup keyed by class; its listener is set again by loadData before
	 * every request.
	 */
	private HotelListDataModel hotelListDataModel = (HotelListDataModel) DataModelFactory.getFactory(HotelListDataModel.class);
	/**
	 * Last page requested, starting at 1; raised by loadDataMore and lowered again by the error
	 * callback.
	 */
	private int page = 1;
	/**
	 * Total pages from the last successful update; it stays 0 until then, so loadDataMore stops at
	 * once if it runs before the first response.
	 */
	private int m_pageCount = 0;
	private TextView comeView,endView;//入住日期和退房日期
	private Calendar calendar;//当前时间
	private String comeDate,endDate;//记录日期
	private EditText searchMsgView;
	// 搜索页共用同一个数据模型并换掉监听，所以每次加载前重新设置
	private UpdateListener<List<HotelWithBLOBs>> updateListener;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_hotel);
		LocationApplication.getInstance().addActivity(this);
		// Captured once at creation; the date checks compare against this moment, not the time of
		// picking.
		calendar = Calendar.getInstance();//获取当前时间
		initView();
	}
	
	/** 初始化view */
	private void initView() {
		//标题
		((TextView)findViewById(R.id.bar_title_text)).setText("住");
		findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
		findViewById(R.id.bar_right_image).setOnClickListener(this);
		
		hotelListView = (ListView) findViewById(R.id.hotel_listview);
		//头
		View inflate = View.inflate(this, R.layout.header_hotel_four,null);
		comeView = (TextView) inflate.findViewById(R.id.hotel_come);
		endView = (TextView) inflate.findViewById(R.id.hotel_end);
		searchMsgView = (EditText) inflate.findViewById(R.id.hotel_searchmsg);
		
		comeView.setOnClickListener(this);
		endView.setOnClickListener(this);
		inflate.findViewById(R.id.hotel_search_btn).setOnClickListener(this);
		//当前位置
		if (getLocationClient().getLastKnownLocation()!=null) {
			((TextView)inflate.findViewById(R.id.hotel_my_location)).setText(getLocationClient().getLastKnownLocation().getAddrStr());
		}
		//日期转完成文字
		comeDate = StringUtil.getNowDate(calendar.get(Calendar.YEAR),(calendar.get(Calendar.MONTH)+1) , (calendar.get(Calendar.DAY_OF_MONTH))).split("\t")[0];
		// Only the part of getNowDate's text before the first tab is kept; the next day is asked
		// for by passing day+1, and any month-end rollover is left to getNowDate.
		endDate = StringUtil.getNowDate(calendar.get(Calendar.YEAR),(calendar.get(Calendar.MONTH)+1) , (calendar.get(Calendar.DAY_OF_MONTH)+1)).split("\t")[0];
		//默认入住和退房时间
		comeView.setText(StringUtil.getMonthDay(comeDate));
		endView.setText(StringUtil.getMonthDay(endDate));
		
		//尾部加载更多
		footer = View.inflate(this, R.layout.footer_add,null);
		footer.setVisibility(View.GONE);
		// ListView counts header and footer in getCount, which the scroll check below relies on.
		hotelListView.addHeaderView(inflate);
		hotelListView.addFooterView(footer);
		adapter = new HotelAdapter(this, mData);
		hotelListView.setAdapter(adapter);
		// Hands the header to the inherited scrollViewAdapter under a fixed key; it is started in
		// onResume and stopped in onStop and onDestroy.
		scrollViewAdapter.init(inflate, "HotelIndexActivity");
		
		//数据加载
		final ProgressDialog dialog = UIHelp.showDialog(this);
		hotelListDataModel.setUpdateListener(updateListener = new UpdateListener<List<HotelWithBLOBs>>() {
			@Override
			public void update(List<HotelWithBLOBs> data, Integer pageCount) {
				dialog.dismiss();
				m_pageCount = pageCount;
				mData.addAll(data);
				// Sorting after every append lets hotels from a newer page move ahead of earlier
				// ones; the adapter always gets the whole reordered list.
				reSort();
				adapter.update(mData);
			}

			@Override
			public void error(Exception er) {
				dialog.dismiss();
				// Undoes the increment made by loadDataMore, so the next scroll to the bottom asks
				// for the same page again; page 1 is never lowered.
				if (page > 1) {
					page -= 1;
				}
				UIHelp.toastMessage("加载失败，请重试");
			}
		});
		loadData(1);//默认加载第一页
		
		hotelListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView absListView, int scrollState) {
				// Fewer than 10 items is less than one full page, so nothing more is loaded.
				if (mData.size() < 10) {
					footer.setVisibility(View.GONE);
				} else {
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
						// Because getCount includes the header and footer rows, this fires only
						// when the footer row is visible once scrolling stops.
						if (absListView.getLastVisiblePosition() == absListView
								.getCount() - 1) {
							loadDataMore();
						}
					}
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		scrollViewAdapter.start();
	}
	
	/** 读取酒店数据 */
	private void loadData(int page) {
		// Builds the request from its own current date and the next day, a fixed city name and an
		// empty hotel name, with 10 hotels per page.
		Calendar calendar = Calendar.getInstance();
		String cityName = "广州";
		String comeDate = StringUtil.getNowDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)+1), calendar.get(Calendar.DAY_OF_MONTH)).split("\t")[0];
		String endDate = StringUtil.getNowDate(calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH)+1), (calendar.get(Calendar.DAY_OF_MONTH)+1)).split("\t")[0];
		String hotelName="";
		//加载数据
		hotelListDataModel.setUpdateListener(updateListener).loadData(cityName,comeDate,endDate,hotelName,page,10);
	}
	
	/** 按距离排序 由小到大 */
	private void reSort() {
		// Sized to mData, so toArray fills and returns this same array; the sort orders _dataResp
		// in place before it replaces mData's contents.
		HotelWithBLOBs[] _dataResp = new HotelWithBLOBs[mData.size()];
		Arrays.sort(mData.toArray(_dataResp), new Comparator<HotelWithBLOBs>() {
			@Override
			public int compare(HotelWithBLOBs lhs, HotelWithBLOBs rhs) {
				double lsh_pos = getDistanceNum(
						StringUtil.parseDouble(lhs.getLatitudeBd(), 0.0),
						StringUtil.parseDouble(lhs.getLongitudeBd(), 0.0));

				double rhs_pos = getDistanceNum(
						StringUtil.parseDouble(rhs.getLatitudeBd(), 0.0),
						StringUtil.parseDouble(rhs.getLongitudeBd(), 0.0));

				// Maps the difference to 1, 0 or -1, with coordinates that fail to parse passed as
				// 0.0. For example, values 3.2 and 1.5 give 1, so the second hotel comes first.
				return (lsh_pos - rhs_pos) > 0 ? 1 : (lsh_pos == rhs_pos ? 0 : -1);
			}
		});
		mData.clear();
		mData.addAll(Arrays.asList(_dataResp));
	}

	private void loadDataMore() {
		footer.setVisibility(View.VISIBLE);
		// Waits 2000 ms on a Handler bound to the calling thread's looper so the footer shows
		// briefly; the page check runs only after the delay.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				page += 1;
				// Example: with m_pageCount 3 and page 3 already loaded, page becomes 4 and
				// nothing is requested.
				if (page > m_pageCount) {
					footer.setVisibility(View.GONE);
					return;
				}
				loadData(page);
				footer.setVisibility(View.GONE);
			}
		}, 2000);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bar_right_image: //弹出菜单
			UIHelp.showPop(this);
			break;
		case R.id.hotel_search: // 搜索 未用
			startActivity(new Intent(this,HotelSearchActivity.class));
			break;
		case R.id.hotel_come: // 入住日期
			// The picker opens on the date stored in calendar when the activity was created.
			int year = calendar.get(Calendar.YEAR);
			int monthOfYear = calendar.get(Calendar.MONTH);
			int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
			
			DatePickerDialog datePickerDialog = new DatePickerDialog(this,
					R.style.YearDialog, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							int MAX = year,MIN=calendar.get(Calendar.YEAR);
							if (year > MAX) {
								view.updateDate(MAX, monthOfYear, dayOfMonth);
							} else if (year < MIN) {
								view.updateDate(MIN, monthOfYear, dayOfMonth);
							}
							// Compares the stored day with the picked date, both built as
							// year-month-day text with 1-based months. A picked day before it
							// shows a toast and resets the picker without changing the fields.
							if (StringUtil.getTime((calendar.get(Calendar.YEAR)+"-"+(calendar.get(Calendar.MONTH)+1)+"-"+(calendar.get(Calendar.DAY_OF_MONTH)))) 
									> StringUtil.getTime(year+"-"+(monthOfYear+1)+"-"+dayOfMonth)) {
								UIHelp.toastMessage("入住日期不能早于今天");
								view.updateDate(MAX, monthOfYear, dayOfMonth);
							} else {
								// A valid check-in also moves check-out to the following day, so
								// after this branch endDate is one day after comeDate.
								comeDate = StringUtil.getNowDate(year,(monthOfYear + 1) , dayOfMonth).split("\t")[0];
								endDate = StringUtil.getNowDate(year,(monthOfYear + 1) , (dayOfMonth+1)).split("\t")[0];
								//选择完成显示文字
								comeView.setText(StringUtil.getMonthDay(comeDate));
								endView.setText(StringUtil.getMonthDay(endDate));
							}
						}
					}, year, monthOfYear, dayOfMonth);
			datePickerDialog.show();
			break;
		case R.id.hotel_end: // 退房日期
			// endDate is split on '-' into year, month and day; the month text is 1-based, so 1 is
			// subtracted for the picker below.
			String[] split = endDate.split("-");
			int year_end = Integer.parseInt(split[0]);
			int monthOfYear_end = Integer.parseInt(split[1]);
			int dayOfMonth_end = Integer.parseInt(split[2]);
			DatePickerDialog datePickerDialog_end = new DatePickerDialog(this,
					R.style.YearDialog, new DatePickerDialog.OnDateSetListener() {
						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							int MAX = year,MIN=calendar.get(Calendar.YEAR);
							if (year > MAX) {
								view.updateDate(MAX, monthOfYear, dayOfMonth);
							} else if (year < MIN) {
								view.updateDate(MIN, monthOfYear, dayOfMonth);
							}
							// Check-out must be at least one day (86,400,000 ms) after check-in;
							// for example, picking the check-in day itself shows the toast.
							if (StringUtil.getTime(comeDate)+1*24*3600*1000 
									> StringUtil.getTime(year+"-"+(monthOfYear+1)+"-"+dayOfMonth)) {
								UIHelp.toastMessage("离开日期不能早于入住日期");
								view.updateDate(MAX, monthOfYear, dayOfMonth);
							} else {
								endDate = StringUtil.getNowDate(year,(monthOfYear + 1) , dayOfMonth).split("\t")[0];
								endView.setText(StringUtil.getMonthDay(endDate));
							}
						}
					}, year_end, monthOfYear_end-1, dayOfMonth_end);
			datePickerDialog_end.show();
			break;
		case R.id.hotel_search_btn: //查询
			// An empty name only shows a toast; otherwise the text goes to HotelSearchActivity as
			// the "smsg" extra.
			if (TextUtils.isEmpty(searchMsgView.getText().toString())) {
				UIHelp.toastMessage("请输入酒店名称");
			} else {
				startActivity(new Intent(this,HotelSearchActivity.class).putExtra("smsg",searchMsgView.getText().toString()));
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		scrollViewAdapter.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		scrollViewAdapter.stop();
	};
}
