/*
 * Runs a flight-search form: departure and arrival cities, a one-way or round-trip choice, and
 * departure and return dates. The activity layout is injected first, then a header view that sits
 * above a list of airlines loaded from a data model. City buttons open a picker activity for a
 * result, and onActivityResult writes the returned name into the matching button. Date pickers
 * read and write the date text views, which serve as the only stored dates. The query button packs
 * all of this into extras for the results list activity.
 */
package com.norreno.zyt.activity.traffic;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.hotel.ScenicObjtiveSwimActivity;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.contants.TargetPlaceType;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.AirCompanyListDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.Airline;
import com.norreno.zyt.ui.adapter.AirCompanyListAdapter;
import com.norreno.zyt.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 机票Activity
 */
public class TicketsActivity extends BaseActivity {
	/**
	 * Filled by the two ViewUtils.inject calls in onCreate, from either the activity layout or the
	 * inflated header, and null before them.
	 */
	@ViewInject(R.id.air_index_start_btn )//出发地点
	TextView mStartBtn;
	@ViewInject(R.id.air_index_end_btn) //到达地点
	TextView mEndBtn;
	@ViewInject(R.id.iv_change) //地点交换
	ImageView iv_change;
	@ViewInject(R.id.tv_riqi_tickets)//起飞日期
	TextView tv_riqi_tickets;
	@ViewInject(R.id.tv_riqi2_tickets)//返回日期
	TextView tv_riqi2_tickets;
	@ViewInject(R.id.ll_returndate)
	private LinearLayout ll_returndate;//返回日期布局
	
	private ListView tickets_listview;
	private AirCompanyListAdapter mAdapter;
	/**
	 * The header view; it is both injected for field binding and added as the list's header, so
	 * the form scrolls with the list.
	 */
	View inflate;
	/**
	 * Passed to startActivityForResult; the end-city button sets it to 3, while onActivityResult
	 * routes results by which extra comes back, not by this code.
	 */
	int requestCode = 2;
	/**
	 * The same list instance the adapter holds, so it is refilled in place rather than reassigned.
	 */
	private List<Airline> mData = new ArrayList<Airline>();
	private AirCompanyListDataModel airCompanyListDataModel = (AirCompanyListDataModel) DataModelFactory
			.getFactory(AirCompanyListDataModel.class);
	/**
	 * Holds "S" or "D"; "D" shows the return-date row, turns on the date-order check in both date
	 * listeners, and is sent to the results list as "type".
	 */
	private String wangorfan ="S";
	/**
	 * Pattern without zero padding; the date handlers read this text back by splitting on "-", so
	 * it must keep year-month-day order.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
	String sysDate = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tickets);
		LocationApplication.getInstance().addActivity(this);
		// The header must exist before the second inject call so its annotated views can be bound.
		inflate = View.inflate(this, R.layout.header_tickets, null);
		ViewUtils.inject(this);// 这个页面的注解框架
		ViewUtils.inject(this, inflate);// 头部注解框架
		initview();
	}


	private void initview() {
		TextView title=(TextView) findViewById(R.id.bar_title_text);
		title.setText("机票");
		tickets_listview=(ListView) findViewById(R.id.tickets_listview);
		findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
		findViewById(R.id.bar_right_image).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIHelp.showPop(TicketsActivity.this);
			}
		});
		mAdapter = new AirCompanyListAdapter(this, mData);
		// The listener is registered before loadData so the first result is delivered to it.
		airCompanyListDataModel.setUpdateListener(
				new UpdateListener<List<Airline>>() {

					@Override
					public void update(List<Airline> data, Integer pageCount) {
						// Clearing and refilling keeps the adapter's list reference valid before
						// notifyDataSetChanged redraws it.
						mData.clear();
						mData.addAll(data);
						mAdapter.notifyDataSetChanged();
					}

					@Override
					public void error(Exception er) {

					}
				}).loadData();
		
		// The header is added before setAdapter.
		tickets_listview.addHeaderView(inflate);
		tickets_listview.setAdapter(mAdapter);
		scrollViewAdapter.init(inflate, "AirIndexActivity");
		// Both dates start at today, so in round-trip mode the return date begins equal to
		// departure and passes the order check.
		sysDate=sdf.format(new Date());
		tv_riqi_tickets.setText(sysDate);
		tv_riqi2_tickets.setText(sysDate);
	}

	@Override
	protected void onResume() {
		super.onResume();
		scrollViewAdapter.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		scrollViewAdapter.stop();
	}

	@OnClick({ R.id.air_index_start_btn, R.id.air_index_end_btn,
		R.id.rb_wang, R.id.rb_fan,
			R.id.iv_change, R.id.tv_riqi_tickets, R.id.tv_riqi2_tickets,R.id.rb_tickets_chaxun,R.id.tv_tickets_rili})
		private void onclick(View view){
		switch (view.getId()) {
		case R.id.air_index_start_btn:
			Intent intent = new Intent(TicketsActivity.this,
					ScenicObjtiveSwimActivity.class);
			intent.putExtra("targetPlaceType", TargetPlaceType.AIR_SPECIAL.getId());
			intent.putExtra("sendCity", "startCity");
			startActivityForResult(intent, requestCode);
			break;
		case R.id.air_index_end_btn:
			Intent intent2 = new Intent(TicketsActivity.this,
					ScenicObjtiveSwimActivity.class);
			intent2.putExtra("targetPlaceType", TargetPlaceType.AIR_SPECIAL.getId());
			intent2.putExtra("sendCity", "endCity");
			requestCode = 3;
			startActivityForResult(intent2, requestCode);
			break;
		case R.id.rb_wang :
			wangorfan="S";
			ll_returndate.setVisibility(View.GONE);
			break;
		case R.id.rb_fan :
		    ll_returndate.setVisibility(View.VISIBLE);
			wangorfan="D";
			
			break;
			case R.id.iv_change://目的地交换
			// Holds the start text while the two buttons swap their contents.
			String dateString = mStartBtn.getText().toString();
			mStartBtn.setText(mEndBtn.getText());
			mEndBtn.setText(dateString);
			break;
	
		case R.id.tv_riqi_tickets://出发日期选择
			
			// Only the part before the first tab is parsed, so any tab-separated suffix on the
			// shown date is ignored.
			String[] ss1=tv_riqi_tickets.getText().toString().split("\t");
			String[] sss1 = ss1[0].split("-");
			int mYear = Integer.parseInt(sss1[0]);// 获取年份
			int mMonth =Integer.parseInt( sss1[1]);// 获取月份
			int mDay = Integer.parseInt( sss1[2]);// 获取月份的日期号码
			// The dialog counts months from zero, so a stored month of 3 is passed as 2.
			DatePickerDialog datePickerDialog = new DatePickerDialog(TicketsActivity.this, R.style.YearDialog,
							  new DatePickerDialog.OnDateSetListener() {

									final int MAX = 2016;// 年份的最大值
									final int MIN = 2016;// 年份的最小值

									@Override
									public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
									
										if (year > MAX) {// 超过最大值
											view.updateDate(MAX, monthOfYear, dayOfMonth);// 则显示最大值
										} else if (year < MIN) {// 小于最小值
											view.updateDate(MIN, monthOfYear, dayOfMonth);// 则显示最小值
										}
										
										
										// The order check applies only in round-trip mode; one-way
										// picks are accepted as they are.
										if(wangorfan.equals("D")){
											
										Date sssDate=StringUtil.getDate(year+"-"+(monthOfYear + 1)+"-"+dayOfMonth, "yyyy-MM-dd");
										String[] strings1 = tv_riqi2_tickets.getText().toString().split("\t");
										
										Date  eeeDate=StringUtil.getDate(strings1[0],"yyyy-MM-dd");
							
										// A departure later than the return date shows a toast and
										// returns, leaving the shown departure date unchanged.
										if(CompareToShortDate(sssDate,eeeDate)>0){
											Toast.makeText(getApplicationContext(),"出发日期必须小于或等于返回日期", Toast.LENGTH_SHORT).show();
											return;
										}
										}
											// monthOfYear is zero-based, so 1 is added back before
											// formatting.
											tv_riqi_tickets.setText(StringUtil.getNowDate2(year, (monthOfYear + 1), dayOfMonth));
									
											}

										}, mYear, mMonth - 1, mDay);
						
						datePickerDialog.show();

			break;
		case R.id.tv_riqi2_tickets://返回日期选择
		
			String[] ss=tv_riqi2_tickets.getText().toString().split("\t");
			String[] sss = ss[0].split("-");
			int mYear1 = Integer.parseInt(sss[0]);// 获取年份
			int mMonth1 =Integer.parseInt( sss[1]);// 获取月份
			int mDay1 = Integer.parseInt(sss[2]);// 获取月份的日期号码
			DatePickerDialog datePickerDialog1 = new DatePickerDialog(TicketsActivity.this, R.style.YearDialog,
							  new DatePickerDialog.OnDateSetListener() {

									final int MAX = 2016;// 年份的最大值
									final int MIN = 2016;// 年份的最小值

									@Override
									public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
									
										if (year > MAX) {// 超过最大值
											view.updateDate(MAX, monthOfYear, dayOfMonth);// 则显示最大值
										} else if (year < MIN) {// 小于最小值
											view.updateDate(MIN, monthOfYear, dayOfMonth);// 则显示最小值
										}
										// Mirrors the departure check: the stored departure is
										// compared with the newly picked return date.
										if(wangorfan.equals("D")){
											Date sssDate1=StringUtil.getDate(tv_riqi_tickets.getText().toString().split("\t")[0], "yyyy-MM-dd");
											Date  eeeDate1=StringUtil.getDate(year+"-"+(monthOfYear + 1)+"-"+dayOfMonth,"yyyy-MM-dd");
											
											if(CompareToShortDate(sssDate1, eeeDate1)>0){
												Toast.makeText(getApplicationContext(),"出发日期必须小于或等于返回日期", Toast.LENGTH_SHORT).show();
												return;
											}
										}
											tv_riqi2_tickets.setText(StringUtil.getNowDate2(year, (monthOfYear + 1), dayOfMonth));
									
											}

										}, mYear1, mMonth1 - 1, mDay1);
						
				datePickerDialog1.show();
				
			break;
			
		case R.id.rb_tickets_chaxun://执行查询
			Intent intent3= new Intent(this,TicketsListActivity.class);
			// The date texts are sent as shown, including any tab-separated part; endDate is sent
			// even in one-way mode.
			intent3.putExtra("type",wangorfan);
			intent3.putExtra("startDate",tv_riqi_tickets.getText().toString());
			intent3.putExtra("endDate",tv_riqi2_tickets.getText().toString());
			intent3.putExtra("StartCity", mStartBtn.getText().toString());
			intent3.putExtra("EndCity", mEndBtn.getText().toString());
			startActivity(intent3);
			break;
		case R.id.tv_tickets_rili://打开日历
			
			Intent intent4= new Intent(this,DateActivity.class);
			// Only year and month are passed; a departure text with year Y and month 3 becomes
			// "Y年3月" in the extra "riqi".
			String[] ss2=tv_riqi_tickets.getText().toString().split("\t");
			String[] sss2 = ss2[0].split("-");
			int year = Integer.parseInt(sss2[0]);// 获取年份
			int month =Integer.parseInt( sss2[1]);// 获取月份
			String riqi=year+"年"+month+"月";
			intent4.putExtra("riqi",riqi);
			intent4.putExtra("start", mStartBtn.getText().toString());
			intent4.putExtra("end", mEndBtn.getText().toString());
			startActivity(intent4);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// 返回时未带数据（如按返回键）则不处理
		if (data == null || data.getExtras() == null) {
			return;
		}
		// Both keys are read, because the picker is told which field it fills through the
		// "sendCity" extra.
		String _startdata = data.getExtras().getString("startCity");
		String _enddata = data.getExtras().getString("endCity");

		// A start city is checked first, so if both extras are present only the start button is
		// updated.
		if (resultCode == RESULT_OK && StringUtil.isNotEmpty(_startdata)) {
			mStartBtn.setText(_startdata);
		}
		else  if (resultCode == RESULT_OK && StringUtil.isNotEmpty(_enddata)) {
			mEndBtn.setText(_enddata);
		}

	}
	
	/**
	  * 日期比大小
	  *
	  * @return int
	  */

	 public int CompareToShortDate(Date startDate,Date endDate){	 
	  
	  // The comparison uses full millisecond values, so times of day count and not only the
	  // calendar day; the result is 0 for equal, 1 when start is later and -1 otherwise.
	  if (startDate.getTime()==endDate.getTime()) {		 
	   
		  return 0;	 
	  } else if (startDate.getTime()>endDate.getTime()) {		 
	   
		  return 1;	 
	  
	  } else {		 
	   
		  return -1; 
	 
	  }

	}
	 
	 
}
