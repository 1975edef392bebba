/*
 * Robolectric tests that drive the travel screens end to end against a backend server: the agency
 * list and search, agency detail and line search, route detail with tabs and favourites, and
 * booking with date, travellers, invoice address and order creation. Each flow opens a screen with
 * open(), takes the intent the screen started with next(), and opens that intent as the following
 * screen. Pickers opened for a result are finished and their results handed back to the asking
 * screen with answer(). The shared server field is replaced before every test, and its tables are
 * read to check what the app stored or posted.
 */
package com.norreno.zyt.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norreno.zyt.R;
import com.norreno.zyt.Wait;
import com.norreno.zyt.activity.CommentActivity;
import com.norreno.zyt.activity.shopping.ShoppingConsigneeActivity;
import com.norreno.zyt.activity.travel.AirDateChoiceTwoActivity;
import com.norreno.zyt.activity.travel.LineSearchActivity;
import com.norreno.zyt.activity.travel.RouteBookingActivity;
import com.norreno.zyt.activity.travel.RouteDetailActivity;
import com.norreno.zyt.activity.travel.RoutePersonActivity;
import com.norreno.zyt.activity.travel.RoutePersonAddActivity;
import com.norreno.zyt.activity.travel.RouteSearchActivity;
import com.norreno.zyt.activity.travel.RouteServiceActivity;
import com.norreno.zyt.activity.travel.TravelActivity;
import com.norreno.zyt.activity.travel.TravelAgencyDetailActivity;
import com.norreno.zyt.activity.travel.TravelRouteActivity;
import com.norreno.zyt.entity.OftenContactInfo;
import com.norreno.zyt.entity.Supplier;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RouteTest {

	/**
	 * Backend for the current test. Its table(name) gives rows as JSONObjects, which the tests
	 * index, stream and search to check writes. One test also holds this object's monitor while
	 * opening a screen.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		// Runs before every test, so no test sees another's contacts, favourites or orders. A
		// server reference kept across tests would point at a backend that is no longer current.
		server = Wait.fresh();
	}

	/**
	 * setup() drives the activity through create, start and resume, so its views exist and any
	 * loading it begins in those callbacks has started before the instance is returned.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** the screen the activity started, checked to be c */
	private static Intent next(Activity a, Class<?> c) {
		// Robolectric removes the intent from the started-activity queue as it returns it, so each
		// click needs exactly one next() call, in order. With nothing queued the intent is null
		// and getComponent() throws, failing the test.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** a list row as the list binds it (headers included in the positions) */
	private static View row(Activity a, int list, int position) {
		// A row bound without a recycled view, so each call can return a new view for the same
		// position; reading state from it shows what the adapter's data holds.
		ListView lv = (ListView) a.findViewById(list);
		return lv.getAdapter().getView(position, null, lv);
	}

	private static int rows(Activity a, int list) {
		// Headers count too: the agency list reports 3 for one header plus two agencies, which is
		// why its agencies are read at positions 1 and 2.
		return ((ListView) a.findViewById(list)).getAdapter().getCount();
	}

	/** the list position of the contact named so, -1 when not listed (other data files may seed contacts too) */
	private static int at(Activity a, String name) {
		// Scans every position; the instanceof check skips headers and other non-contact items,
		// and a null item fails it as well. The first match wins.
		ListView lv = (ListView) a.findViewById(R.id.person_listview);
		for (int i = 0; i < lv.getAdapter().getCount(); i++)
			if (lv.getAdapter().getItem(i) instanceof OftenContactInfo && name.equals(((OftenContactInfo) lv.getAdapter().getItem(i)).getName())) return i;
		// Wait conditions use this as "absent" (at(...) < 0). Passing it on to row() would ask the
		// adapter for position -1.
		return -1;
	}

	private static String text(View v, int id) {
		// Throws ClassCastException when the id is not a TextView, and a NullPointerException when
		// the view has no such child.
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static int icon(Activity a, int id) {
		// The drawable resource the image was created from, so the result compares directly with
		// R.drawable constants.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	/** the picker's result handed back to the screen that asked for it */
	private static void answer(Activity asker, Intent request, Activity picker) {
		// The picker must already have called finish(); then its result code and data go to the
		// asker's onActivityResult. The request must be the very intent next() took from the
		// asker, because Robolectric finds the request code by that intent.
		assertTrue(picker.isFinishing());
		shadowOf(asker).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	private Supplier supplier(int id) {
		// Supplier ids map to table rows by position, id 1 being row 0. Round-tripping through a
		// JSON string builds the Supplier that screens take as the "sl" extra.
		return JSON.parseObject(server.table("suppliers").get(id - 1).toJSONString(), Supplier.class);
	}

	private RouteDetailActivity routeDetail(int routeId, int supplierId) {
		RouteDetailActivity detail = open(RouteDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), RouteDetailActivity.class)
				.putExtra("id", routeId).putExtra("sl", supplier(supplierId)));
		// More than one row means the header plus at least one schedule row has been bound.
		Wait.until(() -> rows(detail, R.id.rd_listview) > 1);
		return detail;
	}

	@Test
	public void agenciesListTheRecommendedAndOpenOne() {
		TravelActivity travel = open(TravelActivity.class, new Intent(RuntimeEnvironment.getApplication(), TravelActivity.class));
		travel.findViewById(R.id.travel_line).performClick();
		// Travel home's line entry opens the agency list; its started intent is opened as the list
		// screen.
		TravelRouteActivity agencies = open(TravelRouteActivity.class, next(travel, TravelRouteActivity.class));
		Wait.until(() -> rows(agencies, R.id.route_listview) == 3);
		assertEquals("羊城青年旅行社", text(row(agencies, R.id.route_listview, 1), R.id.hotel_name));
		assertEquals("珠江假期旅行社", text(row(agencies, R.id.route_listview, 2), R.id.hotel_name));
		ListView list = (ListView) agencies.findViewById(R.id.route_listview);
		// Clicking position 2, the second agency below the header, must pass id 2 to the agency
		// detail.
		list.performItemClick(row(agencies, R.id.route_listview, 2), 2, 2);
		assertEquals(2, next(agencies, TravelAgencyDetailActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void agencySearchFindsByNameOrShowsItsEmptyLayout() {
		TravelRouteActivity agencies = open(TravelRouteActivity.class, new Intent(RuntimeEnvironment.getApplication(), TravelRouteActivity.class));
		((EditText) agencies.findViewById(R.id.route_searchmsg)).setText("青年");
		agencies.findViewById(R.id.route_search).performClick();
		RouteSearchActivity search = open(RouteSearchActivity.class, next(agencies, RouteSearchActivity.class));
		Wait.until(() -> rows(search, R.id.ss_listview) == 1);
		// This list has no header: the single match sits at position 0.
		assertEquals("羊城青年旅行社", text(row(search, R.id.ss_listview, 0), R.id.hotel_name));
		((ListView) search.findViewById(R.id.ss_listview)).performItemClick(null, 0, 0);
		assertEquals(1, next(search, TravelAgencyDetailActivity.class).getIntExtra("id", 0));

		EditText box = (EditText) search.findViewById(R.id.search_view);
		box.setText("海洋");
		// A search run from the keyboard's search action with a term that matches nothing shows
		// the empty layout and its message instead of rows.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Wait.until(() -> search.findViewById(R.id.ss_nodata_layout).getVisibility() == View.VISIBLE);
		assertEquals("没有找到相应的旅行社", text(search.getWindow().getDecorView(), R.id.ss_nodata_msg));
	}

	@Test
	public void agencyDetailShowsItsRoutesCallsAndSearchesLines() {
		TravelAgencyDetailActivity agency = open(TravelAgencyDetailActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TravelAgencyDetailActivity.class).putExtra("id", 1));
		// The route list and the agency header may fill at different times, so both are waited on
		// before anything is read.
		Wait.until(() -> rows(agency, R.id.ad_listview) == 3 && "羊城青年旅行社".equals(text(agency.getWindow().getDecorView(), R.id.agency_name)));
		View header = agency.getWindow().getDecorView();
		assertEquals("广州市越秀区环市东路 101 号", text(header, R.id.agency_address));
		assertEquals("桂林阳朔三日游", text(row(agency, R.id.ad_listview, 1), R.id.hotel_name));
		assertEquals("清远漂流一日游", text(row(agency, R.id.ad_listview, 2), R.id.hotel_name));

		// The phone view starts an ACTION_CALL intent whose tel: data is built from the agency's
		// number.
		header.findViewById(R.id.agency_phone).performClick();
		Intent call = shadowOf(agency).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:020-83330001", call.getDataString());

		// Clicking the image inside the row, not the row itself, opens the route and passes this
		// agency along as the supplier.
		row(agency, R.id.ad_listview, 1).findViewById(R.id.hotel_img).performClick();
		Intent route = next(agency, RouteDetailActivity.class);
		assertEquals(101, route.getIntExtra("id", 0));
		assertEquals("羊城青年旅行社", ((Supplier) route.getSerializableExtra("sl")).getName());

		((EditText) header.findViewById(R.id.line_name)).setText("漂流");
		header.findViewById(R.id.line_search).performClick();
		LineSearchActivity lines = open(LineSearchActivity.class, next(agency, LineSearchActivity.class));
		// One route of this agency matches the term.
		Wait.until(() -> rows(lines, R.id.ss_listview) == 1);
		assertEquals("清远漂流一日游", text(row(lines, R.id.ss_listview, 0), R.id.hotel_name));
		row(lines, R.id.ss_listview, 0).findViewById(R.id.hotel_img).performClick();
		assertEquals(102, next(lines, RouteDetailActivity.class).getIntExtra("id", 0));

		((EditText) header.findViewById(R.id.line_name)).setText("游"); // also in the other agency's 海南三亚五日游
		header.findViewById(R.id.line_search).performClick();
		LineSearchActivity ours = open(LineSearchActivity.class, next(agency, LineSearchActivity.class));
		Wait.until(() -> rows(ours, R.id.ss_listview) > 0);
		// The wait only needs rows to appear; the exact count of 2 then shows that only this
		// agency's routes were searched, so a match from another agency fails here instead of
		// being waited out.
		assertEquals(2, rows(ours, R.id.ss_listview));
	}

	@Test
	public void lineSearchThatFailsOnTheNetworkClosesItsDialogAndSaysNoRouteWasFound() {
		// Port 1 refuses connections, so the request the screen starts on opening fails.
		System.setProperty("zyt.server", "http://127.0.0.1:1"); // the connection drops
		LineSearchActivity lines = open(LineSearchActivity.class, new Intent(RuntimeEnvironment.getApplication(), LineSearchActivity.class)
				.putExtra("searchName", "漂流").putExtra("sl", supplier(1)));
		Wait.until(() -> lines.findViewById(R.id.ss_nodata_layout).getVisibility() == View.VISIBLE);
		// getLatestDialog() is null if no dialog was ever shown, so this also requires that the
		// screen showed a dialog while searching and dismissed it after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("没有找到相应的线路", text(lines.getWindow().getDecorView(), R.id.ss_nodata_msg));
	}

	@Test
	public void routeDetailShowsHeaderBannerScheduleTabsCommentAndSavesTheFavourite() {
		// Stores the seeded user, which the favourite save and the saved-state check of this test
		// run for.
		Wait.storeSeededUser();
		RouteDetailActivity detail = routeDetail(101, 1);
		View page = detail.getWindow().getDecorView();
		assertEquals("桂林阳朔三日游", text(page, R.id.rd_name));
		assertEquals("YC-101", text(page, R.id.rd_no));
		assertEquals("出发地: 广东", text(page, R.id.rd_start));
		assertEquals("行程数: 3天", text(page, R.id.rd_day));
		assertEquals("￥899", text(page, R.id.rd_price));
		// Five banner pages for this route.
		assertEquals(5, ((ViewPager) page.findViewById(R.id.common_autoscrollviewpager)).getAdapter().getCount());
		// Header plus one row per day, matching the three days shown above; position 2 is
		// therefore the second day.
		assertEquals(4, rows(detail, R.id.rd_listview));
		assertEquals("第2天", text(row(detail, R.id.rd_listview, 2), R.id.item_day));
		assertEquals("漓江竹筏，下午遇龙河漂流", text(row(detail, R.id.rd_listview, 2), R.id.item_msg));
		String[] tabs = { "起价为两人同行、每人一床位的价格", "漓江竹筏、遇龙河漂流、西街夜游", "含往返大巴、两晚住宿、景点首道门票" };
		int[] ids = { R.id.rd_two, R.id.rd_thr, R.id.rd_four };
		// Each tab swaps the list for the header plus one text row; trim() drops whitespace around
		// the tab text.
		for (int i = 0; i < tabs.length; i++) {
			page.findViewById(ids[i]).performClick();
			assertEquals(2, rows(detail, R.id.rd_listview));
			assertEquals(tabs[i], text(row(detail, R.id.rd_listview, 1), R.id.item_msgTwo).trim());
		}

		detail.findViewById(R.id.hd_comment).performClick();
		assertEquals("桂林阳朔三日游", next(detail, CommentActivity.class).getStringExtra("hotelname"));

		// Before saving, the favourite icon is the plain one.
		assertEquals(R.drawable.shoucang, icon(detail, R.id.bar_right_image_two));
		ListView list = (ListView) detail.findViewById(R.id.rd_listview);
		// Back on the schedule tab so the list holds enough rows to select position 2.
		page.findViewById(R.id.rd_one).performClick();
		list.setSelection(2); // scrolled past the banner: the saved icon is the red one
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the list lays out before the save is sent
		Wait.settle(); // the saved-state check of the opening lands before the save
		detail.findViewById(R.id.bar_right_image_two).performClick();
		Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.yishoucang_red, icon(detail, R.id.bar_right_image_two));

		// A second detail for the same route must come up with the saved icon, so the favourite is
		// read back on opening rather than kept only in the first screen.
		RouteDetailActivity again = routeDetail(101, 1);
		Wait.until(() -> icon(again, R.id.bar_right_image_two) == R.drawable.yishoucang_red);
	}

	@Test
	public void routeBookingTakesDateTravellersAndInvoiceThenCreatesTheOrder() {
		Wait.storeSeededUser();
		RouteDetailActivity detail = routeDetail(101, 1);
		detail.findViewById(R.id.rd_commit).performClick();
		RouteBookingActivity booking = open(RouteBookingActivity.class, next(detail, RouteBookingActivity.class));
		// Before any traveller is chosen, the price shows the route's base price with no currency
		// sign.
		assertEquals("899", ((TextView) booking.findViewById(R.id.rb_price)).getText().toString());
		// Submit checks run in order: date first, then travellers, then contact phone, each
		// stopping with its own toast.
		booking.findViewById(R.id.rb_commit).performClick();
		assertEquals("请选择出行日期", ShadowToast.getTextOfLatestToast());

		booking.findViewById(R.id.rb_datelayout).performClick();
		Intent dateRequest = next(booking, AirDateChoiceTwoActivity.class);
		AirDateChoiceTwoActivity dates = open(AirDateChoiceTwoActivity.class, dateRequest);
		Wait.until(() -> rows(dates, R.id.listview) == 2);
		assertEquals("2026-7-10", text(row(dates, R.id.listview, 0), R.id.item_name));
		assertEquals("儿童￥599", text(row(dates, R.id.listview, 1), R.id.item_oldprice));
		((ListView) dates.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		answer(booking, dateRequest, dates);
		assertEquals("2026-07-17\t\t星期五", ((TextView) booking.findViewById(R.id.rb_date)).getText().toString());
		booking.findViewById(R.id.rb_commit).performClick();
		assertEquals("请选择出行人", ShadowToast.getTextOfLatestToast());

		booking.findViewById(R.id.rb_edit_layout).performClick();
		Intent personRequest = next(booking, RoutePersonActivity.class);
		// This route has a child price, and the traveller picker is told so.
		assertTrue(personRequest.getBooleanExtra("m_hasChildPrice", false));
		// Kept as a controller so the screen can be paused, stopped and restarted after a contact
		// is added; the restart is how the list shows the new contact.
		ActivityController<RoutePersonActivity> personScreen = Robolectric.buildActivity(RoutePersonActivity.class, personRequest).setup();
		RoutePersonActivity persons = personScreen.get();
		Wait.until(() -> at(persons, "张三") >= 0);
		persons.findViewById(R.id.person_add).performClick();
		RoutePersonAddActivity add = open(RoutePersonAddActivity.class, next(persons, RoutePersonAddActivity.class));
		((EditText) add.findViewById(R.id.add_name)).setText("赵六");
		add.findViewById(R.id.add_manlayout).performClick();
		// The first item of the sex dialog, then item 3 of the card-type dialog, which the server
		// row later stores as "3".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		add.findViewById(R.id.add_typelayout).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		((EditText) add.findViewById(R.id.add_no)).setText("E12345678");
		((EditText) add.findViewById(R.id.add_phone)).setText("13900000000");
		add.findViewById(R.id.bar_right_text).performClick();
		Wait.until(add::isFinishing);
		personScreen.pause().stop().restart();
		Wait.until(() -> at(persons, "赵六") >= 0);
		JSONObject added = server.table("contacts").stream().filter(c -> "赵六".equals(c.getString("name"))).findFirst().get();
		assertEquals("3", added.getString("cardType"));
		assertEquals("1", added.getString("guestType"));

		ListView list = (ListView) persons.findViewById(R.id.person_listview);
		// The long-click listener is called directly, with no row view and the contact's position;
		// the positive button confirms the deletion, which must remove the row from the server's
		// contacts table.
		list.getOnItemLongClickListener().onItemLongClick(list, null, at(persons, "赵六"), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Wait.until(() -> at(persons, "赵六") < 0);
		assertFalse(server.table("contacts").contains(added));
		((CheckBox) row(persons, R.id.person_listview, at(persons, "张三")).findViewById(R.id.item_person_check)).setChecked(true);
		((CheckBox) row(persons, R.id.person_listview, at(persons, "张小明")).findViewById(R.id.item_person_check)).setChecked(true);
		persons.findViewById(R.id.person_sure).performClick();
		answer(booking, personRequest, persons);
		assertEquals("2 人", ((TextView) booking.findViewById(R.id.rb_person)).getText().toString());
		// Two travellers, one of them the seeded child contact, so the child line shows one child
		// at the child price.
		assertEquals("￥1598", ((TextView) booking.findViewById(R.id.rb_price)).getText().toString());
		assertEquals("儿童 x1\t￥ 599", ((TextView) booking.findViewById(R.id.rb_childrenprice)).getText().toString());
		booking.findViewById(R.id.rb_commit).performClick();
		assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());

		booking.findViewById(R.id.rv_service).performClick();
		RouteServiceActivity invoice = open(RouteServiceActivity.class, next(booking, RouteServiceActivity.class));
		// The invoice screen first shows a default address; picking the row at position 1 replaces
		// it.
		Wait.until(() -> "广东省广州市天河区".equals(((TextView) invoice.findViewById(R.id.so_location)).getText().toString()));
		invoice.findViewById(R.id.so_edit_layout).performClick();
		Intent addressRequest = next(invoice, ShoppingConsigneeActivity.class);
		ShoppingConsigneeActivity addresses = open(ShoppingConsigneeActivity.class, addressRequest);
		Wait.until(() -> rows(addresses, R.id.person_listview) > 1);
		((CheckBox) row(addresses, R.id.person_listview, 1).findViewById(R.id.item_person_check)).setChecked(true);
		addresses.findViewById(R.id.person_sure).performClick();
		answer(invoice, addressRequest, addresses);
		assertEquals("广东省广州市越秀区", ((TextView) invoice.findViewById(R.id.so_location)).getText().toString());
		((EditText) invoice.findViewById(R.id.service_msg)).setText("羊城科技有限公司");
		invoice.findViewById(R.id.service_sure).performClick();
		// The invoice screen finishes on confirm; booking goes on without its result being handed
		// back here.
		assertTrue(invoice.isFinishing());

		((EditText) booking.findViewById(R.id.rb_phone)).setText("13800000000");
		((EditText) booking.findViewById(R.id.rb_person_name)).setText("张三");
		booking.findViewById(R.id.rb_commit).performClick();
		Wait.until(booking::isFinishing);
		assertEquals("提交订单成功", ShadowToast.getTextOfLatestToast());
		// Seeded order rows lack the routeOrder key, so this picks the order the app posted.
		JSONObject order = server.table("routeOrders").stream().filter(o -> o.containsKey("routeOrder")).findFirst().get(); // the one the app posted
		// Ticked traveller ids, each followed by a comma.
		assertEquals("71,72,", order.getString("guestIds"));
		assertEquals("1", order.getString("priceId"));
		// The order itself arrives as a nested JSON string and is parsed again.
		JSONObject routeOrder = JSON.parseObject(order.getString("routeOrder"));
		assertEquals(101, routeOrder.getIntValue("routeId"));
		assertEquals(1, routeOrder.getIntValue("supplierId"));
		assertEquals("13800000000", routeOrder.getString("linkPhone"));
	}

	@Test
	public void routeWithoutChildPriceRefusesChildrenAndChargesAdultsOnly() {
		Wait.storeSeededUser();
		RouteDetailActivity detail = routeDetail(102, 1);
		detail.findViewById(R.id.rd_commit).performClick();
		RouteBookingActivity booking = open(RouteBookingActivity.class, next(detail, RouteBookingActivity.class));
		// "--" marks a route with no child price.
		assertEquals("--", ((TextView) booking.findViewById(R.id.rb_childrenprice)).getText().toString());
		booking.findViewById(R.id.rb_datelayout).performClick();
		Intent dateRequest = next(booking, AirDateChoiceTwoActivity.class);
		AirDateChoiceTwoActivity dates = open(AirDateChoiceTwoActivity.class, dateRequest);
		Wait.until(() -> rows(dates, R.id.listview) == 1);
		// The only date row says the route has no child price.
		assertEquals("无儿童价", text(row(dates, R.id.listview, 0), R.id.item_oldprice));
		((ListView) dates.findViewById(R.id.listview)).performItemClick(null, 0, 0);
		answer(booking, dateRequest, dates);

		// The edit view, like its enclosing layout in the previous test, opens the traveller
		// picker.
		booking.findViewById(R.id.rb_edit).performClick();
		Intent personRequest = next(booking, RoutePersonActivity.class);
		RoutePersonActivity persons = open(RoutePersonActivity.class, personRequest);
		Wait.until(() -> at(persons, "张小明") >= 0);
		CheckBox child = (CheckBox) row(persons, R.id.person_listview, at(persons, "张小明")).findViewById(R.id.item_person_check);
		child.setChecked(true);
		persons.findViewById(R.id.person_sure).performClick();
		// Ticking a child on this route is refused with a toast, and the picker stays open so the
		// choice can be changed.
		assertEquals("当前线路不支持儿童价", ShadowToast.getTextOfLatestToast());
		assertFalse(persons.isFinishing());
		child.setChecked(false);
		((CheckBox) row(persons, R.id.person_listview, at(persons, "张三")).findViewById(R.id.item_person_check)).setChecked(true);
		persons.findViewById(R.id.person_sure).performClick();
		answer(booking, personRequest, persons);
		// One adult and no child: the total is the adult price alone.
		assertEquals("￥199", ((TextView) booking.findViewById(R.id.rb_price)).getText().toString());
	}

	@Test
	public void aTabPickedBeforeTheDetailArrivesShowsItsTextOnceItDoes() {
		RouteDetailActivity detail;
		// The tab click happens inside the block while the server's monitor is held; the
		// assertions below show the picked tab's text, not the schedule, once the detail's name
		// appears.
		synchronized (server) { // the backend answers only once the tab is picked
			detail = open(RouteDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), RouteDetailActivity.class)
					.putExtra("id", 101).putExtra("sl", supplier(1)));
			detail.findViewById(R.id.rd_two).performClick();
		}
		Wait.until(() -> "桂林阳朔三日游".equals(text(detail.getWindow().getDecorView(), R.id.rd_name)));
		// Header plus the tab's single text row.
		assertEquals(2, rows(detail, R.id.rd_listview));
		assertEquals("起价为两人同行、每人一床位的价格", text(row(detail, R.id.rd_listview, 1), R.id.item_msgTwo).trim());
	}

	@Test
	public void ticksFollowTheSelectionAndADeletedTravellerIsNotReturned() {
		Wait.storeSeededUser();
		Intent request = new Intent(RuntimeEnvironment.getApplication(), RoutePersonActivity.class).putExtra("m_hasChildPrice", true);
		RoutePersonActivity persons = open(RoutePersonActivity.class, request);
		Wait.until(() -> at(persons, "张三") >= 0 && at(persons, "张小明") >= 0);
		((CheckBox) row(persons, R.id.person_listview, at(persons, "张三")).findViewById(R.id.item_person_check)).setChecked(true);
		((CheckBox) row(persons, R.id.person_listview, at(persons, "张小明")).findViewById(R.id.item_person_check)).setChecked(true);
		// A freshly bound row still shows the tick, so the tick lives in the adapter's data and
		// not only in an earlier row view.
		assertTrue(((CheckBox) row(persons, R.id.person_listview, at(persons, "张三")).findViewById(R.id.item_person_check)).isChecked());

		ListView list = (ListView) persons.findViewById(R.id.person_listview);
		list.getOnItemLongClickListener().onItemLongClick(list, null, at(persons, "张小明"), 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The deleted contact was ticked; deleting it must also drop it from the selection.
		Wait.until(() -> at(persons, "张小明") < 0);
		persons.findViewById(R.id.person_sure).performClick();
		assertTrue(persons.isFinishing());
		// The result carries the chosen travellers as a serializable list under "person": only the
		// one left ticked.
		List<?> picked = (List<?>) shadowOf(persons).getResultIntent().getSerializableExtra("person");
		assertEquals(1, picked.size());
		assertEquals("张三", ((OftenContactInfo) picked.get(0)).getName());
	}
}
