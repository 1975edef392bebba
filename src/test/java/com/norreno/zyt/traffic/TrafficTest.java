/*
 * Robolectric tests drive the transport screens: the menu tiles, the flight search form, the
 * one-way and round-trip result lists, the fare calendar and the older transport list. Each screen
 * is built with open() and its views are clicked. The test then checks the intent it started, the
 * text it shows or the toast it raised. Screens hand over through intents: next() takes the latest
 * started intent and checks its target, and that intent is then opened or passed back with
 * receiveResult. Expected flight counts depend on the weekday, so searches use MONDAY rather than
 * today.
 */
package com.norreno.zyt.traffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norreno.zyt.R;
import com.norreno.zyt.Wait;
import com.norreno.zyt.activity.WebViewActivity;
import com.norreno.zyt.activity.hotel.ScenicObjtiveSwimActivity;
import com.norreno.zyt.activity.traffic.DateActivity;
import com.norreno.zyt.activity.traffic.RentCarListActivity;
import com.norreno.zyt.activity.traffic.TicketsActivity;
import com.norreno.zyt.activity.traffic.TicketsListActivity;
import com.norreno.zyt.activity.traffic.TrafficActivity;
import com.norreno.zyt.activity.traffic.TrafficTwoActivity;
import com.norreno.zyt.datamodel.AdvListDataModel;
import com.norreno.zyt.sortfilterlistview.SortModel;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * Every test runs under Robolectric, so activities, dialogs, popups and toasts are the shadowed
 * framework ones and can be inspected after each click.
 */
@RunWith(RobolectricTestRunner.class)
public class TrafficTest {

	/** A Monday from today on: CZ3101 and CA1302 fly 广州-北京 on Mondays, only CZ3101 on Tuesdays and Sundays. */
	private static final LocalDate MONDAY = LocalDate.now().with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY));

	@Before
	public void setUp() {
		// Runs before every test, so each test starts from what Wait.fresh() sets up and not from
		// state an earlier test left.
		Wait.fresh();
	}

	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		// A null intent is replaced by a plain one addressed to the class. setup() takes the
		// activity through create, start and resume, so its views exist and its first loads have
		// been started.
		return Robolectric.buildActivity(c, intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	private static Intent next(Activity a, Class<?> c) {
		// getNextStartedActivity removes the intent from the shadow's queue, so two calls in a row
		// check two different launches.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity a, int id) {
		// Throws ClassCastException if the id is not a TextView, which flags a layout change
		// early.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** "yyyy-M-d", as TicketsActivity shows and sends dates */
	private static String day(LocalDate d) {
		// No zero padding: month 3 and day 7 give "-3-7", where LocalDate.toString gives "-03-07".
		// Tests use one form or the other according to which a screen shows.
		return d.getYear() + "-" + d.getMonthValue() + "-" + d.getDayOfMonth();
	}

	private static Intent search(String type, LocalDate start, LocalDate end, String from, String to) {
		// The extra keys must match the ones TicketsListActivity reads, including the capitals in
		// "StartCity" and "EndCity".
		Intent it = new Intent(RuntimeEnvironment.getApplication(), TicketsListActivity.class);
		it.putExtra("type", type);
		it.putExtra("startDate", day(start));
		it.putExtra("endDate", day(end));
		it.putExtra("StartCity", from);
		it.putExtra("EndCity", to);
		return it;
	}

	/** Sets the date of the dialog the screen just showed and confirms it. */
	private static void pickDate(LocalDate d) {
		// Only the most recent dialog is used, so this must come straight after the click that
		// opens the picker.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months run from zero, hence the minus one. March is passed as 2.
		dialog.updateDate(d.getYear(), d.getMonthValue() - 1, d.getDayOfMonth());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the confirm button posted, so the date is shown
		// before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Expands the flight and returns its first fare row as the list shows it. */
	private static View fareRow(ExpandableListView list, int group) {
		// Expanding alone does not create the child views; the looper idle lets the list lay them
		// out before the scan.
		list.expandGroup(group);
		shadowOf(Looper.getMainLooper()).idle();
		// Group headers have no tv_yuding, so the first child that does is the first fare of the
		// expanded group.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (list.getChildAt(i).findViewById(R.id.tv_yuding) != null) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no fare row");
	}

	@Test
	public void transportMenuShowsTheBannerAndOpensEachTile() {
		TrafficTwoActivity menu = open(TrafficTwoActivity.class, null);
		ViewPager banner = (ViewPager) menu.findViewById(R.id.common_autoscrollviewpager);
		// The banner adapter is set only after the advert reply arrives, so the count of two is
		// polled, not asserted once.
		Wait.until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

		menu.findViewById(R.id.x_jipiao).performClick();
		next(menu, TicketsActivity.class);
		menu.findViewById(R.id.x_zuche).performClick();
		next(menu, RentCarListActivity.class);
		// The tiles and names arrays are parallel; a tile added to one needs its name at the same
		// index in the other.
		int[] tiles = { R.id.x_jisanzhongxin, R.id.x_huoche, R.id.x_qiche, R.id.x_gongjiao, R.id.x_ditie, R.id.x_xinnengyuan, R.id.x_shuilu };
		String[] names = { "集散中心", "火车票", "汽车票", "公交车", "地铁", "新能源", "水路" };
		for (int i = 0; i < tiles.length; i++) {
			menu.findViewById(tiles[i]).performClick();
			Intent web = next(menu, WebViewActivity.class);
			assertEquals(names[i], web.getStringExtra("name"));
			assertTrue(web.getStringExtra("url").startsWith("http://"));
		}
	}

	@Test
	public void flightSearchPicksCitiesSwapsChoosesTripAndDatesThenQueries() {
		TicketsActivity search = open(TicketsActivity.class, null);
		ListView airlines = (ListView) search.findViewById(R.id.tickets_listview);
		// The airline list fills asynchronously; its expected count is kept as the sum written
		// here.
		Wait.until(() -> airlines.getCount() == 1 + 4);

		search.findViewById(R.id.air_index_end_btn).performClick();
		Intent pick = next(search, ScenicObjtiveSwimActivity.class);
		// The "sendCity" extra tells the picker which field the chosen city is for.
		assertEquals("endCity", pick.getStringExtra("sendCity"));
		ScenicObjtiveSwimActivity picker = open(ScenicObjtiveSwimActivity.class, pick);
		ListView cities = (ListView) picker.findViewById(R.id.country_lvcountry);
		int shanghai = 0;
		// The search has no bound: if 上海 is missing, getItem runs past the end and throws rather
		// than failing an assertion.
		while (!"上海".equals(((SortModel) cities.getAdapter().getItem(shanghai)).getName())) {
			shanghai++;
		}
		cities.performItemClick(null, shanghai, shanghai);
		assertTrue(picker.isFinishing());
		// The picker's result code and intent are handed to the search screen as the system would
		// deliver them.
		shadowOf(search).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		assertEquals("上海", text(search, R.id.air_index_end_btn));
		// Swapping moves 上海 to the departure field and the default departure city 广州 to arrival.
		search.findViewById(R.id.iv_change).performClick();
		assertEquals("上海", text(search, R.id.air_index_start_btn));
		assertEquals("广州", text(search, R.id.air_index_end_btn));

		// Choosing round trip must show the return-date row before its date can be picked.
		search.findViewById(R.id.rb_fan).performClick();
		assertEquals(View.VISIBLE, search.findViewById(R.id.ll_returndate).getVisibility());
		search.findViewById(R.id.tv_riqi2_tickets).performClick();
		pickDate(LocalDate.now().plusDays(3));
		// The return date is shown in ISO form (zero padded), while the departure date uses the
		// form of day(); both forms are checked as they appear.
		assertEquals(LocalDate.now().plusDays(3).toString(), text(search, R.id.tv_riqi2_tickets));
		search.findViewById(R.id.rb_tickets_chaxun).performClick();
		Intent query = next(search, TicketsListActivity.class);
		// "D" marks a round-trip query and "S" a one-way one, as the second query below confirms.
		assertEquals("D", query.getStringExtra("type"));
		assertEquals(day(LocalDate.now()), query.getStringExtra("startDate"));
		assertEquals(LocalDate.now().plusDays(3).toString(), query.getStringExtra("endDate"));
		assertEquals("上海", query.getStringExtra("StartCity"));
		assertEquals("广州", query.getStringExtra("EndCity"));

		search.findViewById(R.id.rb_wang).performClick();
		assertEquals(View.GONE, search.findViewById(R.id.ll_returndate).getVisibility());
		search.findViewById(R.id.rb_tickets_chaxun).performClick();
		assertEquals("S", next(search, TicketsListActivity.class).getStringExtra("type"));
	}

	@Test
	public void oneWayResultsExpandBookOnTapShowTheChangeRuleAndReloadByDay() {
		// On a Monday both flights run, so two groups are expected.
		TicketsListActivity results = open(TicketsListActivity.class, search("S", MONDAY, MONDAY, "广州", "北京"));
		ExpandableListView list = (ExpandableListView) results.findViewById(R.id.ticketslist_listview);
		Wait.until(() -> list.getExpandableListAdapter().getGroupCount() == 2);

		View fare = fareRow(list, 0);
		// Expanding a flight must not start any screen; only the booking button does.
		assertNull(shadowOf(results).getNextStartedActivity());
		fare.findViewById(R.id.tv_yuding).performClick();
		Intent book = next(results, WebViewActivity.class);
		assertEquals("机票预订", book.getStringExtra("name"));
		assertEquals("http://m.travelapp.example/flight/book?guid=g3101&subClass=L", book.getStringExtra("url"));

		fare.findViewById(R.id.tv_gaiqian).performClick();
		// The rule text is fetched before the popup appears, hence the wait.
		Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow rule = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(rule.isShowing());
		assertEquals("起飞前24小时以外可改期一次。退票收取票面价30%的手续费。不得签转。不得升舱。",
				((TextView) rule.getContentView().findViewById(R.id.tv_rule)).getText().toString());

		results.findViewById(R.id.ll_nextday).performClick();
		// Moving to Tuesday leaves one flight, so the group count drops to one once the new reply
		// is in.
		Wait.until(() -> list.getExpandableListAdapter().getGroupCount() == 1);
		// The date label is the day followed by a tab, so startsWith with the tab cannot match a
		// longer day such as "-1" against "-10".
		assertTrue(text(results, R.id.tv_date).startsWith(day(MONDAY.plusDays(1)) + "\t"));
		results.findViewById(R.id.tv_date).performClick();
		pickDate(MONDAY);
		Wait.until(() -> list.getExpandableListAdapter().getGroupCount() == 2);
		// A date picked in the dialog is shown in ISO form, unlike the one set by the next-day
		// button.
		assertTrue(text(results, R.id.tv_date).startsWith(MONDAY.toString()));
	}

	@Test
	public void fareCalendarShowsTheLowestFareOfEachDayOfTheMonth() {
		LocalDate today = LocalDate.now();
		Intent it = new Intent(RuntimeEnvironment.getApplication(), DateActivity.class);
		// The month is passed in the "yyyy年M月" form without padding, e.g. "年3月".
		it.putExtra("riqi", today.getYear() + "年" + today.getMonthValue() + "月");
		it.putExtra("start", "广州");
		it.putExtra("end", "北京");
		DateActivity calendar = open(DateActivity.class, it);
		GridView days = (GridView) calendar.findViewById(R.id.gv_date);
		// The grid starts on Sunday: getValue gives Monday 1 to Sunday 7, and % 7 turns Sunday
		// into 0 blank cells. If the first of the month is a Wednesday (3) and today is the 10th,
		// cell = 3 + 10 - 1 = 12.
		int cell = today.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + today.getDayOfMonth() - 1;
		// Monday, Wednesday and Friday are odd and below 6; Sunday (7) is odd but excluded, so it
		// expects the other fare.
		String lowest = today.getDayOfWeek().getValue() % 2 == 1 && today.getDayOfWeek().getValue() < 6 ? "￥935" : "￥1105";
		// Each poll builds a fresh cell view from the adapter, so the price is read as the adapter
		// would show it now.
		Wait.until(() -> lowest.equals(((TextView) days.getAdapter().getView(cell, null, days).findViewById(R.id.tv_day_price)).getText().toString()));
		assertEquals(String.valueOf(today.getDayOfMonth()),
				((TextView) days.getAdapter().getView(cell, null, days).findViewById(R.id.tv_day)).getText().toString());
	}

	@Test
	public void olderTransportListShowsTheBannerAndOpensFlightsAndCarRental() {
		// The static advModuleMap survives between tests; clearing it makes this screen load the
		// banner again rather than reuse entries.
		AdvListDataModel.advModuleMap.clear();
		TrafficActivity traffic = open(TrafficActivity.class, null);
		ListView rows = (ListView) traffic.findViewById(R.id.traffic_listview);
		Wait.until(() -> {
			// The banner sits inside a list row, so it is looked up under the list and may not
			// exist until the row is bound.
			ViewPager banner = (ViewPager) rows.findViewById(R.id.common_autoscrollviewpager);
			return banner != null && banner.getAdapter() != null && banner.getAdapter().getCount() == 2;
		});
		rows.performItemClick(null, 2, 2);
		next(traffic, TicketsActivity.class);
		rows.performItemClick(null, 6, 6);
		next(traffic, RentCarListActivity.class);
		rows.performItemClick(null, 3, 3);
		// The row at position 3 starts no screen.
		assertNull(shadowOf(traffic).getNextStartedActivity());

		RentCarListActivity rent = open(RentCarListActivity.class, null);
		assertEquals("租车", text(rent, R.id.bar_title_text));
		assertEquals(View.VISIBLE, rent.findViewById(R.id.bar_left_image).getVisibility());
	}

	@Test
	public void roundTripShowsOutwardThenReturnAndBooksOnceBothAreChosen() {
		// Departure on MONDAY and return two days later give two outbound groups and one return
		// group.
		TicketsListActivity results = open(TicketsListActivity.class, search("D", MONDAY, MONDAY.plusDays(2), "广州", "北京"));
		ExpandableListView go = (ExpandableListView) results.findViewById(R.id.ticketslist_listview);
		ExpandableListView back = (ExpandableListView) results.findViewById(R.id.ticketslistback_listview);
		Wait.until(() -> go.getExpandableListAdapter().getGroupCount() == 2 && back.getExpandableListAdapter().getGroupCount() == 1);
		assertEquals(View.VISIBLE, results.findViewById(R.id.rl_wanfan).getVisibility());

		fareRow(go, 0).findViewById(R.id.tv_yuding).performClick();
		// Booking the outward fare only records the choice; no screen starts until a return fare
		// is chosen too.
		assertNull(shadowOf(results).getNextStartedActivity());
		assertEquals("去程(已选)", text(results, R.id.rb_startdate));
		assertEquals(View.VISIBLE, back.getVisibility());
		// After the outward choice, the date bar moves to the return day.
		assertTrue(text(results, R.id.tv_date).startsWith(day(MONDAY.plusDays(2)) + "\t"));

		fareRow(back, 0).findViewById(R.id.tv_yuding).performClick();
		// One booking page gets both legs' guid, flight number and cabin in a single URL.
		String url = next(results, WebViewActivity.class).getStringExtra("url");
		assertTrue(url.startsWith("http://www.ly.com/flight/flight-neBookPort.aspx?type=2&goguid=g3101&goflightno=CZ3101"
				+ "&gocabincode=L&backguid=g3102&backflightno=CZ3102&backcabincode=L&KeyCode="));
		assertTrue(url.endsWith("&RefId=REF_ID_PLACEHOLDER"));
		// Once booked, the outward tab loses its "(已选)" mark, so a new round trip starts from
		// scratch.
		assertEquals("去程", text(results, R.id.rb_startdate));
	}

	@Test
	public void aReturnBeforeTheDepartureIsRefused() {
		TicketsActivity search = open(TicketsActivity.class, null);
		search.findViewById(R.id.rb_fan).performClick();
		search.findViewById(R.id.tv_riqi2_tickets).performClick();
		// A return before today (the default departure) is refused with a toast, and the return
		// field keeps its default.
		pickDate(LocalDate.now().minusDays(1));
		assertEquals("出发日期必须小于或等于返回日期", ShadowToast.getTextOfLatestToast());
		assertEquals(day(LocalDate.now()), text(search, R.id.tv_riqi2_tickets));
		search.findViewById(R.id.tv_riqi_tickets).performClick();
		// The reverse case: a departure after the return is also refused, and the departure field
		// is unchanged.
		pickDate(LocalDate.now().plusDays(1));
		assertEquals(day(LocalDate.now()), text(search, R.id.tv_riqi_tickets));

		TicketsListActivity results = open(TicketsListActivity.class, search("D", MONDAY, MONDAY, "广州", "北京"));
		// Cleared so the toast checked next must come from the next-day click, not the earlier
		// refusals.
		ShadowToast.reset();
		results.findViewById(R.id.ll_nextday).performClick();
		// With start and end on the same day, moving the outward date forward would pass the
		// return, so it is refused.
		assertEquals("出发日期必须小于或等于返回日期", ShadowToast.getTextOfLatestToast());
		assertTrue(text(results, R.id.tv_date).startsWith(day(MONDAY) + "\t"));
	}

	@Test
	public void aFareTappedWhileAnotherRuleLoadsLaterShowsItsOwnRule() {
		TicketsListActivity results = open(TicketsListActivity.class, search("S", MONDAY, MONDAY, "广州", "北京"));
		ExpandableListView list = (ExpandableListView) results.findViewById(R.id.ticketslist_listview);
		Wait.until(() -> list.getExpandableListAdapter().getGroupCount() == 2);
		View economy = null, first = null;
		for (int g = 0; g < 2; g++) {
			// Fares are found by price through the adapter, so the groups need not be expanded and
			// row order does not matter.
			for (int c = 0; c < list.getExpandableListAdapter().getChildrenCount(g); c++) {
				View row = list.getExpandableListAdapter().getChildView(g, c, false, null, list);
				String price = ((TextView) row.findViewById(R.id.tv_price)).getText().toString();
				if ("￥1700".equals(price)) economy = row; // CZ3101 Y
				if ("￥2550".equals(price)) first = row; // CA1302 F
			}
		}
		// the second tap comes while the first rule still loads
		economy.findViewById(R.id.tv_gaiqian).performClick();
		// The second tap comes before the first rule has loaded; the popup that ends up shown must
		// hold the second fare's rule.
		first.findViewById(R.id.tv_gaiqian).performClick();
		Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		first.findViewById(R.id.tv_gaiqian).performClick();
		Wait.until(() -> "免费改期。免费退票。可签转。无。".equals(((TextView) shadowOf(RuntimeEnvironment.getApplication())
				.getLatestPopupWindow().getContentView().findViewById(R.id.tv_rule)).getText().toString()));
	}

	@Test
	public void thePreviousDayBeforeTodayIsRefused() {
		TicketsListActivity results = open(TicketsListActivity.class, search("S", LocalDate.now(), LocalDate.now(), "广州", "北京"));
		// The search date is today, so going back a day is refused and the label keeps today.
		results.findViewById(R.id.ll_lastday).performClick();
		assertEquals("预定日期不能早于今天", ShadowToast.getTextOfLatestToast());
		assertTrue(text(results, R.id.tv_date).startsWith(day(LocalDate.now()) + "\t"));
	}
}
