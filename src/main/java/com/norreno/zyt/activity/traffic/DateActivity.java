/*
 * Builds a month grid for the month parsed from the riqi extra and fills each day with the lowest
 * fare between the start and end extras. onCreate first puts blank cells and day numbers into
 * DayAdapter, then asks FlightSpecialCalenderDataModel for fares. The update callback keeps only
 * items in that month, stores each minimum price in prices by day of month, and refreshes the
 * grid. DayAdapter reads prices on every redraw, so that field is the only link between the loaded
 * data and the cells.
 */
package com.norreno.zyt.activity.traffic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.norreno.zyt.BaseActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.contants.UIHelp;
import com.norreno.zyt.datamodel.FlightSpecialCalenderDataModel;
import com.norreno.zyt.datamodel.factory.DataModelFactory;
import com.norreno.zyt.datamodel.listener.UpdateListener;
import com.norreno.zyt.entity.FlightSpecialCalendarItem;
import com.norreno.zyt.ui.CommonAdapter;
import com.norreno.zyt.ui.ViewHolder;
import com.norreno.zyt.utils.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 价格日历：出发城市 start 到到达城市 end 在 riqi（"yyyy年M月"）这个月里每天的最低价
 */
public class DateActivity extends BaseActivity {

	/**
	 * Obtained from DataModelFactory; loadData(start, end) reports back through the listener set
	 * in onCreate.
	 */
	private FlightSpecialCalenderDataModel flightSpecialCalenderDataModel = (FlightSpecialCalenderDataModel) DataModelFactory
			.getFactory(FlightSpecialCalenderDataModel.class);
	/**
	 * 当月每天的最低价，键为几号
	 */
	private Map<Integer, Double> prices = new HashMap<Integer, Double>();
	private DayAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_date);
		((TextView) findViewById(R.id.bar_title_text)).setText("价格日历");
		Intent intent = getIntent();
		String riqi = intent.getStringExtra("riqi");
		String start = intent.getStringExtra("start");
		String end = intent.getStringExtra("end");
		((TextView) findViewById(R.id.tv_month)).setText(start + " - " + end + "  " + riqi);

		// Parsing yyyy年M月 puts the calendar at the first day of that month, and the weekday
		// padding below depends on that.
		final Calendar month = Calendar.getInstance();
		month.setTime(StringUtil.getDate(riqi, "yyyy年M月"));
		// 1号之前按星期补空格（0），再排 1 号到月末
		List<Integer> days = new ArrayList<Integer>();
		// A month starting on a Wednesday (DAY_OF_WEEK 4) gets three zeros for Sunday to Tuesday,
		// so weeks in the grid start on Sunday.
		for (int i = Calendar.SUNDAY; i < month.get(Calendar.DAY_OF_WEEK); i++) {
			days.add(0);
		}
		// getActualMaximum gives 28 to 31 depending on month and leap year, e.g. 29 for February
		// 2016.
		for (int d = 1; d <= month.getActualMaximum(Calendar.DAY_OF_MONTH); d++) {
			days.add(d);
		}
		adapter = new DayAdapter(days);
		((GridView) findViewById(R.id.gv_date)).setAdapter(adapter);

		flightSpecialCalenderDataModel.setUpdateListener(new UpdateListener<List<FlightSpecialCalendarItem>>() {

			@Override
			public void update(List<FlightSpecialCalendarItem> data, Integer pageCount) {
				// 只取这个月的日子（dayNo 为 "yyyy-MM-dd"）
				Calendar day = Calendar.getInstance();
				// Items with an unparseable dayNo or no minPrice are skipped; a later item for the
				// same day overwrites the earlier price.
				for (FlightSpecialCalendarItem item : data) {
					Date date = StringUtil.getDate(item.getDayNo(), "yyyy-MM-dd");
					if (date == null || item.getMinPrice() == null) {
						continue;
					}
					day.setTime(date);
					// The year and month check keeps fares from other months out, because the map
					// keys are only day numbers.
					if (day.get(Calendar.YEAR) == month.get(Calendar.YEAR) && day.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
						prices.put(day.get(Calendar.DAY_OF_MONTH), item.getMinPrice());
					}
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void error(Exception er) {
				// On error only a toast appears; the grid keeps its day numbers without prices.
				UIHelp.toastMessage("抱歉,没有找到数据");
			}
		}).loadData(start, end);
	}

	/**
	 * 日历格子：几号和当天最低价，0 为空格
	 */
	private class DayAdapter extends CommonAdapter<Integer> {

		DayAdapter(List<Integer> days) {
			super(DateActivity.this, days, R.layout.item_date);
		}

		@Override
		public void convert(ViewHolder helper, Integer day) {
			Double price = prices.get(day);
			helper.setText(R.id.tv_day, day == 0 ? "" : day.toString());
			// Prices are rounded to whole units, so 456.5 shows as ￥457; a blank cell (day 0)
			// never has a price because keys start at 1.
			helper.setText(R.id.tv_day_price, price == null ? "" : "￥" + Math.round(price));
		}
	}
}
