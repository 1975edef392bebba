/*
 * Robolectric tests that drive the hotel screens against a BackendServer: list paging and date
 * picking, keyword and city search, the detail screen with its links and favourite, booking with
 * chosen guests through to payment, and form checks. No real activity stack runs. Each test reads
 * the Intent a screen started from its shadow, opens that target itself, and hands any result back
 * with receiveResult. Asynchronous loads are awaited with Wait.until or by idling the main looper.
 * Tests use the server field to seed rows such as hotelOrders and hotelRooms and to check what the
 * app wrote.
 */
package com.norreno.zyt.hotel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norreno.zyt.R;
import com.norreno.zyt.Wait;
import com.norreno.zyt.activity.BaiduMapActivity;
import com.norreno.zyt.activity.CommentActivity;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.hotel.HotelActivity;
import com.norreno.zyt.activity.hotel.HotelBookingActivity;
import com.norreno.zyt.activity.hotel.HotelDetailActivity;
import com.norreno.zyt.activity.hotel.HotelDetailInfoActivity;
import com.norreno.zyt.activity.hotel.HotelPersonAddActivity;
import com.norreno.zyt.activity.hotel.HotelPersonManageActivity;
import com.norreno.zyt.activity.hotel.HotelSearchActivity;
import com.norreno.zyt.activity.hotel.ScenicObjtiveSwimActivity;
import com.norreno.zyt.activity.pay.MobilePayActivity;
import com.norreno.zyt.contants.TargetPlaceType;
import com.norreno.zyt.entity.HotelWithBLOBs;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.sortfilterlistview.SideBar;
import com.norreno.zyt.sortfilterlistview.SortModel;
import com.norreno.zyt.utils.DBUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HotelTest {

	/**
	 * Backend whose tables the tests seed before acting and read afterwards; set anew in setUp for
	 * each test.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		server = Wait.fresh();
		// Set before each test and cleared in tearDown, so the property does not outlive the test
		// that set it.
		System.setProperty("zyt.location", "23.1291,113.2644");
	}

	@After
	public void tearDown() {
		System.clearProperty("zyt.location");
	}

	/**
	 * setup() takes the activity through create, start, resume and visible, so its views exist and
	 * its first loads have been started when this returns.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * getNextStartedActivity consumes the intent, so a second call returns the start after it, or
	 * null. Callers that only need to look use peek in other tests.
	 */
	private static Intent next(Activity a, Class<?> c) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Throws ClassCastException if the id is not a TextView.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The row of a list as the list shows it (headers counted). */
	private static View row(ListView list, int position) {
		// Passing a null convertView builds a fresh row each call, so later getView calls on the
		// adapter do not change a row already held here.
		return list.getAdapter().getView(position, null, list);
	}

	/** A date picked in the dialog the tap opened, days after today; returns it as yyyy-MM-dd. */
	private static String pick(View tap, int days) {
		// The tapped view must open a DatePickerDialog; getLatestDialog is cast without a check.
		tap.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar c = Calendar.getInstance();
		// Calendar rolls across month and year ends, so 3 days from the 30th lands early next
		// month.
		c.add(Calendar.DAY_OF_MONTH, days);
		// Calendar months and DatePickerDialog months are both zero-based, so the month passes
		// straight through.
		dialog.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs whatever the positive button's listener posted, so labels and prices are updated
		// before the caller reads them.
		shadowOf(Looper.getMainLooper()).idle();
		// Callers cut this string: substring(5, 7) is the month and substring(8) the day, which
		// the labels show as MM月dd日.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	private static void scrollToEnd(ListView list) {
		// Selecting the last position brings the footer into view, as a user reaching the end
		// would.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Robolectric makes no scroll gestures, so the private reportScrollStateChange is called
		// to deliver a touch-scroll change and then an idle change to the list's scroll listener.
		ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
				ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL));
		ReflectionHelpers.callInstanceMethod(AbsListView.class, list, "reportScrollStateChange",
				ClassParameter.from(int.class, AbsListView.OnScrollListener.SCROLL_STATE_IDLE));
		// Advances the looper clock two seconds so work posted with a delay after the idle state
		// can run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	private static void login(Activity from) {
		// The screen must already have started LoginIndexActivity, for example after a tap that
		// needs a user. That login screen is opened on its own, so the calling screen is not
		// resumed and the caller must repeat its tap.
		LoginIndexActivity login = open(LoginIndexActivity.class, next(from, LoginIndexActivity.class));
		((EditText) login.findViewById(R.id.edit_phone)).setText("13800000000");
		((EditText) login.findViewById(R.id.edit_password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		// Login is complete once DBUtil holds a stored user.
		Wait.until(() -> DBUtil.getInstance(login).getCmlUserFrist() != null);
	}

	private Intent detailOfHotel1() {
		// The first hotels row is converted with fastjson into the entity the detail screen
		// expects in its "hoteldetail" extra.
		HotelWithBLOBs hotel = JSON.toJavaObject(server.table("hotels").get(0), HotelWithBLOBs.class);
		return new Intent(RuntimeEnvironment.getApplication(), HotelDetailActivity.class).putExtra("hoteldetail", hotel).putExtra("id", 1);
	}

	@Test
	public void hotelListPagesByDistanceAndPicksDates() throws InterruptedException {
		HotelActivity a = open(HotelActivity.class, new Intent(RuntimeEnvironment.getApplication(), HotelActivity.class));
		ListView list = (ListView) a.findViewById(R.id.hotel_listview);
		Wait.until(() -> list.getCount() == 12); // header + 10 hotels + footer
		// Position 1 is the first hotel because position 0 is the header.
		assertEquals("北京路客栈", text(row(list, 1), R.id.hotel_name));

		String come = pick(a.findViewById(R.id.hotel_come), 3);
		assertEquals(come.substring(5, 7) + "月" + come.substring(8) + "日", text(a.getWindow().getDecorView(), R.id.hotel_come));
		// A departure on the same day as the check-in picked above is refused with a toast. The
		// label keeps its old value, and the next pick, 5 days out, is accepted.
		pick(a.findViewById(R.id.hotel_end), 3);
		assertEquals("离开日期不能早于入住日期", ShadowToast.getTextOfLatestToast());
		String end = pick(a.findViewById(R.id.hotel_end), 5);
		assertEquals(end.substring(5, 7) + "月" + end.substring(8) + "日", text(a.getWindow().getDecorView(), R.id.hotel_end));

		// a search and back: the list still takes its next page
		((EditText) a.findViewById(R.id.hotel_searchmsg)).setText("白云");
		a.findViewById(R.id.hotel_search_btn).performClick();
		// The search screen is driven through its controller so it can be paused, stopped and
		// destroyed before the hotel list is touched again.
		ActivityController<HotelSearchActivity> search = Robolectric.buildActivity(HotelSearchActivity.class, next(a, HotelSearchActivity.class)).setup();
		Wait.until(() -> ((ListView) search.get().findViewById(R.id.search_listview)).getCount() == 2);
		search.pause().stop().destroy();
		scrollToEnd(list);
		// 14 is the header, 12 hotels and the footer, so the second page added 2 hotels.
		Wait.until(() -> list.getCount() == 14);
		double last = -1;
		// Covers both pages, so distances must not decrease across the page boundary.
		for (int i = 1; i <= 12; i++) {
			String d = text(row(list, i), R.id.hotel_address);
			assertTrue(d, d.matches("距离我 \\d+\\.\\d\\dkm"));
			// Stripping all but digits and dots turns "距离我 3.25km" into 3.25.
			double km = Double.parseDouble(d.replaceAll("[^0-9.]", ""));
			assertTrue(km >= last);
			last = km;
		}
		// past the last page nothing more is asked for
		scrollToEnd(list);
		// Real time passes so that a background request, if one had been started, could post back
		// before the count is checked.
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(14, list.getCount());
	}

	@Test
	public void searchByKeywordDatesAndPickedCity() {
		HotelActivity home = open(HotelActivity.class, new Intent(RuntimeEnvironment.getApplication(), HotelActivity.class));
		((EditText) home.findViewById(R.id.hotel_searchmsg)).setText("花园");
		home.findViewById(R.id.hotel_search_btn).performClick();
		HotelSearchActivity s = open(HotelSearchActivity.class, next(home, HotelSearchActivity.class));
		ListView list = (ListView) s.findViewById(R.id.search_listview);
		Wait.until(() -> list.getCount() == 2);

		// the only room of 流花花园酒店 is taken on the night 10 days from now
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DAY_OF_MONTH, 10);
		long night = c.getTimeInMillis();
		// The order holds room 401 for one night (86,400,000 ms), so a search with that check-in
		// drops the hotel whose only room this is.
		server.table("hotelOrders").add(new JSONObject().fluentPut("roomId", "401").fluentPut("roomQuantity", 1)
				.fluentPut("checkin", night).fluentPut("checkout", night + 86400000L));
		pick(s.findViewById(R.id.search_come_two), 10);
		EditText box = (EditText) s.findViewById(R.id.search_view);
		box.setText("花园");
		// The search runs from the keyboard action, not a button.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Wait.until(() -> list.getCount() == 1);
		assertEquals("珠江花园酒店", text(row(list, 0), R.id.hotel_name));

		s.findViewById(R.id.search_location).performClick();
		Intent toPicker = next(s, ScenicObjtiveSwimActivity.class);
		// The picker is told which kind of place it picks for through the TARGETPLACETYPE extra.
		assertEquals(TargetPlaceType.HOTEL.getId(), toPicker.getIntExtra(ScenicObjtiveSwimActivity.TARGETPLACETYPE, -1));
		ScenicObjtiveSwimActivity picker = open(ScenicObjtiveSwimActivity.class, toPicker);
		ListView cities = (ListView) picker.findViewById(R.id.country_lvcountry);
		assertEquals("北京", ((SortModel) cities.getAdapter().getItem(0)).getName());
		// Each item's sort letters must be no greater than the next item's, whatever the first
		// item is.
		for (int i = 1; i < cities.getCount(); i++) {
			assertTrue(((SortModel) cities.getAdapter().getItem(i - 1)).getSortLetters()
					.compareTo(((SortModel) cities.getAdapter().getItem(i)).getSortLetters()) <= 0);
		}
		SideBar bar = (SideBar) picker.findViewById(R.id.scenic_condition_objtive_swim_sidrbar);
		// 6.5 / 27 of the height is the middle of the seventh of 27 equal slots, the slot the
		// inline note names G.
		float y = bar.getHeight() * 6.5f / 27; // G
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// Touching the side bar scrolls the list so that the first visible city starts with that
		// letter.
		assertEquals("G", ((SortModel) cities.getAdapter().getItem(cities.getFirstVisiblePosition())).getSortLetters());
		((EditText) picker.findViewById(R.id.filter_edit)).setText("北");
		assertEquals(1, cities.getCount());
		cities.performItemClick(row(cities, 0), 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent city = shadowOf(picker).getResultIntent();
		assertEquals("北京", city.getStringExtra("cityName"));

		// The picker's result is handed back by hand. The search screen then reloads for the
		// chosen city and shows it in its location label.
		shadowOf(s).receiveResult(toPicker, Activity.RESULT_OK, city);
		Wait.until(() -> list.getCount() == 1 && "颐和花园酒店".equals(text(row(list, 0), R.id.hotel_name)));
		assertEquals("北京", text(s.getWindow().getDecorView(), R.id.search_location));
	}

	@Test
	public void detailShowsTheHotelAndItsRoomsAndSavesAFavourite() {
		HotelActivity home = open(HotelActivity.class, new Intent(RuntimeEnvironment.getApplication(), HotelActivity.class));
		ListView hotels = (ListView) home.findViewById(R.id.hotel_listview);
		Wait.until(() -> hotels.getCount() == 12);
		int at = 1;
		// Starts at 1 to skip the header. The loop has no bound and relies on the hotel being on
		// the first page.
		while (!"白云宾馆".equals(text(row(hotels, at), R.id.hotel_name))) {
			at++;
		}
		// The detail is opened from the row's image, not from a row click.
		row(hotels, at).findViewById(R.id.hotel_img).performClick();
		Intent toDetail = next(home, HotelDetailActivity.class);
		HotelDetailActivity d = open(HotelDetailActivity.class, toDetail);
		ListView rooms = (ListView) d.findViewById(R.id.hd_listview);
		Wait.until(() -> rooms.getCount() == 4);
		View header = d.getWindow().getDecorView();
		assertEquals("白云宾馆", text(header, R.id.hd_name));
		assertEquals("越秀区环市东路367号", text(header, R.id.hd_address));
		assertTrue(text(header, R.id.hd_distance).matches("距离我\\d+\\.\\d\\dkm"));
		assertEquals(3, ((ViewGroup) header.findViewById(R.id.hd_service)).getChildCount());
		// The pager's adapter is set after the detail loads, so it is awaited before its page
		// count is read.
		Wait.until(() -> ((ViewPager) header.findViewById(R.id.common_autoscrollviewpager)).getAdapter() != null);
		assertEquals(2, ((ViewPager) header.findViewById(R.id.common_autoscrollviewpager)).getAdapter().getCount());
		assertEquals("豪华大床房", text(row(rooms, 1), R.id.item_hotelroom));
		assertEquals("￥388元", text(row(rooms, 1), R.id.item_hotelprice));
		assertEquals("早餐：双早\n床型：大床", text(row(rooms, 1), R.id.item_hoteltype));
		// A room row without a price shows this text instead of an amount.
		assertEquals("暂无售价", text(row(rooms, 3), R.id.item_hotelprice));

		d.findViewById(R.id.hd_info_layout).performClick();
		HotelDetailInfoActivity info = open(HotelDetailInfoActivity.class, next(d, HotelDetailInfoActivity.class));
		assertEquals("\t老牌园林酒店\n\t宾馆毗邻白云山，闹中取静，客房宽敞。", text(info.getWindow().getDecorView(), R.id.hotel_msg));
		d.findViewById(R.id.hd_map).performClick();
		Intent map = next(d, BaiduMapActivity.class);
		// The map intent carries the hotel's coordinates as double extras.
		assertEquals(23.1405, map.getDoubleExtra(BaiduMapActivity.PARAM_LATITUDE, 0), 1e-9);
		assertEquals(113.2920, map.getDoubleExtra(BaiduMapActivity.PARAM_LONGITUDE, 0), 1e-9);
		d.findViewById(R.id.hd_comment_layout).performClick();
		CommentActivity comments = open(CommentActivity.class, next(d, CommentActivity.class));
		assertEquals("白云宾馆", text(comments.getWindow().getDecorView(), R.id.comment_hotel_name));

		ImageView star = (ImageView) d.findViewById(R.id.bar_right_image_two);
		// The first tap, made with no stored user, starts the login screen that login() expects.
		// The second tap, after login, saves the favourite.
		star.performClick();
		login(d);
		star.performClick();
		Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		HotelDetailActivity again = open(HotelDetailActivity.class, toDetail);
		ImageView star2 = (ImageView) again.findViewById(R.id.bar_right_image_two);
		// A reopened detail shows the red favourite drawable once it learns the hotel is already
		// saved.
		Wait.until(() -> star2.getDrawable() != null && shadowOf(star2.getDrawable()).getCreatedFromResId() == R.drawable.yishoucang_red);
		star2.performClick();
		Wait.until(() -> "收藏过了".equals(ShadowToast.getTextOfLatestToast()));
		// The third tap only reports that the hotel is saved; the server still holds a single
		// collect row.
		assertEquals(1, server.table("collects").size());
	}

	@Test
	public void bookingWithPickedGuestsOpensThePayment() {
		HotelDetailActivity d = open(HotelDetailActivity.class, detailOfHotel1());
		ListView rooms = (ListView) d.findViewById(R.id.hd_listview);
		Wait.until(() -> rooms.getCount() == 4);
		// The first booking tap, made before login, starts the login screen. The second opens the
		// booking form.
		row(rooms, 1).findViewById(R.id.item_hotelbooking).performClick();
		login(d);
		row(rooms, 1).findViewById(R.id.item_hotelbooking).performClick();
		HotelBookingActivity b = open(HotelBookingActivity.class, next(d, HotelBookingActivity.class));
		View form = b.getWindow().getDecorView();
		assertEquals("￥ 388", text(form, R.id.hb_hotelprice));
		pick(b.findViewById(R.id.hd_end_layout), 3);
		// 1164 is 3 × 388: the price follows the number of nights up to the picked departure.
		assertEquals("￥ 1164", text(form, R.id.hb_hotelprice));
		String come = pick(b.findViewById(R.id.hd_come_layout), 1);
		// After the check-in is moved to tomorrow the price is back to one night, 388.
		assertEquals("￥ 388", text(form, R.id.hb_hotelprice));

		b.findViewById(R.id.hb_edit).performClick();
		Intent toGuests = next(b, HotelPersonManageActivity.class);
		HotelPersonManageActivity guests = open(HotelPersonManageActivity.class, toGuests);
		ListView people = (ListView) guests.findViewById(R.id.person_listview);
		Wait.until(() -> people.getCount() > 1); // the user's contacts + footer
		addWangWu(guests, people);
		// Rows are found by their "入住人：" label because the new contact's position is not fixed.
		for (String name : new String[] { "李四", "王五" }) {
			int at = 0;
			while (!("入住人：" + name).equals(text(row(people, at), R.id.item_person_name))) {
				at++;
			}
			row(people, at).findViewById(R.id.item_person_check).performClick();
		}
		guests.findViewById(R.id.person_sure).performClick();
		// The guest screen's result is handed back to the booking form, which takes one room per
		// guest.
		shadowOf(b).receiveResult(toGuests, shadowOf(guests).getResultCode(), shadowOf(guests).getResultIntent());
		assertEquals("2 间", text(form, R.id.hb_roomnum));
		// 776 is 2 rooms × 388 for one night.
		assertEquals("￥ 776", text(form, R.id.hb_hotelprice));

		((EditText) b.findViewById(R.id.hb_phone)).setText("13800000000");
		b.findViewById(R.id.hb_commit).performClick();
		// A successful commit finishes the form after starting the payment screen.
		Wait.until(b::isFinishing);
		OrderPayInfo pay = (OrderPayInfo) next(b, MobilePayActivity.class).getSerializableExtra("pay_order_info");
		// The stored order is matched to the payment by its serialId.
		JSONObject order = server.table("hotelOrders").stream().filter(o -> pay.getTradeNo().equals(o.getString("serialId"))).findFirst().get();
		// compareTo ignores BigDecimal scale, so 776 and 776.00 both pass.
		assertEquals(0, pay.getPrice().compareTo(new BigDecimal(776)));
		assertEquals("李四,王五", order.getString("guestStr"));
		assertEquals("2", order.getString("roomCount"));
		assertEquals(come, new SimpleDateFormat("yyyy-MM-dd").format(order.getLongValue("checkin")));
		assertEquals("776", order.getString("orderAmount"));
	}

	@Test
	public void searchWithoutResultShowsItsEmptyText() {
		HotelSearchActivity s = open(HotelSearchActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HotelSearchActivity.class).putExtra("smsg", "不存在的酒店"));
		Wait.until(() -> s.findViewById(R.id.hs_nodata_layout).getVisibility() == View.VISIBLE);
		assertEquals(0, ((ListView) s.findViewById(R.id.search_listview)).getCount());
	}

	@Test
	public void bookingRefusesAMissingPhoneOrGuestAndAFullRoom() {
		HotelDetailActivity d = open(HotelDetailActivity.class, detailOfHotel1());
		ListView rooms = (ListView) d.findViewById(R.id.hd_listview);
		Wait.until(() -> rooms.getCount() == 4);
		// Row 3 has no price; its booking tap only shows a toast and starts nothing.
		row(rooms, 3).findViewById(R.id.item_hotelbooking).performClick();
		assertEquals("暂无售价", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(d).getNextStartedActivity());

		// The add screen is opened directly to check that a missing name is refused before
		// anything is saved.
		HotelPersonAddActivity add = open(HotelPersonAddActivity.class, new Intent(d, HotelPersonAddActivity.class));
		((EditText) add.findViewById(R.id.add_phone)).setText("13900000002");
		add.findViewById(R.id.add_save).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());

		// The first room row is set to zero available rooms, so creating the order fails on the
		// server side.
		server.table("hotelRooms").get(0).put("count", 0);
		int orders = server.table("hotelOrders").size();
		row(rooms, 1).findViewById(R.id.item_hotelbooking).performClick();
		login(d);
		row(rooms, 1).findViewById(R.id.item_hotelbooking).performClick();
		HotelBookingActivity b = open(HotelBookingActivity.class, next(d, HotelBookingActivity.class));
		// Checks run in order: phone first, then contact name. Each failing commit shows only the
		// first missing field.
		b.findViewById(R.id.hb_commit).performClick();
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) b.findViewById(R.id.hb_phone)).setText("13800000000");
		b.findViewById(R.id.hb_commit).performClick();
		assertEquals("联系人姓名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) b.findViewById(R.id.hb_person)).setText("张三");
		b.findViewById(R.id.hb_commit).performClick();
		Wait.until(() -> "创建订单失败".equals(ShadowToast.getTextOfLatestToast()));
		// After the failure the form stays open and no order row is added.
		assertFalse(b.isFinishing());
		assertEquals(orders, server.table("hotelOrders").size());
	}

	@Test
	public void guestRowsShowTheirOwnChoiceWhenReusedAndAfterAContactIsAdded() {
		Wait.storeSeededUser();
		HotelPersonManageActivity guests = open(HotelPersonManageActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HotelPersonManageActivity.class));
		ListView people = (ListView) guests.findViewById(R.id.person_listview);
		Wait.until(() -> people.getCount() > 2); // the user's contacts + footer
		// Row 0 is checked, and its view is then passed back as the convertView for row 1.
		View first = row(people, 0);
		first.findViewById(R.id.item_person_check).performClick();
		View reused = people.getAdapter().getView(1, first, people);
		// The reused view must show row 1's own unchecked state, not the check left on the view.
		assertFalse(((CheckBox) reused.findViewById(R.id.item_person_check)).isChecked());

		addWangWu(guests, people);
		// After a contact is added and the list reloads, row 0 still shows the choice made before.
		CheckBox again = (CheckBox) row(people, 0).findViewById(R.id.item_person_check);
		assertTrue(again.isChecked());
		again.performClick();
		guests.findViewById(R.id.person_sure).performClick();
		// Unchecking the only choice returns an empty "person" list.
		assertEquals(0, ((List<?>) shadowOf(guests).getResultIntent().getSerializableExtra("person")).size());
	}

	/** Adds the contact 王五 from the guests screen and waits for the list to show it. */
	private static void addWangWu(HotelPersonManageActivity guests, ListView people) {
		// The count before adding lets the wait below detect exactly one new row.
		int shown = people.getCount();
		guests.findViewById(R.id.person_add).performClick();
		Intent toAdd = next(guests, HotelPersonAddActivity.class);
		HotelPersonAddActivity add = open(HotelPersonAddActivity.class, toAdd);
		((EditText) add.findViewById(R.id.add_name)).setText("王五");
		((EditText) add.findViewById(R.id.add_phone)).setText("13900000002");
		add.findViewById(R.id.add_save).performClick();
		Wait.until(add::isFinishing);
		// The add screen's result is handed back by hand, and the guest list then reloads.
		shadowOf(guests).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		Wait.until(() -> people.getCount() == shown + 1);
	}
}
