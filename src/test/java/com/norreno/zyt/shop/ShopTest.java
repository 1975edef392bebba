/*
 * Drives the shopping screens under Robolectric against the BackendServer returned by
 * Wait.fresh(): the mall home, brand and commodity lists, commodity detail, questions, cart, order
 * form, address pickers and the start of payment. Tests log in by saving a CmlUser through DBUtil,
 * open activities from Intents, click views, and check texts, toasts, the next started Intent and
 * rows in server tables such as cartItems, collects, addresses and mallOrders. Where one screen
 * starts another and is later returned to, the test drives both ActivityControllers through pause,
 * stop, restart and resume in the order a real stack would, and delivers results by hand. Cart
 * taps go through click(), which sleeps past the cart's click guard.
 */
package com.norreno.zyt.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norreno.zyt.R;
import com.norreno.zyt.Wait;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.pay.MobilePayActivity;
import com.norreno.zyt.activity.shopping.*;
import com.norreno.zyt.bean.OrderItem;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.entity.Commodity;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.view.RightToolShopWindow;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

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
public class ShopTest {

	/**
	 * Replaced in setUp for every test. Tests query its tables through rows() to check what the
	 * screens sent.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		// Tests that compare counts take them at their start, so checks are relative to the tables
		// this server starts with.
		server = Wait.fresh();
	}

	/** The seeded user, stored as the login screen stores it. */
	private static void login(String userNo) {
		// Only userNo varies between tests. User 10001 has addresses and cart rows in the server's
		// tables, and 10009 is used for a user with no address.
		CmlUser user = new CmlUser();
		user.setUserNo(userNo);
		user.setLoginName("13800000000");
		user.setName("张三");
		user.setToken("token");
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).saveUser(user);
	}

	private static Intent intent(Class<? extends Activity> c) {
		return new Intent(RuntimeEnvironment.getApplication(), c);
	}

	/**
	 * setup() takes the activity through create, start, resume and visible. The controller is
	 * returned so that tests can later pause, restart or destroy the activity.
	 */
	private static <T extends Activity> ActivityController<T> build(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup();
	}

	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		return build(c, intent).get();
	}

	/**
	 * Pops the next started intent and asserts its target class. Each call consumes the intent, so
	 * every started screen can be checked only once.
	 */
	private static Intent next(Activity a, Class<?> expected) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** A click after the cart's guard against clicks within 800 ms (of the wall clock) of the last one. */
	private static void click(View v) throws InterruptedException {
		// 850 ms leaves 50 ms beyond the 800 ms window. Tests that use this helper take real time.
		Thread.sleep(850);
		v.performClick();
	}

	/** Rows of the list's own adapter (without header and footer views). */
	private static int items(ListView lv) {
		// The cast assumes the list has header or footer views, so that getAdapter() returns a
		// HeaderViewListAdapter; otherwise it throws ClassCastException.
		return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
	}

	/**
	 * The position includes header views, so on the mall home position 0 is the header and the
	 * brands start at 1.
	 */
	private static View row(ListView lv, int position) {
		return lv.getAdapter().getView(position, null, lv);
	}

	/** Lays the whole list out, so its last row shows, and stops scrolling there. */
	private static void scrollToEnd(ListView lv) {
		// Measures and lays the list out at 480 by 100000 pixels, so every row is laid out and the
		// last one counts as visible. It then sends the idle scroll state to the list's listener,
		// after which the tests expect the next page.
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 100000);
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private static int drawable(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private List<JSONObject> rows(String table, String field, String value) {
		// Compares through getString, so numeric fields match a value given as text, as in "" + id
		// from commodity().
		return server.table(table).stream().filter(r -> value.equals(r.getString(field))).collect(Collectors.toList());
	}

	private ShoppingDetailActivity detail(int id) {
		ShoppingDetailActivity d = open(ShoppingDetailActivity.class, intent(ShoppingDetailActivity.class).putExtra("id", id));
		// Returns once the title has text, that is, once the detail data has arrived.
		Wait.until(() -> text(d, R.id.sd_title).length() > 0);
		return d;
	}

	private Commodity commodity(int id) {
		// The row is serialised and parsed into Commodity, the form the screens pass as the "cd"
		// extra.
		return JSON.parseObject(rows("commodities", "id", "" + id).get(0).toJSONString(), Commodity.class);
	}

	@Test
	public void mallHomeShowsBannerAndPagedBrandsAndOpensCategoriesAndBrands() {
		ShoppingActivity home = open(ShoppingActivity.class, intent(ShoppingActivity.class));
		ListView lv = (ListView) home.findViewById(R.id.hotel_listview);
		// Row 0 is the header, which holds the banner and the category tiles.
		View header = row(lv, 0);
		ViewPager banner = (ViewPager) header.findViewById(R.id.common_autoscrollviewpager);
		// The count includes the header row. The banner has two pages once its adapter is set.
		Wait.until(() -> lv.getCount() == 11 && banner.getAdapter() != null);
		assertEquals(2, banner.getAdapter().getCount());
		scrollToEnd(lv);
		// After paging the wrapped adapter holds eleven brands. Row 11 is the new brand, 星野,
		// because row 0 is the header.
		Wait.until(() -> items(lv) == 11);
		assertEquals("星野", text(row(lv, 11), R.id.shop_name));

		int[] tiles = { R.id.shop_tec, R.id.shop_xiefu, R.id.shop_zhuangbei, R.id.shop_yongpin, R.id.shop_lingshi, R.id.shop_temai };
		// The category id each tile sends. The first and last tiles both send 5.
		int[] types = { 5, 1, 2, 4, 3, 5 };
		for (int i = 0; i < tiles.length; i++) {
			header.findViewById(tiles[i]).performClick();
			assertEquals(types[i], next(home, ShoppingBrandListActivity.class).getIntExtra(ShoppingBrandListActivity.PARAM_BRAND_CATEGORY_ID, 0));
		}
		ShoppingBrandListActivity brands = open(ShoppingBrandListActivity.class,
				intent(ShoppingBrandListActivity.class).putExtra("brandCategoryID", 1));
		ListView brandList = (ListView) brands.findViewById(R.id.hotel_listview);
		Wait.until(() -> brandList.getCount() == 1);
		assertEquals("云裳鞋服", text(row(brandList, 0), R.id.shop_name));

		// The brand row's image opens that brand's commodity list with its id and name. The row
		// layout opens the brand info screen, which shows the name and its description on two
		// lines.
		View first = row(lv, 1);
		first.findViewById(R.id.shop_img).performClick();
		Intent list = next(home, ShoppingListActivity.class);
		assertEquals(1, list.getIntExtra("id", 0));
		assertEquals("行者用品", list.getStringExtra("name"));
		first.findViewById(R.id.shop_layout).performClick();
		ShoppingBrandInfoActivity info = open(ShoppingBrandInfoActivity.class, next(home, ShoppingBrandInfoActivity.class));
		assertEquals("行者用品\n行者用品：出行必备的小物件。", text(info, R.id.brand_name));
	}

	@Test
	public void commodityListPagesSortsAndOpensTheDetail() {
		ShoppingListActivity list = open(ShoppingListActivity.class,
				intent(ShoppingListActivity.class).putExtra("id", 1).putExtra("name", "行者用品"));
		ListView lv = (ListView) list.findViewById(R.id.shopping_listview);
		// The first page holds ten commodities. After paging the wrapped adapter holds eleven.
		Wait.until(() -> lv.getCount() == 10);
		assertEquals("行者用品", text(list, R.id.bar_title_text));
		scrollToEnd(lv);
		Wait.until(() -> items(lv) == 11);
		RadioGroup sort = (RadioGroup) list.findViewById(R.id.shopping_group);
		// Each sort is checked right after check() with no wait, over the eleven rows already
		// loaded. Sorting by price puts 行李牌 first and 登机箱 last.
		sort.check(R.id.shopping_price);
		assertEquals("行李牌", ((Commodity) lv.getItemAtPosition(0)).getName());
		assertEquals("登机箱", ((Commodity) lv.getItemAtPosition(10)).getName());
		sort.check(R.id.shopping_num);
		assertEquals("登机箱", ((Commodity) lv.getItemAtPosition(0)).getName());
		sort.check(R.id.shopping_new);
		assertEquals("雨衣", ((Commodity) lv.getItemAtPosition(0)).getName());
		sort.check(R.id.shopping_normal);
		assertEquals("旅行收纳袋", ((Commodity) lv.getItemAtPosition(0)).getName());
		assertEquals("原价:￥49", text(row(lv, 0), R.id.item_oldprice));

		// Position 1 opens the detail of commodity id 2.
		lv.performItemClick(lv, 1, 1);
		assertEquals(2, next(list, ShoppingDetailActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void detailShowsTheCommodityOpensItsPagesAndKeepsAFavourite() {
		login("10001");
		ShoppingDetailActivity d = detail(1);
		assertEquals("旅行收纳袋", text(d, R.id.sd_title));
		assertEquals("￥ 39", text(d, R.id.item_price));
		assertEquals("原价：￥ 49", text(d, R.id.item_oldprice));
		assertEquals("促销：直降10", text(d, R.id.sd_sell));
		assertEquals("评价：商品好评67%", text(d, R.id.sd_evaluate));
		// Commodity 1 has no sizes or colours, so sd_selector is gone. Commodity 12 shows it in a
		// later test.
		assertEquals(View.GONE, d.findViewById(R.id.sd_selector).getVisibility());
		assertEquals(2, ((ViewPager) d.findViewById(R.id.common_autoscrollviewpager)).getAdapter().getCount());
		assertEquals(2, ((ViewGroup) d.findViewById(R.id.sd_addimg_layout)).getChildCount());
		// Tapping merchant info expands the brand and company details on the same screen.
		d.findViewById(R.id.sd_merchantinfo).performClick();
		assertEquals(View.VISIBLE, d.findViewById(R.id.sd_merchantinfo_layout).getVisibility());
		assertEquals("品牌名称：行者用品", text(d, R.id.sd_brand));
		assertEquals("公司名称：行者用品商贸有限公司", text(d, R.id.sd_company));
		assertEquals("行者用品", text(d, R.id.sd_brandname));
		assertEquals("B001", text(d, R.id.sd_brandno));

		d.findViewById(R.id.sd_comment).performClick();
		ShoppingCommentActivity comments = open(ShoppingCommentActivity.class, next(d, ShoppingCommentActivity.class));
		assertEquals("评价：商品好评67%", text(comments, R.id.sc_good));
		Wait.until(() -> ((ListView) comments.findViewById(R.id.comment_listview)).getCount() == 3);
		d.findViewById(R.id.sd_imageinfo).performClick();
		ShoppingImageInfoActivity images = open(ShoppingImageInfoActivity.class, next(d, ShoppingImageInfoActivity.class));
		assertEquals(2, ((ViewGroup) images.findViewById(R.id.imageinfo_layout)).getChildCount());
		d.findViewById(R.id.sd_productinfo).performClick();
		ShoppingProductInfoActivity product = open(ShoppingProductInfoActivity.class, next(d, ShoppingProductInfoActivity.class));
		assertEquals("200g", text(product, R.id.commodity_weight));
		assertEquals("24月", text(product, R.id.commodity_quarantee_period));
		d.findViewById(R.id.sd_after_sale).performClick();
		assertEquals("售后保障", text(open(ShoppingAfterSaleActivity.class, next(d, ShoppingAfterSaleActivity.class)), R.id.bar_title_text));
		d.findViewById(R.id.sd_advisory).performClick();
		assertEquals("旅行收纳袋", ((Commodity) next(d, ShoppingAdvisoryActivity.class).getSerializableExtra("cd")).getName());

		ImageView favourite = (ImageView) d.findViewById(R.id.bar_right_image_two);
		// The icon starts as shoucang for a commodity this user has not saved. Saving writes a
		// collects row with subType 7, whereas a saved scenic spot uses 3.
		Wait.until(() -> drawable(favourite) == R.drawable.shoucang);
		favourite.performClick();
		Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject saved = server.table("collects").get(0);
		assertEquals("7", saved.getString("subType"));
		// A new detail screen for the same commodity reads the saved state and shows
		// yishoucang_red.
		ImageView again = (ImageView) detail(1).findViewById(R.id.bar_right_image_two);
		Wait.until(() -> drawable(again) == R.drawable.yishoucang_red);
	}

	@Test
	public void questionsAreListedAndANewOneShowsOnReturn() {
		login("10001");
		ActivityController<ShoppingAdvisoryActivity> advisory = build(ShoppingAdvisoryActivity.class,
				intent(ShoppingAdvisoryActivity.class).putExtra("cd", commodity(1)));
		ShoppingAdvisoryActivity a = advisory.get();
		ListView lv = (ListView) a.findViewById(R.id.comment_listview);
		Wait.until(() -> lv.getCount() == 2);
		// The title count follows the list: 商品咨询(2) at first and 商品咨询(3) after a question is
		// posted.
		assertEquals("商品咨询(2)", text(a, R.id.sc_good));

		a.findViewById(R.id.advisory_btn).performClick();
		// The list screen is paused and stopped while the post screen is on top. It is restarted
		// and resumed after the post finishes, and the list then reloads with the new question.
		advisory.pause().stop();
		ActivityController<ShoppingPublicAdvisoryActivity> post = build(ShoppingPublicAdvisoryActivity.class,
				next(a, ShoppingPublicAdvisoryActivity.class));
		ShoppingPublicAdvisoryActivity p = post.get();
		p.findViewById(R.id.bar_right_text).performClick();
		// An empty question is refused with 不能为空.
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) p.findViewById(R.id.spa_msg)).setText("可以带上飞机吗？");
		p.findViewById(R.id.bar_right_text).performClick();
		Wait.until(p::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		// back on the list, then the closed screen is destroyed
		advisory.restart().resume();
		post.pause().stop().destroy();
		Wait.until(() -> lv.getCount() == 3);
		assertEquals("商品咨询(3)", text(a, R.id.sc_good));
		// The new question comes first and shows 张三, the name login() stored.
		assertEquals("张三", text(row(lv, 0), R.id.item_name));
		assertEquals("可以带上飞机吗？", rows("consults", "userNo", "10001").get(0).getString("consultContent"));
	}

	@Test
	public void cartTakesAnItemFromTheDetailAndOrdersTheSelectedRows() throws InterruptedException {
		login("10001");
		ShoppingDetailActivity d = detail(1);
		// The cart count starts at (2) from this user's existing rows and becomes (3) after
		// joining the cart.
		Wait.until(() -> "(2)".equals(text(d, R.id.shop_cart)));
		d.findViewById(R.id.shop_joincart).performClick();
		Wait.until(() -> "(3)".equals(text(d, R.id.shop_cart)));
		assertEquals("该商品已添加到购物车", ShadowToast.getTextOfLatestToast());

		d.findViewById(R.id.shop_cartlayout).performClick();
		ShoppingCartActivity cart = open(ShoppingCartActivity.class, next(d, ShoppingCartActivity.class));
		ListView lv = (ListView) cart.findViewById(R.id.cart_listview);
		Wait.until(() -> lv.getCount() == 3);
		// Row views are built once and kept. Clicks on them update the totals on the cart screen.
		View neckPillow = row(lv, 0), bag = row(lv, 2);
		assertEquals("旅行收纳袋", text(bag, R.id.item_title));
		neckPillow.findViewById(R.id.item_check).performClick();
		// The neck pillow costs 59, so two of it cost 118. Adding the checked bag at 39 gives 157.
		assertEquals("￥59.00", text(cart, R.id.sc_all_price));
		neckPillow.findViewById(R.id.item_add).performClick();
		assertEquals("2", text(neckPillow, R.id.item_nub));
		assertEquals("￥118.00", text(cart, R.id.sc_all_price));
		// The quantity change is sent to the server as commodityNum 2 for cart row id 1.
		Wait.until(() -> rows("cartItems", "id", "1").get(0).getIntValue("commodityNum") == 2);
		bag.findViewById(R.id.item_check).performClick();
		assertEquals("￥157.00", text(cart, R.id.sc_all_price));

		// Commit sits behind the click guard, so click() is used. Only the checked rows go to the
		// order, in list order: the neck pillow first and then the bag.
		click(cart.findViewById(R.id.sc_commit_layout));
		@SuppressWarnings("unchecked")
		List<OrderItem> ordered = (List<OrderItem>) next(cart, ShoppingOrderActivity.class).getSerializableExtra("personList");
		assertEquals(2, ordered.size());
		assertEquals("颈枕", ordered.get(0).getCommodityName());
		assertEquals(2, (int) ordered.get(0).getCommodityNum());
		assertEquals("旅行收纳袋", ordered.get(1).getCommodityName());
	}

	/**
	 * Buy now skips the cart and starts the order with a single OrderItem in "orderItem".
	 */
	private Intent buyNow(ShoppingDetailActivity d) {
		d.findViewById(R.id.shop_commit).performClick();
		return next(d, ShoppingOrderActivity.class);
	}

	@Test
	public void buyNowOpensTheOrderWithTheOneItem() {
		login("10001");
		OrderItem item = (OrderItem) buyNow(detail(1)).getSerializableExtra("orderItem");
		assertEquals(1, (int) item.getCommodityId());
		assertEquals("旅行收纳袋", item.getCommodityName());
		assertEquals(39, item.getPriceMeili().intValue());
		assertEquals(1, (int) item.getCommodityNum());
	}

	@Test
	public void orderTakesANewAddressAndOpensThePayment() {
		login("10001");
		List<JSONObject> addresses = rows("addresses", "userId", "10001");
		JSONObject first = addresses.get(0);
		int n = addresses.size();
		ShoppingOrderActivity order = open(ShoppingOrderActivity.class, buyNow(detail(1)));
		Wait.until(() -> first.getString("name").equals(text(order, R.id.so_name)));
		// The location is the province, city, county and address fields joined with no separators.
		assertEquals(first.getString("provinceName") + first.getString("cityName") + first.getString("countyName") + first.getString("address"),
				text(order, R.id.so_location));
		assertEquals("￥44", text(order, R.id.so_price));

		order.findViewById(R.id.so_edit_layout).performClick();
		Intent pick = next(order, ShoppingConsigneeActivity.class);
		// The consignee list is built from the intent the order screen started. That intent is
		// kept as pick so the result can be returned by hand later.
		ActivityController<ShoppingConsigneeActivity> people = build(ShoppingConsigneeActivity.class, pick);
		ShoppingConsigneeActivity c = people.get();
		ListView lv = (ListView) c.findViewById(R.id.person_listview);
		// The list holds n rows before the new address is added and n + 1 after.
		Wait.until(() -> items(lv) == n);
		c.findViewById(R.id.person_add).performClick();
		// Paused and stopped while the new-address form is on top.
		people.pause().stop();
		ActivityController<ShoppingAddConsigneeActivity> add = build(ShoppingAddConsigneeActivity.class,
				next(c, ShoppingAddConsigneeActivity.class));
		ShoppingAddConsigneeActivity form = add.get();
		((EditText) form.findViewById(R.id.add_name)).setText("李四");
		((EditText) form.findViewById(R.id.add_phone)).setText("13900000000");
		((EditText) form.findViewById(R.id.add_location_msg)).setText("北京路2号");

		form.findViewById(R.id.add_location_layout).performClick();
		ActivityController<ShoppingAddressProvinceActivity> provinces = build(ShoppingAddressProvinceActivity.class,
				next(form, ShoppingAddressProvinceActivity.class));
		ListView provinceList = (ListView) provinces.get().findViewById(R.id.province_list);
		Wait.until(() -> provinceList.getCount() == 2);
		// Each picker finishes on a tap and starts the next level. The finished picker is
		// destroyed only after the next one is built from its started intent.
		provinceList.performItemClick(provinceList, 0, 0);
		assertTrue(provinces.get().isFinishing());
		ActivityController<ShoppingAddressCityActivity> cities = build(ShoppingAddressCityActivity.class,
				next(provinces.get(), ShoppingAddressCityActivity.class));
		provinces.pause().stop().destroy();
		ListView cityList = (ListView) cities.get().findViewById(R.id.city_list);
		Wait.until(() -> cityList.getCount() == 2);
		cityList.performItemClick(cityList, 0, 0);
		ActivityController<ShoppingAddressCountyActivity> counties = build(ShoppingAddressCountyActivity.class,
				next(cities.get(), ShoppingAddressCountyActivity.class));
		cities.pause().stop().destroy();
		ListView countyList = (ListView) counties.get().findViewById(R.id.city_list);
		Wait.until(() -> countyList.getCount() == 2);
		assertEquals("贵州省贵阳市", text(counties.get(), R.id.province_name_text));
		// Picking the county at position 1 ends the chain, and the form shows province, city and
		// county joined.
		countyList.performItemClick(countyList, 1, 1);
		Wait.until(() -> "贵州省贵阳市云岩区".equals(text(form, R.id.add_location)));
		counties.pause().stop().destroy();

		form.findViewById(R.id.add_save).performClick();
		Wait.until(form::isFinishing);
		assertEquals("新建地址成功", ShadowToast.getTextOfLatestToast());
		// Restarted after the form finishes, so the list reloads with the new address at position
		// n.
		people.restart().resume();
		add.pause().stop().destroy();
		Wait.until(() -> items(lv) == n + 1);
		row(lv, n).findViewById(R.id.item_person_check).performClick();
		c.findViewById(R.id.person_sure).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
		// RESULT_OK and the picked address are passed back to the order screen by hand, which then
		// shows the new consignee.
		shadowOf(order).receiveResult(pick, Activity.RESULT_OK, shadowOf(c).getResultIntent());
		assertEquals("李四", text(order, R.id.so_name));
		assertEquals("贵州省贵阳市云岩区北京路2号", text(order, R.id.so_location));

		order.findViewById(R.id.so_commit).performClick();
		// peekNextStartedActivity waits without consuming the intent, so next() can then pop and
		// check it.
		Wait.until(() -> shadowOf(order).peekNextStartedActivity() != null);
		Intent pay = next(order, MobilePayActivity.class);
		OrderPayInfo info = (OrderPayInfo) pay.getSerializableExtra("pay_order_info");
		assertEquals(44, info.getPrice().intValue());
		JSONObject made = rows("mallOrders", "no", info.getTradeNo()).get(0);
		assertEquals("李四", made.getString("userCompellation"));
		assertEquals("贵州省贵阳市云岩区北京路2号", made.getString("userAddress"));
		// A buy-now order leaves this user's two cart rows in place, whereas the cart order in a
		// later test empties the cart.
		assertEquals(2, rows("cartItems", "userId", "10001").size());
		assertEquals("44元", text(open(MobilePayActivity.class, pay), R.id.pay_order_price));
	}

	@Test
	public void shopToolsOfferHomeAndCartToALoggedInUser() {
		login("10001");
		ShoppingBrandListActivity brands = open(ShoppingBrandListActivity.class,
				intent(ShoppingBrandListActivity.class).putExtra("brandCategoryID", 5));
		brands.findViewById(R.id.bar_right_image).performClick();
		// The tool window is the latest PopupWindow. Tapping pop_shopcart starts the cart and
		// dismisses the window.
		RightToolShopWindow tools = (RightToolShopWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tools.getContentView().findViewById(R.id.pop_shopcart).performClick();
		next(brands, ShoppingCartActivity.class);
		assertFalse(tools.isShowing());

		ShoppingListActivity list = open(ShoppingListActivity.class,
				intent(ShoppingListActivity.class).putExtra("id", 12).putExtra("name", "黔味特产"));
		list.findViewById(R.id.bar_right_image).performClick();
		RightToolShopWindow home = (RightToolShopWindow) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		home.getContentView().findViewById(R.id.pop_gohome).performClick();
		// pop_gohome finishes the list screen and also the brand list opened earlier in this test.
		assertTrue(list.isFinishing());
		assertTrue(brands.isFinishing());
	}

	// ---- rules the jobs rest on ----

	@Test
	public void sizeAndColourAreRequiredWhereShown() {
		login("10001");
		ShoppingDetailActivity d = detail(12);
		assertEquals(View.VISIBLE, d.findViewById(R.id.sd_selector).getVisibility());
		// Colour is checked before size. With no colour chosen, join-cart shows 颜色未选择; with a
		// colour but no size, buy-now shows 尺寸未选择 and starts nothing.
		ViewGroup sizes = (ViewGroup) d.findViewById(R.id.sd_size), colours = (ViewGroup) d.findViewById(R.id.sd_color);
		assertEquals(2, sizes.getChildCount());
		d.findViewById(R.id.shop_joincart).performClick();
		assertEquals("颜色未选择", ShadowToast.getTextOfLatestToast());
		colours.getChildAt(1).performClick();
		d.findViewById(R.id.shop_commit).performClick();
		assertEquals("尺寸未选择", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(d).getNextStartedActivity());
		// Child 1 of each group picks L and 蓝色, which the new cart row stores.
		sizes.getChildAt(1).performClick();
		d.findViewById(R.id.shop_joincart).performClick();
		Wait.until(() -> rows("cartItems", "commodityId", "12").size() == 1);
		JSONObject item = rows("cartItems", "commodityId", "12").get(0);
		assertEquals("蓝色", item.getString("color"));
		assertEquals("L", item.getString("sizeCode"));
	}

	@Test
	public void cartDeletesTheSelectedRowsOnTheServerAndShowsItsEmptyLayout() throws InterruptedException {
		login("10001");
		ShoppingCartActivity cart = open(ShoppingCartActivity.class, intent(ShoppingCartActivity.class));
		ListView lv = (ListView) cart.findViewById(R.id.cart_listview);
		// This user has two cart rows.
		Wait.until(() -> lv.getCount() == 2);
		// Check-all gives 175: the beef row is two at 58 (116) plus row 0 at 59. Unchecking the
		// beef leaves 59. Rechecking it and removing one leaves 58 + 59 = 117, and unchecking row
		// 0 then leaves 58.
		click(cart.findViewById(R.id.sc_check));
		assertEquals("￥175.00", text(cart, R.id.sc_all_price));
		View beef = row(lv, 1);
		beef.findViewById(R.id.item_check).performClick();
		assertEquals("￥59.00", text(cart, R.id.sc_all_price));
		beef.findViewById(R.id.item_check).performClick();
		beef.findViewById(R.id.item_remove).performClick();
		assertEquals("￥117.00", text(cart, R.id.sc_all_price));
		row(lv, 0).findViewById(R.id.item_check).performClick();
		assertEquals("￥58.00", text(cart, R.id.sc_all_price));

		// bar_right_text switches the cart to edit mode, in which sc_delete_layout is shown.
		click(cart.findViewById(R.id.bar_right_text));
		assertEquals(View.VISIBLE, cart.findViewById(R.id.sc_delete_layout).getVisibility());
		click(cart.findViewById(R.id.sc_delete_layout));
		// Confirming deletes only the checked beef row on the server, so the row with id 1 remains
		// and the total drops to 0.00.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> lv.getCount() == 1);
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", server.table("cartItems").get(0).getString("id"));
		assertEquals("￥0.00", text(cart, R.id.sc_all_price));
		// With nothing checked, commit shows 请选择商品.
		click(cart.findViewById(R.id.sc_commit_layout));
		assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());

		// Deleting the last row shows 删除全部成功, empties cartItems on the server, and shows
		// sc_nodata_layout.
		row(lv, 0).findViewById(R.id.item_check).performClick();
		click(cart.findViewById(R.id.sc_delete_layout));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Wait.until(() -> lv.getCount() == 0);
		assertEquals("删除全部成功", ShadowToast.getTextOfLatestToast());
		assertTrue(server.table("cartItems").isEmpty());
		assertEquals(View.VISIBLE, cart.findViewById(R.id.sc_nodata_layout).getVisibility());
	}

	@Test
	public void screensAskForALoginBeforeSavingOrBuying() {
		ShoppingDetailActivity d = detail(1);
		// Without a login the cart count is (0), and save, join-cart, asking a question and the
		// brand list's tool button all start LoginIndexActivity. The commodity list's tool button
		// only shows 请登录.
		assertEquals("(0)", text(d, R.id.shop_cart));
		d.findViewById(R.id.bar_right_image_two).performClick();
		next(d, LoginIndexActivity.class);
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		d.findViewById(R.id.shop_joincart).performClick();
		next(d, LoginIndexActivity.class);
		// Neither refused action wrote anything: the two seeded cart rows stay and collects is
		// still empty.
		assertEquals(2, server.table("cartItems").size());
		assertTrue(server.table("collects").isEmpty());

		ShoppingAdvisoryActivity a = open(ShoppingAdvisoryActivity.class, intent(ShoppingAdvisoryActivity.class).putExtra("cd", commodity(1)));
		a.findViewById(R.id.advisory_btn).performClick();
		next(a, LoginIndexActivity.class);
		ShoppingBrandListActivity brands = open(ShoppingBrandListActivity.class,
				intent(ShoppingBrandListActivity.class).putExtra("brandCategoryID", 5));
		brands.findViewById(R.id.bar_right_image).performClick();
		next(brands, LoginIndexActivity.class);
		ShoppingListActivity list = open(ShoppingListActivity.class, intent(ShoppingListActivity.class).putExtra("id", 12));
		list.findViewById(R.id.bar_right_image).performClick();
		assertNull(shadowOf(list).getNextStartedActivity());
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newAddressNeedsEveryField() {
		login("10001");
		int before = server.table("addresses").size();
		ShoppingAddConsigneeActivity form = open(ShoppingAddConsigneeActivity.class, intent(ShoppingAddConsigneeActivity.class));
		// Each save reports the first empty field, in this order. The loop then fills that field
		// with x, so four saves give four refusals and the address count is unchanged.
		String[] refusals = { "姓名不能为空", "电话不能为空", "收货地区不能为空", "详细地址不能为空" };
		int[] fields = { R.id.add_name, R.id.add_phone, R.id.add_location, R.id.add_location_msg };
		for (int i = 0; i < fields.length; i++) {
			form.findViewById(R.id.add_save).performClick();
			assertEquals(refusals[i], ShadowToast.getTextOfLatestToast());
			((TextView) form.findViewById(fields[i])).setText("x");
		}
		assertEquals(before, server.table("addresses").size());
	}

	@Test
	public void cartOrderNeedsAnAddressAndConfirmsOrReportsAFailure() {
		List<OrderItem> items = new ArrayList<>();
		// Every server cart row becomes an OrderItem, the form the cart passes in "personList".
		for (JSONObject r : server.table("cartItems")) items.add(JSON.parseObject(r.toJSONString(), OrderItem.class));
		Intent fromCart = intent(ShoppingOrderActivity.class).putExtra("personList", (Serializable) items);

		// User 10009 has no address, so commit is refused with 请选择收货地址.
		login("10009");
		ActivityController<ShoppingOrderActivity> nobody = build(ShoppingOrderActivity.class, fromCart);
		nobody.get().findViewById(R.id.so_commit).performClick();
		assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
		nobody.pause().stop().destroy();
		// Logs out before the next login() stores user 10001.
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).logout();

		login("10001");
		String name = rows("addresses", "userId", "10001").get(0).getString("name");
		ActivityController<ShoppingOrderActivity> first = build(ShoppingOrderActivity.class, fromCart);
		ShoppingOrderActivity order = first.get();
		Wait.until(() -> name.equals(text(order, R.id.so_name)));
		// The total is ￥190 for the two cart rows.
		assertEquals("￥190", text(order, R.id.so_price));
		order.findViewById(R.id.so_commit).performClick();
		Wait.until(() -> shadowOf(order).peekNextStartedActivity() != null);
		OrderPayInfo info = (OrderPayInfo) next(order, MobilePayActivity.class).getSerializableExtra("pay_order_info");
		assertEquals(190, info.getPrice().intValue());
		assertEquals(2, rows("mallOrders", "no", info.getTradeNo()).get(0).getJSONArray("orderItems").size());
		// A cart order creates one mallOrders row holding both items and removes the rows from the
		// server cart.
		assertTrue(server.table("cartItems").isEmpty());
		first.pause().stop().destroy();

		// Sending the same items again, now that the cart rows are gone, shows 系统繁忙，请稍后再试, closes
		// the progress dialog and starts nothing.
		ShoppingOrderActivity again = open(ShoppingOrderActivity.class, fromCart);
		Wait.until(() -> name.equals(text(again, R.id.so_name)));
		again.findViewById(R.id.so_commit).performClick();
		Wait.until(() -> "系统繁忙，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void aFailedPageIsAskedForAgainAndJoinsTheChosenSort() {
		ShoppingListActivity list = open(ShoppingListActivity.class,
				intent(ShoppingListActivity.class).putExtra("id", 1).putExtra("name", "行者用品"));
		ListView lv = (ListView) list.findViewById(R.id.shopping_listview);
		Wait.until(() -> lv.getCount() == 10);
		((RadioGroup) list.findViewById(R.id.shopping_group)).check(R.id.shopping_num);
		System.setProperty("zyt.server", "http://127.0.0.1:1"); // the connection drops
		scrollToEnd(lv);
		// The failed page request shows 暂无数据 and loads no rows.
		Wait.until(() -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));
		// Once BackendServer.start() has been called, the second scroll asks for the page again.
		BackendServer.start();
		scrollToEnd(lv);
		Wait.until(() -> items(lv) == 11);
		// The new page is merged into the chosen sort, so the loop checks that getSellQty never
		// decreases across all eleven rows.
		assertEquals("登机箱", ((Commodity) lv.getItemAtPosition(0)).getName());
		for (int i = 1; i < 11; i++) {
			assertTrue(((Commodity) lv.getItemAtPosition(i - 1)).getSellQty() <= ((Commodity) lv.getItemAtPosition(i)).getSellQty());
		}
	}
}
