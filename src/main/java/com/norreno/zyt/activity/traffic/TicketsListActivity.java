/*
 * Lists flight fares for a city pair and date, one-way or round trip, and opens a booking page in
 * WebViewActivity for the chosen fare. Search parameters arrive as intent extras, and each reload
 * goes through getlist to AirlinePriceDataModel, whose callbacks dismiss the progress dialog and
 * refresh the two expandable lists. In round-trip mode, the radio buttons and the ifingo flag
 * decide which leg's list and date are shown. bookSet records one fare per leg and builds a signed
 * round-trip URL once both are chosen. The previous-day, next-day and date-picker controls move
 * startDate or endDate and keep the start no later than the end.
 */
package com.norreno.zyt.activity.traffic;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.activity.WebViewActivity;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.AirlinePriceDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.FlightNo;
import com.norreno.zyt.entity.FlightSAD;
import com.norreno.zyt.entity.TicketMsg;
import com.norreno.zyt.ui.adapter.ItemExpandableListAdapter;
import com.norreno.zyt.utils.StringUtil;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@ContentView(R.layout.activity_ticketslist)
public class TicketsListActivity extends BaseActivity {
	/**
	 * Formats dates without zero padding, so a month of 3 prints as "3"; getWeekday parses dates
	 * with this same pattern.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
	@ViewInject(R.id.v_bg)
	private View v_bg;
	@ViewInject(R.id.tv_date)
	private TextView tv_date;
	@ViewInject(R.id.ticketslist_listview)
	private ExpandableListView ticketslist_listview;
	@ViewInject(R.id.ticketslistback_listview)
	private ExpandableListView ticketslistback_listview;
	@ViewInject(R.id.ll_lastday)
	private LinearLayout ll_lastday;
	@ViewInject(R.id.ll_nextday)
	private LinearLayout ll_nextday;
	@ViewInject(R.id.ll_top)
	private View ll_top;
	@ViewInject(R.id.rb_startdate)
	private RadioButton rb_startdate;
	@ViewInject(R.id.rb_enddate)
	private RadioButton rb_enddate;
	@ViewInject(R.id.rl_wanfan)
	private RelativeLayout rl_wanfan;

	private String StartCity;
	private String EndCity;
	private String startDate = "";
	private String endDate = "";
	/**
	 * Holds "S" or "D"; initview, bookSet and the date handlers compare it with equals, so a null
	 * value from the intent would throw there.
	 */
	private String wangorfan = "S";
	/**
	 * True while the outbound leg is shown; the day-step and date-picker handlers use it to choose
	 * whether startDate or endDate changes, and bookSet uses it to choose which leg the tapped
	 * fare fills.
	 */
	private boolean ifingo = true;
	/**
	 * Gates the tv_date text watcher: code that rewrites the date text only to switch legs sets
	 * this false first, so no reload fires.
	 */
	private boolean changefromthis = true;

	private ItemExpandableListAdapter itemExpandableListAdapter;
	private ItemExpandableListAdapter itemExpandableListAdapterback;

	/**
	 * Backing lists handed to the outbound and return adapters; the round-trip callback clears and
	 * refills them in place and then notifies the adapters.
	 */
	private List<FlightNo> mData = new ArrayList<>();
	private List<FlightNo> mDataback = new ArrayList<>();

	private AirlinePriceDataModel airlinePriceDataModel = (AirlinePriceDataModel) DataModelFactory
			.getFactory(AirlinePriceDataModel.class);

	/**
	 * Selection for each leg of a round trip, kept until both legs are chosen and fed to
	 * getDoubleBookPath.
	 */
	private String goguid = "", goflightno = "", gocabincode = "",
			backguid = "", backflightno = "", backcabincode = "";
	/**
	 * Both flags must be true before bookSet builds the round-trip URL; they are reset together
	 * right after.
	 */
	private boolean haschoosego = false;
	private boolean haschooseback = false;

	ProgressDialog showDialog;
	/**
	 * Shared calendar for day arithmetic; each use calls setTime before add, so a value left by an
	 * earlier use does not matter.
	 */
	Calendar cal;
	private Date date;
	
	
	
	
	public static final String DATEPICKER_TAG = "datepicker";
	/**
	 * Intent extra keys that callers must use when starting this activity; onCreate reads them.
	 */
	public static final String PARAM_SEARCH_TYPE = "type";		//查询类型
	public static final String PARAM_RESULT_SEND_CITY = "sendCity";	//出发城市
	public static final String PARAM_INTERNET = "isInternet";
	public static final String PARAM_CANG_CHOICE = "cangChioce";// 舱等选择
	public static final String PARAM_START_DATE = "startDate"; // 去程时间
	public static final String PARAM_END_DATE = "endDate";// 返程时间
	public static final String PARAM_START_CITY = "StartCity";// 出发城市
	public static final String PARAM_END_CITY = "EndCity";// 到达城市



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Binds the @ViewInject fields and the @OnClick handler; it must run before any view field
		// is touched.
		ViewUtils.inject(this);
		// Created before initview because getlist, called at the end of initview, shows this
		// dialog.
		showDialog = UIHelp.showDialog(this);
		Intent intent = getIntent();
		//查询日历
		cal=Calendar.getInstance();
		
		// Extras missing from the intent leave nulls, not defaults; the catch is empty, so any
		// failure here passes silently.
		try {
			
			//出发城市简称
			StartCity = intent.getStringExtra(PARAM_START_CITY);
			//到达城市简称
			EndCity = intent.getStringExtra(PARAM_END_CITY);
			//出发时间
			startDate = intent.getStringExtra(PARAM_START_DATE);
			//返程时间
			endDate = intent.getStringExtra(PARAM_END_DATE);
			//机票搜索类型 D 往返，S 单程
			wangorfan = intent.getStringExtra(PARAM_SEARCH_TYPE);

		} catch (Exception e) {
		}

		// Uses two tabs before the weekday, while later updates use one; the tv_date click handler
		// only reads the text before the first tab, so both forms parse.
		if (!TextUtils.isEmpty(startDate)) {
			tv_date.setText(startDate + "\t\t星期" + getWeekday(startDate));
		}

		initview();
		

	}

	private void initview() {
		findViewById(R.id.bar_right_image).setVisibility(View.VISIBLE);
		findViewById(R.id.bar_right_image).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UIHelp.showPop(TicketsListActivity.this);
					}
				});
		findViewById(R.id.bar_right_image_two).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UIHelp.showPop(TicketsListActivity.this);
					}
				});

		// "S" shows the single date bar; anything else shows the round-trip leg selector instead.
		if (wangorfan.equals("S")) {
			rl_wanfan.setVisibility(View.GONE);
			ll_top.setVisibility(View.VISIBLE);
		} else {
			ll_top.setVisibility(View.GONE);
			rl_wanfan.setVisibility(View.VISIBLE);
		}
		date= new Date();
		
		((TextView) findViewById(R.id.bar_title_text)).setText("去程");
		// Two callbacks: the list callback refreshes only the outbound adapter, while the
		// FlightSAD callback fills both outbound and return lists; both dismiss the dialog and
		// show the same toast on error.
		airlinePriceDataModel.setUpdateListener(
				new UpdateListener<List<FlightNo>>() {

					@Override
					public void update(List<FlightNo> data, Integer pageCount) {
						showDialog.dismiss();
						itemExpandableListAdapter.updateData(data);
					}

					@Override
					public void error(Exception er) {
						showDialog.dismiss();
						UIHelp.toastMessage("抱歉,没有找到数据");
					}
				}).setUpdateTwoListener(new UpdateListener<FlightSAD>() {

			@Override
			public void update(FlightSAD data, Integer pageCount) {
				showDialog.dismiss();
				mData.clear();
				mData.addAll(data.getOutward());
				mDataback.clear();
				mDataback.addAll(data.getBackTracking());
				itemExpandableListAdapter.notifyDataSetChanged();
				itemExpandableListAdapterback.notifyDataSetChanged();
			}

			@Override
			public void error(Exception er) {
				showDialog.dismiss();
				UIHelp.toastMessage("抱歉,没有找到数据");
			}
		});

		// Both adapters share bookClickListener, so bookSet cannot tell from its caller which list
		// was tapped and relies on ifingo.
		itemExpandableListAdapter = new ItemExpandableListAdapter(this, mData,
				bookClickListener);
		itemExpandableListAdapterback = new ItemExpandableListAdapter(this,
				mDataback, bookClickListener);

		ticketslist_listview.setAdapter(itemExpandableListAdapter);
		ticketslistback_listview.setAdapter(itemExpandableListAdapterback);


		/*监听date框
		 * 当显示的日期改变的时候重新加载数据*/
		tv_date.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			// Reloads after any change to the date text unless changefromthis is false; the date
			// picker has no direct getlist call and relies on this watcher to reload.
			@Override
			public void afterTextChanged(Editable arg0) {
				if (changefromthis)
					getlist();
			}
		});

		// Runs after the adapters exist, since the load callbacks use them.
		getlist();
	}

	/*
	 * 获取机票列表
	 */

	private void getlist() {
		// Each call passes the current leg-independent search state, so both dates go with every
		// request.
		showDialog.show();
		airlinePriceDataModel.loadData(wangorfan, StartCity, EndCity, startDate,
				endDate);
	}

	/**
	 * Handles a tap on a fare row: one-way opens the fare's own booking path; round trip stores
	 * the fare for the current leg and then either books both legs or switches to the other leg.
	 */
	public ItemExpandableListAdapter.BookListener bookClickListener = new ItemExpandableListAdapter.BookListener() {

		@Override
		public void bookSet(View v, FlightNo group, TicketMsg child,
				int childposition) {
			Intent intent = new Intent(TicketsListActivity.this,
					WebViewActivity.class);
			intent.putExtra("name", "机票预订");
			if (wangorfan.equals("S")) {
				String url = child.getBookPath();
				intent.putExtra("url", url);
				startActivity(intent);
			} else {
				if (ifingo) {
					goguid = group.getGuid();
					goflightno = group.getFlightNo();
					// Reads the cabin through the group's ticket list at childposition instead of
					// using child, so the position must index that list.
					gocabincode = group.getTicketMsgs().get(childposition)
							.getSubClass();
					rb_startdate.setText("去程(已选)");
					haschoosego = true;
				} else {
					backguid = group.getGuid();
					backflightno = group.getFlightNo();
					backcabincode = group.getTicketMsgs().get(childposition)
							.getSubClass();
					rb_enddate.setText("返程(已选)");
					haschooseback = true;
				}

				// Once both legs are set, labels and flags return to their unselected state before
				// the page opens, so returning starts a fresh pairing.
				if (haschoosego && haschooseback) {
					String url = getDoubleBookPath(goguid, goflightno,
							gocabincode, backguid, backflightno, backcabincode);
					intent.putExtra("url", url);
					rb_startdate.setText("去程");
					rb_enddate.setText("返程");
					haschoosego = false;
					haschooseback = false;
					startActivity(intent);
				} else {
					if (ifingo) {
						rb_enddate.setChecked(true);
						ifingo = false;
						// changefromthis is false around setText, so switching legs shows the
						// stored date and list without a new search.
						changefromthis = false;
						tv_date.setText(endDate + "\t星期"
								+ getWeekday(endDate));
						changefromthis = true;
						ticketslist_listview.setVisibility(View.GONE);
						ticketslistback_listview.setVisibility(View.VISIBLE);
					} else {
						rb_startdate.setChecked(true);
						ifingo = true;
						changefromthis = false;
						tv_date.setText(startDate + "\t星期"
								+ getWeekday(startDate));
						changefromthis = true;
						ticketslistback_listview.setVisibility(View.GONE);
						ticketslist_listview.setVisibility(View.VISIBLE);
					}
				}

			}

		}
	};

	/**
	 * Builds the round-trip booking URL with a KeyCode that is the MD5 hex of the six selection
	 * values joined by "*" plus a fixed suffix.
	 */
	public String getDoubleBookPath(String goguid, String goflightno,
			String gocabincode, String backguid, String backflightno,
			String backcabincode) {

		// Upper-cases five of the six values; backcabincode goes into the hash as given, while the
		// query string below carries all values unchanged.
		String KeyCode = goguid.toUpperCase() + "*"
				+ goflightno.toUpperCase() + "*" + gocabincode.toUpperCase()
				+ "*" + backguid.toUpperCase() + "*"
				+ backflightno.toUpperCase() + "*" + backcabincode
				+ "*SIGN_KEY_PLACEHOLDER";

		KeyCode = MD5(KeyCode);

		String bookPath = "http://www.ly.com/flight/flight-neBookPort.aspx?type=2&goguid="
				+ goguid
				+ "&goflightno="
				+ goflightno
				+ "&gocabincode="
				+ gocabincode
				+ "&backguid="
				+ backguid
				+ "&backflightno="
				+ backflightno
				+ "&backcabincode="
				+ backcabincode
				+ "&KeyCode=" + KeyCode + "&RefId=REF_ID_PLACEHOLDER";
		Log.d("bookPath", bookPath);
		return bookPath;
	}

	/**
	 * One handler for both leg buttons, the date text and the two day-step controls; inside this
	 * switch, break also abandons a change that fails a check.
	 */
	@OnClick({ R.id.rb_startdate, R.id.rb_enddate, R.id.tv_date,
			R.id.ll_lastday, R.id.ll_nextday })
	/*
	 * 全部的onclik监听
	 */
	private void onclick(View v) {
		switch (v.getId()) {
		// Switching legs only swaps the displayed date and list; no reload is made, since both
		// lists were filled by the last round-trip load.
		case R.id.rb_startdate:
			ifingo = true;
			changefromthis = false;
			tv_date.setText(startDate + "\t星期" + getWeekday(startDate));
			changefromthis = true;
			ticketslistback_listview.setVisibility(View.GONE);
			ticketslist_listview.setVisibility(View.VISIBLE);

			break;
		case R.id.rb_enddate:

			ifingo = false;
			changefromthis = false;
			tv_date.setText(endDate + "\t星期" + getWeekday(endDate));
			changefromthis = true;
			ticketslist_listview.setVisibility(View.GONE);
			ticketslistback_listview.setVisibility(View.VISIBLE);

			break;
		case R.id.ll_lastday:
			// Moving the outbound date back one day: for round trip, the day before the start is
			// checked against the return date, and the move is refused if it falls before today.
			if (ifingo) {
				if (wangorfan.equals("D")) {
					Date eedate = StringUtil.getDate(endDate, "yyyy-MM-dd");
					Date ssdate = StringUtil.getDate(startDate, "yyyy-MM-dd");

					cal.setTime(ssdate);	
				    cal.add(Calendar.DAY_OF_MONTH, -1);
				    ssdate=cal.getTime();
					// A result above 0 means the start falls after the end, which is refused with
					// a toast.
					if (CompareToShortDate(ssdate, eedate) > 0) {
						Toast.makeText(
								getApplicationContext(),
								"出发日期必须小于或等于返回日期",
								Toast.LENGTH_SHORT).show();
						break;
					}
				}

				date = StringUtil.getDate(startDate, "yyyy-MM-dd");				
				cal.setTime(date);	
			    cal.add(Calendar.DAY_OF_MONTH, -1);
			    date=cal.getTime();			    
			    // Compares today and the new date as strings in the sdf format through
			    // StringUtil.getTime, so only the calendar day counts.
			    if (StringUtil.getTime(sdf.format(new Date())) > StringUtil.getTime(sdf.format(date))) {
			    	UIHelp.toastMessage("预定日期不能早于今天");
			    	break;
			    }
			    // startDate is saved in sdf form, and getlist then searches with it.
			    startDate = sdf.format(date);
				tv_date.setText(startDate + "\t星期" + getWeekday(startDate));
				getlist();

			} else {
				// Moving the return date back one day must keep it on or after the start date; no
				// today check is made for this leg.
				if (wangorfan.equals("D")) {
					Date eedate = StringUtil.getDate(endDate, "yyyy-MM-dd");
					Date ssdate = StringUtil.getDate(startDate, "yyyy-MM-dd");

					cal.setTime(eedate);	
				    cal.add(Calendar.DAY_OF_MONTH, -1);
				    eedate=cal.getTime();
					if (CompareToShortDate(ssdate, eedate) > 0) {
						Toast.makeText(
								getApplicationContext(),
								"出发日期必须小于或等于返回日期",
								Toast.LENGTH_SHORT).show();
						break;
					}
				}
			
				date = StringUtil.getDate(endDate, "yyyy-MM-dd");
	
				cal.setTime(date);	
			    cal.add(Calendar.DAY_OF_MONTH, -1);
			    date=cal.getTime();			    
			    endDate = sdf.format(date);
				tv_date.setText(endDate + "\t星期" + getWeekday(endDate));
				getlist();
			}
			break;
		case R.id.ll_nextday:
			// Moving the outbound date forward must not pass the return date in round-trip mode.
			if (ifingo) {
				if (wangorfan.equals("D")) {
					Date eedate = StringUtil.getDate(endDate, "yyyy-MM-dd");
					Date ssdate = StringUtil.getDate(startDate, "yyyy-MM-dd");

					cal.setTime(ssdate);	
				    cal.add(Calendar.DAY_OF_MONTH, 1);
				    ssdate=cal.getTime();	
					if (CompareToShortDate(ssdate, eedate) > 0) {
						Toast.makeText(
								getApplicationContext(),
								"出发日期必须小于或等于返回日期",
								Toast.LENGTH_SHORT).show();
						break;
					}
				}
			
				date = StringUtil.getDate(startDate, "yyyy-MM-dd");
	
				cal.setTime(date);	
			    cal.add(Calendar.DAY_OF_MONTH, 1);
			    date=cal.getTime();			    
			    startDate = sdf.format(date);
				tv_date.setText(startDate + "\t星期" + getWeekday(startDate));
				getlist();
					
			} else {
				if (wangorfan.equals("D")) {
					Date eedate = StringUtil.getDate(endDate, "yyyy-MM-dd");
					Date ssdate = StringUtil.getDate(startDate, "yyyy-MM-dd");

					cal.setTime(eedate);	
				    cal.add(Calendar.DAY_OF_MONTH, 1);
				    eedate=cal.getTime();	
					if (CompareToShortDate(ssdate, eedate) > 0) {
						Toast.makeText(
								getApplicationContext(),
								"出发日期必须小于或等于返回日期",
								Toast.LENGTH_SHORT).show();
						break;
					}
				}
				date = StringUtil.getDate(endDate, "yyyy-MM-dd");
		
				cal.setTime(date);	
			    cal.add(Calendar.DAY_OF_MONTH, 1);
			    date=cal.getTime();	
			    endDate = sdf.format(date);
				tv_date.setText(endDate + "\t星期" + getWeekday(endDate));
				getlist();
			}
			break;
		case R.id.tv_date:
			// Reads the displayed date before the first tab and splits it on "-" into year,
			// 1-based month and day; the picker takes a 0-based month, so 1 is subtracted, and the
			// callback adds 1 back.
			String[] arr = tv_date.getText().toString().split("\t")[0]
					.split("-");
			int year = Integer.parseInt(arr[0]);
			int monthOfYear = Integer.parseInt(arr[1]);
			int dayofmonth = Integer.parseInt(arr[2]);

			DatePickerDialog datePickerDialog = new DatePickerDialog(
					TicketsListActivity.this, R.style.YearDialog,
					new DatePickerDialog.OnDateSetListener() {

						@Override
						public void onDateSet(DatePicker view, int year,
								int monthOfYear, int dayOfMonth) {
							final int MAX = 2016;
							final int MIN = 2016;
							if (year > MAX) {
								view.updateDate(MAX, monthOfYear, dayOfMonth);
							} else if (year < MIN) {
								view.updateDate(MIN, monthOfYear, dayOfMonth);
							}
							// A picked date before today is refused with a toast.
							if (StringUtil.getTime(sdf.format(new Date())) > StringUtil.getTime(year
									+ "-" + (monthOfYear + 1) + "-"
									+ dayOfMonth)) {
								UIHelp.toastMessage("预定日期不能早于今天");
								view.updateDate(MAX, monthOfYear, dayOfMonth);
							} else {
								
								// An empty endDate is seeded with the picked date, so the
								// comparison below has a value to parse.
								if(TextUtils.isEmpty(endDate))
									endDate=year + "-" + (monthOfYear + 1) + "-"
											+ dayOfMonth;
								Date eeedate = StringUtil.getDate(endDate, "yyyy-MM-dd");
								Date sssdate = StringUtil.getDate(startDate, "yyyy-MM-dd");
								
								// The picked date replaces only the current leg's date, so the
								// check compares it with the other leg's stored date.
								if (ifingo) {
									 sssdate = StringUtil.getDate(
															year + "-" + (monthOfYear + 1) + "-"
																	+ dayOfMonth, "yyyy-MM-dd");

								} else {
									 eeedate = StringUtil.getDate(
															year + "-" + (monthOfYear + 1) + "-"
																	+ dayOfMonth, "yyyy-MM-dd");

								}
								
								// Round trip also requires start on or before end, and the change
								// is dropped if not; one-way only needs the date not to be in the
								// past.
								if (wangorfan.equals("D")) {
									

									

									if (CompareToShortDate(sssdate, eeedate) > 0) {
										Toast.makeText(
												getApplicationContext(),
												"出发日期必须小于或等于返回日期",
												Toast.LENGTH_SHORT).show();
									} else {
										if (ifingo) {
											startDate = StringUtil
													.getNowDate2(year,
															monthOfYear + 1,
															dayOfMonth);
											// The new text changes tv_date while changefromthis is
											// true, so the text watcher starts the reload.
											tv_date.setText(StringUtil
													.getNowDate(year,
															monthOfYear + 1,
															dayOfMonth));
										} else {
											endDate = StringUtil.getNowDate2(
													year, monthOfYear + 1,
													dayOfMonth);
											tv_date.setText(StringUtil
													.getNowDate(year,
															monthOfYear + 1,
															dayOfMonth));
										}
									}
								} else {
									if (ifingo) {
										startDate = StringUtil.getNowDate2(
												year, monthOfYear + 1,
												dayOfMonth);
										tv_date.setText(StringUtil.getNowDate(
												year, monthOfYear + 1,
												dayOfMonth));
									} else {
										endDate = StringUtil.getNowDate2(year,
												monthOfYear + 1, dayOfMonth);
										tv_date.setText(StringUtil.getNowDate(
												year, monthOfYear + 1,
												dayOfMonth));
									}
								}
							}
						}
					}, year, monthOfYear - 1, dayofmonth);
			datePickerDialog.show();
			break;
		}
	}

	/**
	 * 
	 * 获取星期
	 */

	public String getWeekday(String date) {
		// Maps Calendar.DAY_OF_WEEK, where 1 is Sunday and 7 is Saturday, to the Chinese weekday
		// character used after "星期".
		String week = "tian";
		Calendar cal = Calendar.getInstance();
		Log.d("ddd", date);
		try {
			// If parsing fails, cal keeps the current time, so today's weekday is returned instead
			// of failing.
			cal.setTime(sdf.parse(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int weekday = cal.get(Calendar.DAY_OF_WEEK);
		switch (weekday) {
		case 1:
			week = "天";
			break;
		case 2:
			week = "一";
			break;
		case 3:
			week = "二";
			break;
		case 4:
			week = "三";
			break;
		case 5:
			week = "四";
			break;
		case 6:
			week = "五";
			break;
		case 7:
			week = "六";
			break;
		}
		return week;
	}

	/**
	 * Takes an input string and returns it in MD5 hashed format
	 * 
	 * @param input
	 *            The string to be hashed
	 * @return The MD5 hashed version of the string
	 */
	public String MD5(String input) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		String result = null;
		try {
			// Uses the platform default charset to turn the text into bytes.
			byte[] strTemp = input.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(strTemp);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The high nibble is shifted with >>> and masked with 0xf, because the byte is
				// sign-extended to int; for byte -1 the shift gives 0x0FFFFFFF, the mask gives 15,
				// and the byte prints as "ff".
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			// The 16-byte digest becomes 32 lowercase hex characters; on any exception the method
			// returns null.
			result = new String(str);
		} catch (Exception e) {
		}
		return result;
	}

	/**
	 * Returns 1, 0 or -1 by comparing exact millisecond values, so two dates on the same day at
	 * different times are not equal.
	 */
	public int CompareToShortDate(Date startDate, Date endDate) {
	    if (startDate.getTime() == endDate.getTime()) {
	        return 0;
	    } else if (startDate.getTime() > endDate.getTime()) {
	        return 1;
	    } else {
	        return -1;
	    }
	}

}
