/*
 * Robolectric tests of the user-centre order screens: the tabbed order list with its filter popups
 * and paging, the mall, hotel, route and ticket detail screens and their pay buttons, the mall
 * return and review forms with camera photos, and the pay and result screens. setUp logs the
 * seeded user in through the login screen before each test. Detail screens are started directly
 * with a backend row, converted to the entity a list row would pass in the "class" extra. The main
 * looper is advanced in 20 ms frames so lists lay out their rows, and activity results are handed
 * back with receiveResult. The static PayTask.resultStatus picks the payment answer: "6001" leads
 * to 支付失败 and "9000" to 支付成功.
 */
package com.norreno.zyt.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.norreno.zyt.R;
import com.norreno.zyt.Wait;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.WebViewActivity;
import com.norreno.zyt.activity.pay.MobilePayActivity;
import com.norreno.zyt.activity.pay.PayResultActivity;
import com.norreno.zyt.activity.travel.ScenicBookingListActivity;
import com.norreno.zyt.activity.travel.ScenicBookingOrderActivity;
import com.norreno.zyt.activity.user.UserCenterBeforeActivity1;
import com.norreno.zyt.activity.user.UserCenterHotelDetailActivity;
import com.norreno.zyt.activity.user.UserCenterMallOrderReturnActivity;
import com.norreno.zyt.activity.user.UserCenterMallOrderReturnInfoActivity;
import com.norreno.zyt.activity.user.UserCenterOrderActivity;
import com.norreno.zyt.activity.user.UserCenterOrderDetailsActivity;
import com.norreno.zyt.activity.user.UserCenterOrderShopCommentActivity;
import com.norreno.zyt.activity.user.UserCenterRouteDetailActivity;
import com.norreno.zyt.activity.user.UserCenterTicketDetailActivity;
import com.norreno.zyt.contants.PayOrderType;
import com.norreno.zyt.entity.HotelOder;
import com.norreno.zyt.entity.MallOrder;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.entity.RouteOrderTwo;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.entity.TicketsOrder;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.view.LoadListView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp") // the mall detail's item rows show below its long header
public class OrdersTest {

	/**
	 * Set in setUp and read by tests to find seeded rows and to check what screens saved.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		server = Wait.fresh();
		// Every test starts with the status whose payment ends in 支付失败; one test switches it
		// before paying.
		PayTask.resultStatus = "6001";
		// the home screen makes the photo folder at start
		new File(Environment.getExternalStorageDirectory(), "mlx").mkdirs();
		// A null intent makes open build a default intent for the class.
		LoginIndexActivity login = open(LoginIndexActivity.class, null);
		((EditText) login.findViewById(R.id.edit_phone)).setText("13800000000");
		((EditText) login.findViewById(R.id.edit_password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		// The login screen finishes once the user is stored, so each test starts logged in.
		Wait.until(login::isFinishing);
	}

	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		// One frame after setup lets lists lay out rows, so callers can read getChildAt right
		// after opening.
		T a = Robolectric.buildActivity(c, intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
		frame();
		return a;
	}

	private static <T extends Activity> T follow(Activity from, Class<T> c) {
		// Consumes the started intent, asserts its target class and opens it, returning the live
		// activity.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return open(c, intent);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** A detail screen started with a row of the backend's table, as the list hands it on. */
	private <T extends Activity> T detail(Class<T> c, String table, int row, Class<?> entity) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), c);
		// The fastjson result is cast to Serializable for putExtra; an entity class that is not
		// Serializable would fail here with ClassCastException.
		intent.putExtra("class", (java.io.Serializable) JSON.toJavaObject(server.table(table).get(row), entity));
		return open(c, intent);
	}

	private static PopupWindow filter(Activity a, int layoutId) {
		a.findViewById(layoutId).performClick();
		// This is the newest popup in the whole application, so it must be read right after the
		// click that shows it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** The list once its first page has landed and been laid out. */
	private static ListView list(Activity a, int id) {
		// Polls with a frame each round until the view exists and has at least one laid-out child.
		// getChildCount counts only rows on screen, not rows in the adapter.
		Wait.until(() -> {
			frame();
			return a.findViewById(id) != null && ((ListView) a.findViewById(id)).getChildCount() > 0;
		});
		return (ListView) a.findViewById(id);
	}

	/** Lets the screen draw a frame (lists lay out their rows). */
	private static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	private static int rows(ListView list) {
		// Counts only order rows: with a loading footer, 10 orders report 11 in the adapter but 10
		// here.
		return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
	}

	private static Object extra(Activity from) {
		// Peek leaves the intent in place, so a later follow still sees it.
		return shadowOf(from).peekNextStartedActivity().getSerializableExtra("class");
	}

	/** Takes a photo for the slot: the camera writes the file the screen named, then answers OK. */
	private static void photo(Activity a, int slot) throws Exception {
		// The tapped slot must start the camera for result with an EXTRA_OUTPUT file Uri. Its path
		// is written directly.
		a.findViewById(slot).performClick();
		Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
		Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		try (FileOutputStream os = new FileOutputStream(out.getPath())) {
			// A 40 × 30 JPEG stands in for the captured photo; the screen must load it from the
			// file it named.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
		}
		// The OK result carries no data, so the screen relies only on the file it asked for.
		shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
	}

	/** The mall detail of the seeded mall order in this row of the table, opened as the order list's row opens it. */
	private UserCenterOrderDetailsActivity mallDetail(int row) {
		return detail(UserCenterOrderDetailsActivity.class, "mallOrders", row, MallOrder.class);
	}

	@Test
	public void ordersListTheUsersOrdersOfEachKindFilterOnTheirOwnTabOpenRowsAndPageToTheEnd() {
		UserCenterOrderActivity orders = open(UserCenterOrderActivity.class, null);
		ListView shop = list(orders, R.id.shop_expendlist);
		// The mall tab groups its orders; five groups are loaded for the user.
		assertEquals(5, ((ExpandableListView) shop).getExpandableListAdapter().getGroupCount());
		PopupWindow pop = filter(orders, R.id.order_all_layout);
		pop.getContentView().findViewById(R.id.four).performClick(); // 交易成功
		frame();
		assertEquals(2, rows(shop));
		// The row opens the detail screen with the order in its "class" extra, read below by
		// peeking.
		shadowOf(shop).performItemClick(1);
		assertEquals("SO20150604", ((MallOrder) extra(orders)).getNo());

		// Each row lists: tab button, tab list, filter layout, rows before filtering, filter
		// option, and the number expected on the first row after filtering.
		Object[][] tabs = {
				{R.id.hotel_layout, R.id.hotel_list, R.id.order_all_hotel_layout, 4, R.id.thr, "H20150602"}, // 交易关闭
				{R.id.route_layout, R.id.route_list, R.id.order_all_route_layout, 4, R.id.thr, "R20150602"}, // 出游完成
				{R.id.tickets_layout, R.id.tickets_list, R.id.order_all_tickets_layout, 10, R.id.four, "SC20150006"}}; // 线下支付
		for (Object[] t : tabs) {
			orders.findViewById((int) t[0]).performClick();
			ListView l = list(orders, (int) t[1]);
			assertEquals(t[3], rows(l));
			pop = filter(orders, (int) t[2]);
			// PopupWindow keeps its anchor in the private mAnchor field as a WeakReference. It is
			// read to check that each tab's popup hangs under that tab's own filter layout.
			View anchor = ((WeakReference<View>) ReflectionHelpers.getField(pop, "mAnchor")).get();
			assertEquals((int) t[2], ((View) anchor.getParent()).getId());
			pop.getContentView().findViewById((int) t[4]).performClick();
			frame();
			shadowOf(l).performItemClick(0);
			Object order = extra(orders);
			// Each order type exposes its number through a different getter.
			String no = order instanceof HotelOder ? ((HotelOder) order).getSerialId()
					: order instanceof RouteOrderTwo ? ((RouteOrderTwo) order).getOrderStreamNo() : ((TicketsOrder) order).getSerialNumber();
			assertEquals(t[5], no);
			pop = filter(orders, (int) t[2]);
			// Option one restores the full list, so the next tab starts unfiltered.
			pop.getContentView().findViewById(R.id.one).performClick();
		}

		// the tickets tab: 11 of the user's orders, 10 a page; the end of the list loads the last page, then nothing more
		LoadListView tickets = (LoadListView) orders.findViewById(R.id.tickets_list);
		scrollToEnd(tickets);
		// The last page adds one order, giving 11.
		Wait.until(() -> rows(tickets) == 11);
		scrollToEnd(tickets);
		// Once no page is left, the footer is removed; a further scroll starts no new load.
		assertEquals(0, tickets.getFooterViewsCount());
	}

	@Test
	public void aTicketBookedOnTheScenicScreensIsTheFirstOrderOfTheTicketsTab() {
		ScenicBookingListActivity tickets = open(ScenicBookingListActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				ScenicBookingListActivity.class).putExtra("sc", JSON.toJavaObject(server.table("scenes").get(0), Scene.class)));
		ListView lv = list(tickets, R.id.listview);
		// The first row after the headers is the adult ticket.
		lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.item_scenicbooking).performClick(); // 成人票
		ScenicBookingOrderActivity form = follow(tickets, ScenicBookingOrderActivity.class);
		((EditText) form.findViewById(R.id.sb_name)).setText("王五");
		((EditText) form.findViewById(R.id.sb_phone)).setText("13900000002");
		form.findViewById(R.id.sb_sure).performClick();
		// Submitting the form finishes it; the order list is then opened fresh.
		Wait.until(form::isFinishing);

		UserCenterOrderActivity orders = open(UserCenterOrderActivity.class, null);
		orders.findViewById(R.id.tickets_layout).performClick();
		// The new ticket order is the first row, so the tab lists the newest first.
		View first = list(orders, R.id.tickets_list).getChildAt(0);
		assertEquals("成人票", ((TextView) first.findViewById(R.id.tickets_name)).getText().toString());
		assertEquals("￥4.50", ((TextView) first.findViewById(R.id.tickets_price)).getText().toString());
		assertEquals("线下支付", ((TextView) first.findViewById(R.id.tickets_type)).getText().toString());
	}

	private static void scrollToEnd(LoadListView l) {
		// Selects the adapter's last position, which includes the footer.
		l.setSelection(l.getAdapter().getCount() - 1);
		frame();
		// LoadListView's public onScrollStateChanged is called directly with the idle state, which
		// is what starts its next-page load once the end is shown.
		l.onScrollStateChanged(l, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void filtersStartFromAllLoadedOrdersAndAllRestoresThem() {
		UserCenterOrderActivity orders = open(UserCenterOrderActivity.class, null);
		orders.findViewById(R.id.hotel_layout).performClick();
		ListView hotels = list(orders, R.id.hotel_list);
		// The unpaid filter leaves one hotel order.
		filter(orders, R.id.order_all_hotel_layout).getContentView().findViewById(R.id.two).performClick(); // 未支付
		assertEquals(1, rows(hotels));
		// Filtering by cancelled straight after unpaid still finds its order, so each filter works
		// on every loaded order, not on the rows left by the one before.
		filter(orders, R.id.order_all_hotel_layout).getContentView().findViewById(R.id.four).performClick(); // 取消
		assertEquals(1, rows(hotels));
		assertEquals("青岩古镇客栈", ((HotelOder) hotels.getAdapter().getItem(0)).getHotelName());
		filter(orders, R.id.order_all_hotel_layout).getContentView().findViewById(R.id.one).performClick();
		// Option one brings back all four loaded hotel orders.
		assertEquals(4, rows(hotels));
	}

	@Test
	public void aFilteredTicketsTabKeepsItsFilterWhenTheNextPageLoads() {
		UserCenterOrderActivity orders = open(UserCenterOrderActivity.class, null);
		orders.findViewById(R.id.tickets_layout).performClick();
		LoadListView tickets = (LoadListView) list(orders, R.id.tickets_list);
		filter(orders, R.id.order_all_tickets_layout).getContentView().findViewById(R.id.four).performClick(); // 线下支付
		frame();
		// Two of the first page's orders match the filter.
		assertEquals(2, rows(tickets));
		scrollToEnd(tickets); // the last page holds one unpaid order
		// The load has finished once the footer is gone.
		Wait.until(() -> tickets.getFooterViewsCount() == 0);
		frame();
		// The new page's only order is unpaid, so the filter keeps hiding it and the count stays
		// 2.
		assertEquals(2, rows(tickets));
		filter(orders, R.id.order_all_tickets_layout).getContentView().findViewById(R.id.one).performClick();
		// Clearing the filter shows all 11 loaded orders, including the one just paged in.
		assertEquals(11, rows(tickets));
	}

	@Test
	public void detailsShowTheirFieldsAndUnpaidOrdersPay() {
		UserCenterOrderDetailsActivity mall = mallDetail(0);
		ListView items = (ListView) mall.findViewById(R.id.order_commodity_list);
		// Child 0 of the item list is the order header, and the items start at child 1.
		View header = items.getChildAt(0);
		assertEquals("订单号：SO20150601", ((TextView) header.findViewById(R.id.hotel_detail_num)).getText().toString());
		assertEquals("收货人：张三", ((TextView) header.findViewById(R.id.receive_personal)).getText().toString());
		assertEquals("支付金额：278", ((TextView) header.findViewById(R.id.payment_price)).getText().toString());
		assertEquals("苗家银饰手镯", ((TextView) items.getChildAt(1).findViewById(R.id.item_name)).getText().toString());
		// On an unpaid order this button pays; on the paid order in row 3 the same button opens
		// the logistics page.
		header.findViewById(R.id.ask_logistics).performClick(); // 去支付
		OrderPayInfo pay = (OrderPayInfo) shadowOf(mall).getNextStartedActivity().getSerializableExtra("pay_order_info");
		assertEquals(PayOrderType.SHOP, pay.getPayOrderType());
		assertEquals("SO20150601", pay.getTradeNo());
		// BigDecimal.equals compares scale, so the price must be exactly 278 with no decimals.
		assertEquals(new BigDecimal("278"), pay.getPrice());

		UserCenterOrderDetailsActivity paid = mallDetail(3);
		paid.findViewById(R.id.ask_logistics).performClick(); // 物流查询
		assertEquals("快递查询", follow(paid, WebViewActivity.class).getIntent().getStringExtra("name"));

		UserCenterHotelDetailActivity hotel = detail(UserCenterHotelDetailActivity.class, "hotelOrders", 0, HotelOder.class);
		// The hotel detail fills its fields after a load, so its number is awaited first.
		Wait.until(() -> text(hotel, R.id.hd_num).contains("H20150601"));
		assertEquals("花溪迎宾馆", text(hotel, R.id.rd_hotel_name));
		assertEquals("豪华大床房", text(hotel, R.id.rd_hotel_type));
		assertEquals("共1晚", text(hotel, R.id.rd_night_num));
		assertEquals("未支付", text(hotel, R.id.hd_type));
		hotel.findViewById(R.id.hd_pay_layout).performClick();
		pay = (OrderPayInfo) follow(hotel, MobilePayActivity.class).getIntent().getSerializableExtra("pay_order_info");
		assertEquals("H20150601", pay.getTradeNo());
		assertEquals(new BigDecimal("598"), pay.getPrice());

		UserCenterRouteDetailActivity route = detail(UserCenterRouteDetailActivity.class, "routeOrders", 3, RouteOrderTwo.class);
		Wait.until(() -> text(route, R.id.rd_num).contains("R20150604"));
		assertEquals("梵净山两日游", text(route, R.id.rd_route_name));
		assertEquals("未支付", text(route, R.id.rd_type));
		assertEquals("成人 x2 儿童 x2", text(route, R.id.rd_adult_num));
		assertEquals("张三", text(route, R.id.rd_name));
		route.findViewById(R.id.rd_pay_layout).performClick(); // 去支付: 2 adults at 420, 2 children at 210
		MobilePayActivity routePay = follow(route, MobilePayActivity.class);
		assertEquals(PayOrderType.LINE, ((OrderPayInfo) routePay.getIntent().getSerializableExtra("pay_order_info")).getPayOrderType());
		// 1260 is 2 × 420 for adults plus 2 × 210 for children.
		assertEquals("1260元", text(routePay, R.id.pay_order_price));
		routePay.findViewById(R.id.pay_alipay_btn).performClick();
		// The result screen is started after the payment call answers, so the test waits for it.
		Wait.until(() -> shadowOf(routePay).peekNextStartedActivity() != null);
		PayResultActivity routeResult = follow(routePay, PayResultActivity.class);
		assertEquals("支付失败", text(routeResult, R.id.pay_msg));
		assertEquals("R20150604", text(routeResult, R.id.pay_order_no));
		assertEquals("梵净山两日游", text(routeResult, R.id.pay_order_product_name));

		UserCenterTicketDetailActivity ticket = detail(UserCenterTicketDetailActivity.class, "ticketOrders", 0, TicketsOrder.class);
		Wait.until(() -> text(ticket, R.id.rd_num).contains("SC20150001"));
		assertEquals("黄果树瀑布成人票", text(ticket, R.id.rd_route_name));
		assertEquals("未支付", text(ticket, R.id.rd_type));
		ticket.findViewById(R.id.td_pay_layout).performClick();
		pay = (OrderPayInfo) follow(ticket, MobilePayActivity.class).getIntent().getSerializableExtra("pay_order_info");
		assertEquals("SC20150001", pay.getTradeNo());
		assertEquals(new BigDecimal("180"), pay.getPrice());
		assertEquals(PayOrderType.SCENE, pay.getPayOrderType());

		UserCenterTicketDetailActivity paidTicket = detail(UserCenterTicketDetailActivity.class, "ticketOrders", 1, TicketsOrder.class);
		Wait.until(() -> text(paidTicket, R.id.rd_type).equals("已支付"));
		// A paid ticket hides its pay button.
		assertEquals(View.GONE, paidTicket.findViewById(R.id.td_pay_layout).getVisibility());
	}

	@Test
	public void unpaidMallOrdersViewDetailsOpensThatOrder() {
		UserCenterOrderActivity orders = open(UserCenterOrderActivity.class, null);
		ListView shop = list(orders, R.id.shop_expendlist);
		filter(orders, R.id.order_all_layout).getContentView().findViewById(R.id.two).performClick(); // 未付款
		frame();
		// The details button sits on the first group row of the filtered mall list.
		shop.getChildAt(0).findViewById(R.id.order_information).performClick(); // 查看详情
		UserCenterOrderDetailsActivity detail = follow(orders, UserCenterOrderDetailsActivity.class);
		assertEquals("等待付款", ((TextView) ((ListView) detail.findViewById(R.id.order_commodity_list)).getChildAt(0)
				.findViewById(R.id.hotel_detail_type)).getText().toString());
	}

	/** The return or review screen opened from the paid order's item row. */
	private <T extends Activity> T fromPaidItem(int button, Class<T> c) {
		// Row 3 of mallOrders is the paid order; its item row is child 1 of the list, below the
		// header.
		UserCenterOrderDetailsActivity detail = mallDetail(3);
		((ListView) detail.findViewById(R.id.order_commodity_list)).getChildAt(1).findViewById(button).performClick();
		return follow(detail, c);
	}

	@Test
	public void mallReturnSavesQuantityTypeDescriptionAndUploadedPhotos() throws Exception {
		UserCenterMallOrderReturnActivity back = fromPaidItem(R.id.item_back, UserCenterMallOrderReturnActivity.class);
		assertTrue(text(back, R.id.hr_person).startsWith("张三"));
		back.findViewById(R.id.return_msg).performClick();
		follow(back, UserCenterMallOrderReturnInfoActivity.class);
		RadioGroup type = (RadioGroup) back.findViewById(R.id.hr_rg);
		// The second radio button is chosen; it is saved as type 1.
		type.check(type.getChildAt(1).getId()); // 换货
		// One tap on add raises the quantity to the 2 that is saved.
		back.findViewById(R.id.addandsubeidttext_add).performClick();
		((EditText) back.findViewById(R.id.hr_content)).setText("瓶盖漏酒");
		photo(back, R.id.one);
		photo(back, R.id.two);
		back.findViewById(R.id.hr_commit).performClick();
		Wait.until(back::isFinishing);
		assertEquals("请求成功", ShadowToast.getTextOfLatestToast());
		JSONObject saved = server.table("returnGoods").get(0);
		// The return is saved with its fields packed as a JSON string.
		JSONObject goods = JSON.parseObject(saved.getString("returnGoodsStr"));
		assertEquals(2, goods.getIntValue("commodityNum"));
		assertEquals(4, goods.getIntValue("orderItemId"));
		assertEquals(1, goods.getIntValue("type"));
		assertEquals("瓶盖漏酒", goods.getString("description"));
		assertEquals(2, server.table("files").size());
		// imgsStr lists the uploaded file names in upload order, each followed by a comma.
		assertEquals(server.table("files").get(0).getString("fileName") + "," + server.table("files").get(1).getString("fileName") + ",",
				saved.getString("imgsStr"));
	}

	@Test
	public void mallReviewSavesTextAllRatingsAndPhotos() throws Exception {
		UserCenterOrderShopCommentActivity review = fromPaidItem(R.id.item_public_order, UserCenterOrderShopCommentActivity.class);
		((EditText) review.findViewById(R.id.hc_comment)).setText("酒香浓郁");
		((RatingBar) review.findViewById(R.id.hc_one)).setRating(4);
		((RatingBar) review.findViewById(R.id.hc_two)).setRating(5);
		((RatingBar) review.findViewById(R.id.hc_thr)).setRating(3);
		((RatingBar) review.findViewById(R.id.hc_four)).setRating(2);
		photo(review, R.id.one);
		review.findViewById(R.id.hc_commit).performClick();
		Wait.until(review::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		JSONObject saved = server.table("orderComments").get(0);
		JSONObject comment = JSON.parseObject(saved.getString("commodityCommentStr"));
		assertEquals("酒香浓郁", comment.getString("content"));
		// The four rating bars map in order to grade, packSatisficing, speedSatisficing and
		// serviceSatisficing.
		assertEquals(4, comment.getIntValue("grade"));
		assertEquals(5, comment.getIntValue("packSatisficing"));
		assertEquals(3, comment.getIntValue("speedSatisficing"));
		assertEquals(2, comment.getIntValue("serviceSatisficing"));
		assertEquals(4, comment.getIntValue("orderId"));
		// The reviewer is saved by the logged-in phone number.
		assertEquals("13800000000", comment.getString("userName"));
		assertEquals(server.table("files").get(0).getString("fileName") + ",", saved.getString("imgsStr"));
	}

	@Test
	public void returnAndReviewNeedADescription() {
		UserCenterMallOrderReturnActivity back = fromPaidItem(R.id.item_back, UserCenterMallOrderReturnActivity.class);
		back.findViewById(R.id.hr_commit).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		UserCenterOrderShopCommentActivity review = fromPaidItem(R.id.item_public_order, UserCenterOrderShopCommentActivity.class);
		// Clearing toasts keeps the next check from passing on the return form's toast.
		ShadowToast.reset();
		review.findViewById(R.id.hc_commit).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		frame();
		// Neither form finishes, and no row reaches the server.
		assertFalse(back.isFinishing() || review.isFinishing());
		assertTrue(server.table("returnGoods").isEmpty() && server.table("orderComments").isEmpty());
	}

	/** Pays the unpaid mall order through its detail screen and returns the result screen. */
	private PayResultActivity payFirstMallOrder() {
		UserCenterOrderDetailsActivity mall = mallDetail(0);
		// On the unpaid order the logistics button pays.
		mall.findViewById(R.id.ask_logistics).performClick();
		MobilePayActivity pay = follow(mall, MobilePayActivity.class);
		assertEquals("278元", text(pay, R.id.pay_order_price));
		pay.findViewById(R.id.pay_alipay_btn).performClick();
		Wait.until(() -> shadowOf(pay).peekNextStartedActivity() != null);
		return follow(pay, PayResultActivity.class);
	}

	@Test
	public void alipayAnswersUnpaidAndTheResultShowsTheOrderThenOpensOrders() {
		PayResultActivity result = payFirstMallOrder();
		assertEquals("支付失败", text(result, R.id.pay_msg));
		assertEquals("支付失败", text(result, R.id.pay_order_result));
		assertEquals("SO20150601", text(result, R.id.pay_order_no));
		assertEquals("苗银坊", text(result, R.id.pay_order_product_name));
		assertEquals("￥ 278", text(result, R.id.pay_order_price));
		result.findViewById(R.id.pay_order_detail_btn).performClick();
		follow(result, UserCenterOrderActivity.class);
		// A failed payment leaves the order unpaid.
		assertEquals(0, server.table("mallOrders").get(0).getIntValue("payStatus"));
	}

	@Test
	public void aPaidCashierMarksTheOrderPaidAndPayingLoggedOutGoesToLogin() {
		PayTask.resultStatus = "9000";
		PayResultActivity result = payFirstMallOrder();
		assertEquals("支付成功", text(result, R.id.pay_msg));
		// After the successful payment the server marks the order paid and moves it to 等待发货.
		Wait.until(() -> server.table("mallOrders").get(0).getIntValue("payStatus") == 1);
		assertEquals("等待发货", server.table("mallOrders").get(0).getString("payStatusStr"));

		// With no stored user the pay screen finishes at once and starts the user-centre screen
		// instead of paying.
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).logout();
		OrderPayInfo info = new OrderPayInfo();
		info.setPrice(new BigDecimal("180"));
		MobilePayActivity pay = open(MobilePayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MobilePayActivity.class).putExtra("pay_order_info", info));
		assertTrue(pay.isFinishing());
		assertEquals(UserCenterBeforeActivity1.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
		// Only one screen is started.
		assertNull(shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void aReturnWithACancelledPhotoSendsThePhotosTaken() throws Exception {
		UserCenterMallOrderReturnActivity back = fromPaidItem(R.id.item_back, UserCenterMallOrderReturnActivity.class);
		((EditText) back.findViewById(R.id.hr_content)).setText("瓶盖漏酒");
		photo(back, R.id.one);
		back.findViewById(R.id.two).performClick(); // the camera is opened, then cancelled
		// The cancelled camera result comes in with no file written for slot two.
		shadowOf(back).receiveResult(shadowOf(back).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		back.findViewById(R.id.hr_commit).performClick();
		Wait.until(back::isFinishing);
		// Only the photo actually taken is uploaded and listed.
		assertEquals(1, server.table("files").size());
		assertEquals(server.table("files").get(0).getString("fileName") + ",", server.table("returnGoods").get(0).getString("imgsStr"));
	}

	@Test
	public void routeDetailShowsTheAmountThatPayingCharges() {
		UserCenterRouteDetailActivity route = detail(UserCenterRouteDetailActivity.class, "routeOrders", 3, RouteOrderTwo.class);
		Wait.until(() -> text(route, R.id.rd_num).contains("R20150604"));
		// The detail shows the same 1260 that paying this order charges.
		assertEquals("￥1260", text(route, R.id.rd_price)); // 2 adults at 420, 2 children at 210
	}

	@Test
	public void aReviewWhoseSecondPhotoWasCancelledUploadsTheFirstOnly() throws Exception {
		UserCenterOrderShopCommentActivity review = fromPaidItem(R.id.item_public_order, UserCenterOrderShopCommentActivity.class);
		((EditText) review.findViewById(R.id.hc_comment)).setText("酒香浓郁");
		photo(review, R.id.one);
		review.findViewById(R.id.two).performClick();
		shadowOf(review).receiveResult(shadowOf(review).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		review.findViewById(R.id.hc_commit).performClick();
		Wait.until(review::isFinishing);
		// As with the return form, the cancelled second slot uploads nothing.
		assertEquals(1, server.table("files").size());
		assertEquals(server.table("files").get(0).getString("fileName") + ",", server.table("orderComments").get(0).getString("imgsStr"));
	}
}
