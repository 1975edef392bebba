/*
 * Drives the scenic-spot and ticket screens under Robolectric against the BackendServer that
 * Wait.fresh() returns. Each test opens a real activity from an Intent, passes its conditions to
 * Wait.until, clicks views, and then checks texts, toasts, the next started Intent and rows in the
 * server's tables. The "zyt.location" system property is set before each test and cleared after
 * it, and the distance texts and the BY_DISTANCE order are checked against that location. Helpers
 * open the intent a screen started after checking its target class, read bound list rows, trigger
 * paging by scrolling, and hand a city picker's result back to the screen that opened it.
 */
package com.norreno.zyt.scenic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norreno.zyt.R;
import com.norreno.zyt.Wait;
import com.norreno.zyt.activity.BaiduMapActivity;
import com.norreno.zyt.activity.CommentActivity;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.WebViewActivity;
import com.norreno.zyt.activity.hotel.ScenicObjtiveSwimActivity;
import com.norreno.zyt.activity.pay.MobilePayActivity;
import com.norreno.zyt.activity.travel.ScenicActivity;
import com.norreno.zyt.activity.travel.ScenicBookingActivity;
import com.norreno.zyt.activity.travel.ScenicBookingListActivity;
import com.norreno.zyt.activity.travel.ScenicBookingOrderActivity;
import com.norreno.zyt.activity.travel.ScenicBookingTwoActivity;
import com.norreno.zyt.activity.travel.ScenicDestinationActivity;
import com.norreno.zyt.activity.travel.ScenicDetailActivity;
import com.norreno.zyt.activity.travel.ScenicFragmentActivity;
import com.norreno.zyt.activity.travel.ScenicListActivity;
import com.norreno.zyt.activity.travel.ScenicSearchActivity;
import com.norreno.zyt.activity.travel.ScenicThemeActivity;
import com.norreno.zyt.activity.travel.TravelActivity;
import com.norreno.zyt.activity.travel.TravelRouteActivity;
import com.norreno.zyt.entity.OrderPayInfo;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.entity.SelectTheme;
import com.norreno.zyt.sortfilterlistview.SortModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** Scenic spots and tickets: the jobs through the real screens, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ScenicTest {

	/** 广州 city centre */
	private static final String HERE = "23.1291,113.2644";
	/**
	 * The ten spot names the first page must show, in this order, for the location in HERE. Tests
	 * compare whole lists with this, so the travel list and the first ten rows of the scenic list
	 * must both match it exactly.
	 */
	private static final List<String> BY_DISTANCE = Arrays.asList("越秀公园", "陈家祠", "沙面", "广州塔", "白云山", "华南植物园",
			"长隆野生动物世界", "长隆欢乐世界", "莲花山", "世界之窗");

	/**
	 * Replaced in setUp for every test. Tests read its tables ("scenes", "collects",
	 * "ticketOrders") to check what the screens sent.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		// Tests that count rows take the count at their start, so each check is relative to the
		// tables this server starts with.
		server = Wait.fresh();
		// The screens compute the distance texts from this value. The destination test clears it
		// partway through to check a list shown without a location.
		System.setProperty("zyt.location", HERE);
	}

	@After
	public void tearDown() {
		// System properties are JVM-wide, so clearing the property keeps it from reaching tests
		// run later in the same JVM.
		System.clearProperty("zyt.location");
	}

	/**
	 * Asserts that the intent targets c before building the activity, so a screen that started the
	 * wrong activity fails here with a clear message rather than at a cast. Robolectric's setup()
	 * runs create, start, postCreate, resume and visible.
	 */
	private static <T extends Activity> T open(Intent intent, Class<T> c) {
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/**
	 * Opens c from a bare intent. The class check in the other overload always passes on this
	 * path.
	 */
	private static <T extends Activity> T open(Class<T> c) {
		return open(new Intent(RuntimeEnvironment.getApplication(), c), c);
	}

	/**
	 * Pops the next activity that the shadow recorded as started by a. Each call consumes one
	 * entry, so a second call for a single click finds nothing and fails on assertNotNull.
	 */
	private static Intent next(Activity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	/**
	 * Reads a row of the server's "scenes" table by its index and converts it to Scene with
	 * fastjson. The tests expect row 0 to be named 白云山.
	 */
	private Scene scene(int index) {
		return JSON.toJavaObject(server.table("scenes").get(index), Scene.class);
	}

	/** The names of the spots a list shows, in order. */
	private static List<String> names(ListView lv) {
		List<String> names = new ArrayList<>();
		// Skips header views at the start and footer views at the end, so only Scene items are
		// read. For example, with one header, ten spots and one footer, getCount() is 12 and i
		// runs from 1 to 10.
		for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
			names.add(((Scene) lv.getItemAtPosition(i)).getName());
		}
		return names;
	}

	/** A row as the list binds it. */
	private static View row(ListView lv, int index) {
		// Builds a new view for the item at index, offset past the headers, with no recycled view.
		// Its texts therefore come from the adapter's current data.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + index, null, lv);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/**
	 * Selects the last position, runs pending main-looper work so the selection takes effect, and
	 * then sends the idle scroll state to the list's listener by hand, because no real scroll
	 * happens here. The tests expect the next page to load after this.
	 */
	private static void scrollToEnd(ListView lv) {
		lv.setSelection(lv.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(lv).getOnScrollListener().onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Returns the resource id the drawable was created from, so the icon state can be compared
	 * with R.drawable constants.
	 */
	private static int icon(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	/** Picks a city in the city picker that a screen opened, and hands the answer back to it. */
	private static void pickCity(Activity from, Intent pickerIntent, String city) {
		// The picker must be started with targetPlaceType 1. The default of -1 makes a missing
		// extra fail.
		assertEquals(1, pickerIntent.getIntExtra("targetPlaceType", -1));
		ScenicObjtiveSwimActivity picker = open(pickerIntent, ScenicObjtiveSwimActivity.class);
		ListView cities = (ListView) picker.findViewById(R.id.country_lvcountry);
		// Clicks every row whose SortModel name equals city. performItemClick gets a null view and
		// the position as both position and id.
		for (int i = 0; i < cities.getCount(); i++) {
			if (((SortModel) cities.getItemAtPosition(i)).getName().equals(city)) {
				cities.performItemClick(null, i, i);
			}
		}
		// No real activity stack exists, so the picker's result code and intent are handed back to
		// from by hand. Callers then wait for from's list to change.
		shadowOf(from).receiveResult(pickerIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void recommendedSpotsShowByDistanceLoadTheNextPageAndHeaderLinksOpen() {
		TravelActivity travel = open(TravelActivity.class);
		ListView lv = (ListView) travel.findViewById(R.id.travel_list);
		// Loads the first page of ten spots. The first row then shows its distance from HERE as
		// 1.11km.
		Wait.until(() -> names(lv).size() == 10);
		assertEquals(BY_DISTANCE, names(lv));
		assertEquals("距离我 1.11km", text(row(lv, 0), R.id.hotel_address));
		ViewPager banner = (ViewPager) travel.findViewById(R.id.common_autoscrollviewpager);
		Wait.until(() -> banner.getAdapter() != null);
		// The travel banner has two pages. The scenic screen's banner, checked below, has one.
		assertEquals(2, banner.getAdapter().getCount());

		travel.findViewById(R.id.travel_guide).performClick();
		Intent guide = next(travel);
		assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("http://static.travel-app.example/index.html#/players_list", guide.getStringExtra("url"));
		travel.findViewById(R.id.travel_line).performClick();
		assertEquals(TravelRouteActivity.class.getName(), next(travel).getComponent().getClassName());
		travel.findViewById(R.id.travel_scenic).performClick();
		// This intent is opened only after the paging checks below.
		Intent scenicIntent = next(travel);

		// Scrolling to the end loads the second page, which adds one spot, 梧桐山, as the eleventh
		// row.
		scrollToEnd(lv);
		Wait.until(() -> names(lv).size() == 11);
		assertEquals("梧桐山", names(lv).get(10));

		ScenicActivity scenic = open(scenicIntent, ScenicActivity.class);
		ListView slv = (ListView) scenic.findViewById(R.id.scenic_listview);
		Wait.until(() -> names(slv).size() >= 10);
		// The condition is >= 10 and only the first ten rows are compared, so more rows than one
		// page do not break the check.
		assertEquals(BY_DISTANCE, names(slv).subList(0, 10));
		ViewPager scenicBanner = (ViewPager) scenic.findViewById(R.id.common_autoscrollviewpager);
		Wait.until(() -> scenicBanner.getAdapter() != null);
		assertEquals(1, scenicBanner.getAdapter().getCount());
		// Tapping a row's image opens the spot's home screen. It carries the spot's sceneNo as
		// "no" and the whole Scene as "scenicdetail".
		row(slv, 0).findViewById(R.id.hotel_img).performClick();
		Intent home = next(scenic);
		assertEquals(ScenicBookingTwoActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("30005", home.getStringExtra("no"));
		assertEquals("越秀公园", ((Scene) home.getSerializableExtra("scenicdetail")).getName());
	}

	@Test
	public void themesStartWithAnyAndAThemeListsItsSpots() {
		ScenicActivity scenic = open(ScenicActivity.class);
		scenic.findViewById(R.id.scenic_theme).performClick();
		Intent themeIntent = next(scenic);
		// The theme screen is started with 不限 as the current name, and row 0 (不限) shows its
		// selector as visible.
		assertEquals("不限", themeIntent.getStringExtra("name"));
		ScenicThemeActivity themes = open(themeIntent, ScenicThemeActivity.class);
		ListView tlv = (ListView) themes.findViewById(R.id.theme_listview);
		Wait.until(() -> tlv.getCount() == 4);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < tlv.getCount(); i++) {
			names.add(((SelectTheme) tlv.getItemAtPosition(i)).getName());
		}
		assertEquals(Arrays.asList("不限", "自然风光", "历史人文", "主题乐园"), names);
		assertEquals(View.VISIBLE, tlv.getAdapter().getView(0, null, tlv).findViewById(R.id.theme_selector).getVisibility());

		// The theme at position 1 lists four spots. Position 0, 不限, lists nine.
		tlv.performItemClick(null, 1, 1);
		ScenicListActivity list = open(next(themes), ScenicListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.scenic_listview);
		Wait.until(() -> names(lv).size() == 4);
		assertEquals(Arrays.asList("越秀公园", "白云山", "华南植物园", "莲花山"), names(lv));

		tlv.performItemClick(null, 0, 0);
		ScenicListActivity any = open(next(themes), ScenicListActivity.class);
		ListView alv = (ListView) any.findViewById(R.id.scenic_listview);
		Wait.until(() -> names(alv).size() == 9);
	}

	@Test
	public void searchFindsSpotsByNameReplacesThemAndShowsNothingFound() {
		ScenicActivity scenic = open(ScenicActivity.class);
		((EditText) scenic.findViewById(R.id.hotel_searchmsg)).setText("长隆");
		scenic.findViewById(R.id.scenic_search).performClick();
		ScenicSearchActivity search = open(next(scenic), ScenicSearchActivity.class);
		ListView lv = (ListView) search.findViewById(R.id.ss_listview);
		Wait.until(() -> lv.getCount() == 2);
		assertEquals(Arrays.asList("长隆野生动物世界", "长隆欢乐世界"), names(lv));

		EditText box = (EditText) search.findViewById(R.id.search_view);
		box.setText("白云");
		// Calling onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key. The
		// results replace the list rather than being added to it, so the count drops from 2 to 1.
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Wait.until(() -> lv.getCount() == 1);
		assertEquals(Arrays.asList("白云山"), names(lv));
		assertEquals(View.GONE, search.findViewById(R.id.ss_nodata_layout).getVisibility());

		// A name with no match empties the list and makes ss_nodata_layout visible.
		box.setText("故宫");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Wait.until(() -> search.findViewById(R.id.ss_nodata_layout).getVisibility() == View.VISIBLE);
		assertEquals(0, lv.getCount());
	}

	@Test
	public void destinationListsTheCitysSpotsByDistanceAndWithoutALocation() {
		ScenicActivity scenic = open(ScenicActivity.class);
		scenic.findViewById(R.id.scenic_destination).performClick();
		ScenicDestinationActivity dest = open(next(scenic), ScenicDestinationActivity.class);
		ListView lv = (ListView) dest.findViewById(R.id.destination_listview);
		dest.findViewById(R.id.destination_city).performClick();
		// Picking 深圳 replaces the list with that city's two spots and puts the city name on
		// destination_city. The distances are still measured from HERE, so the first row shows
		// 98.21km.
		pickCity(dest, next(dest), "深圳");
		Wait.until(() -> lv.getCount() == 2);
		assertEquals("深圳", text(dest.getWindow().getDecorView(), R.id.destination_city));
		assertEquals(Arrays.asList("世界之窗", "梧桐山"), names(lv));
		assertEquals("距离我 98.21km", text(row(lv, 0), R.id.hotel_address));
		row(lv, 1).findViewById(R.id.hotel_img).performClick();
		// The second row's image opens with that spot's sceneNo.
		assertEquals("30011", next(dest).getStringExtra("no"));

		// With the property cleared, picking 广州 still lists nine spots, with 白云山 first and 距离我 0
		// as its distance.
		System.clearProperty("zyt.location");
		dest.findViewById(R.id.destination_city).performClick();
		pickCity(dest, next(dest), "广州");
		Wait.until(() -> lv.getCount() == 9);
		assertEquals("白云山", names(lv).get(0));
		assertEquals("距离我 0", text(row(lv, 0), R.id.hotel_address));
	}

	@Test
	public void spotHomeShowsTheSpotAndOpensMapGuideCommentAndSavesAFavourite() {
		// Logs in the seeded user. The favourite check and the saved collects row below are for
		// user 10001.
		Wait.storeSeededUser();
		// The spot is passed whole, as the list rows pass it, along with its sceneNo.
		Scene baiyun = scene(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScenicBookingTwoActivity.class)
				.putExtra("scenicdetail", baiyun).putExtra("no", baiyun.getSceneNo());
		ScenicBookingTwoActivity home = open(intent, ScenicBookingTwoActivity.class);
		View root = home.getWindow().getDecorView();
		assertEquals("白云山", text(root, R.id.sb_name));
		assertEquals("广州市白云区广园中路801号", text(root, R.id.sb_address));
		// This screen formats the distance as 距离我6.63km, with no space after 距离我, unlike the list
		// rows.
		assertEquals("距离我6.63km", text(root, R.id.sb_distance));
		assertNotNull(((ImageView) home.findViewById(R.id.sb_img)).getDrawable());
		WebView web = (WebView) home.findViewById(R.id.sb_webview);
		Wait.until(() -> web.getUrl() != null);
		assertEquals("http://m.travel-app.example/cml/scene/sceneIntroduceArticle/content/101", web.getUrl());
		ImageView fav = (ImageView) home.findViewById(R.id.bar_right_image_two);
		// The icon becomes shoucang once the saved-state check for this user and spot has been
		// answered.
		Wait.until(() -> fav.getDrawable() != null && icon(fav) == R.drawable.shoucang);

		home.findViewById(R.id.sb_address_layout).performClick();
		Intent map = next(home);
		// The map intent carries the spot's latitude as a double, so the comparison allows a small
		// delta.
		assertEquals(23.1795, map.getDoubleExtra(BaiduMapActivity.PARAM_LATITUDE, 0), 1e-9);
		assertEquals("广州市白云区广园中路801号", map.getStringExtra(BaiduMapActivity.PARAM_ADDRESS));
		open(map, BaiduMapActivity.class);

		home.findViewById(R.id.sb_daolan).performClick();
		Intent guide = next(home);
		assertEquals(WebViewActivity.class.getName(), guide.getComponent().getClassName());
		assertEquals("景点导览", guide.getStringExtra("name"));
		// The guide URL ends in the spot's guide path. The spot at scene(1), opened below, gets
		// the 暂无导览 toast instead.
		assertTrue(guide.getStringExtra("url").endsWith("/scenic/22"));

		home.findViewById(R.id.sb_comment_layout).performClick();
		CommentActivity comment = open(next(home), CommentActivity.class);
		assertEquals("白云山", text(comment.getWindow().getDecorView(), R.id.comment_hotel_name));

		Wait.settle(); // the saved-state check of the opening lands before the save
		fav.performClick();
		// Saving shows 收藏成功, changes this screen's icon to yishoucang_white, and adds a collects
		// row for user 10001 with entityId 1 and subType 3.
		Wait.until(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(R.drawable.yishoucang_white, icon(fav));
		JSONObject saved = server.table("collects").get(server.table("collects").size() - 1);
		assertEquals("10001", saved.getString("userId"));
		assertEquals("1", saved.getString("entityId"));
		assertEquals("3", saved.getString("subType"));
		// A new screen built from the same intent reads the saved state back and shows
		// yishoucang_red.
		ScenicBookingTwoActivity again = open(intent, ScenicBookingTwoActivity.class);
		ImageView fav2 = (ImageView) again.findViewById(R.id.bar_right_image_two);
		Wait.until(() -> fav2.getDrawable() != null && icon(fav2) == R.drawable.yishoucang_red);

		Scene tower = scene(1);
		ScenicBookingTwoActivity noGuide = open(new Intent(RuntimeEnvironment.getApplication(), ScenicBookingTwoActivity.class)
				.putExtra("scenicdetail", tower).putExtra("no", tower.getSceneNo()), ScenicBookingTwoActivity.class);
		noGuide.findViewById(R.id.sb_daolan).performClick();
		assertEquals("暂无导览", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nearbyTabsLoadTheSpotsListsAndARowOpensItsPage() {
		Scene baiyun = scene(0);
		ScenicBookingTwoActivity home = open(new Intent(RuntimeEnvironment.getApplication(), ScenicBookingTwoActivity.class)
				.putExtra("scenicdetail", baiyun).putExtra("no", baiyun.getSceneNo()), ScenicBookingTwoActivity.class);
		home.findViewById(R.id.sb_nearby).performClick();
		ScenicDetailActivity nearby = open(next(home), ScenicDetailActivity.class);
		assertEquals("白云山", text(nearby.getWindow().getDecorView(), R.id.bar_title_text));
		ListView lv = (ListView) nearby.findViewById(R.id.sd_listview);
		String p = "http://m.scenicguide.example/cml/scene/";
		// Each entry holds the tab's view id, the expected name of the first row, and the URL that
		// row's page must open. Every tab's list holds two rows.
		Object[][] tabs = { { R.id.you_layout, "白云山一日游", p + "sceneTrave/content/201" },
				{ R.id.yu_layout, "云台花园", p + "sceneEntertainmentArticle/212155443855/301" },
				{ R.id.xing_layout, "地铁2号线", p + "sceneTravelLink/content/3/401" },
				{ R.id.gou_layout, "白云山特产店", p + "sceneTravelLink/content/6/501" },
				{ R.id.chi_layout, "山顶农家菜", p + "sceneCateArticle/212155443855/601" },
				{ R.id.zhu_layout, "白云山庄酒店", p + "sceneTravelLink/content/5/701" } };
		for (Object[] tab : tabs) {
			nearby.findViewById((Integer) tab[0]).performClick();
			// the tap's own load has landed too (the first tab was loaded once already on opening)
			Wait.until(() -> lv.getCount() == 2 && tab[1].equals(text(row(lv, 0), R.id.item_name)) && !ShadowDialog.getLatestDialog().isShowing());
			// The first row's image opens a WebViewActivity named after the row, with the row's
			// content URL.
			row(lv, 0).findViewById(R.id.item_img).performClick();
			Intent page = next(nearby);
			assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals(tab[1], page.getStringExtra("name"));
			assertEquals(tab[2], page.getStringExtra("url"));
		}
	}

	@Test
	public void ticketListsOpenTheOrderFormWhichCreatesTheOrderAndOpensPayment() {
		Wait.storeSeededUser();
		Scene baiyun = scene(0);
		ScenicBookingTwoActivity home = open(new Intent(RuntimeEnvironment.getApplication(), ScenicBookingTwoActivity.class)
				.putExtra("scenicdetail", baiyun).putExtra("no", baiyun.getSceneNo()), ScenicBookingTwoActivity.class);
		home.findViewById(R.id.sb_nearby).performClick();
		ScenicDetailActivity nearby = open(next(home), ScenicDetailActivity.class);
		nearby.findViewById(R.id.sd_booking).performClick();
		ScenicBookingActivity tickets = open(next(nearby), ScenicBookingActivity.class);
		ListView tlv = (ListView) tickets.findViewById(R.id.sb_lsitview);
		// The ticket list holds four rows. The adult ticket shows a new price of 4.50 and an old
		// price of 5.00.
		Wait.until(() -> tlv.getCount() == 4);
		View adult = row(tlv, 0);
		assertEquals("成人票", text(adult, R.id.item_name));
		assertEquals("￥4.50", text(adult, R.id.item_newprice));
		assertEquals("￥5.00", text(adult, R.id.item_oldprice));
		// Tapping a ticket row starts the order form. Here only the target class is checked; the
		// form is opened below from the booking list.
		adult.performClick();
		Intent fromTickets = next(tickets);
		assertEquals(ScenicBookingOrderActivity.class.getName(), fromTickets.getComponent().getClassName());

		home.findViewById(R.id.sb_introduce).performClick();
		ScenicBookingListActivity list = open(next(home), ScenicBookingListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.listview);
		// The booking list holds three rows. The third has no price and shows 暂无售价.
		Wait.until(() -> lv.getCount() == 3);
		assertEquals("暂无售价", text(row(lv, 2), R.id.item_newprice));
		row(lv, 0).findViewById(R.id.item_scenicbooking).performClick();
		ScenicBookingOrderActivity order = open(next(list), ScenicBookingOrderActivity.class);
		View root = order.getWindow().getDecorView();
		// The travel date defaults to today in yyyy-MM-dd, possibly followed by more text, so only
		// the prefix is checked.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
		assertTrue(text(root, R.id.sb_date).startsWith(today));
		assertEquals("￥ 4.50", text(root, R.id.sb_price));

		order.findViewById(R.id.sb_selector_layout).performClick();
		AlertDialog num = ShadowAlertDialog.getLatestAlertDialog();
		// The count dialog offers seven choices. Item 2 means three tickets, so the price becomes
		// 3 × 4.50 = 13.50, and the saved order later has ticketNum 3.
		assertEquals(7, num.getListView().getAdapter().getCount());
		shadowOf(num).clickOnItem(2);
		assertEquals("￥ 13.50", text(root, R.id.sb_price));
		order.findViewById(R.id.sb_paylayout).performClick();
		// Payment choice 1 is 在线支付.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("在线支付", text(root, R.id.sb_pay));

		order.findViewById(R.id.scenic_agreement).performClick();
		// The agreement opens a PopupWindow that shows the opening hours. Tapping pop_sure
		// dismisses it.
		Wait.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("06:00-22:00", text(pop.getContentView(), R.id.pop_time));
		pop.getContentView().findViewById(R.id.pop_sure).performClick();
		assertFalse(pop.isShowing());

		((EditText) order.findViewById(R.id.sb_name)).setText("张三");
		((EditText) order.findViewById(R.id.sb_phone)).setText("13800000000");
		// With a name and phone filled in, submitting sends the order, shows 提交订单成功, finishes the
		// form and starts MobilePayActivity with an OrderPayInfo.
		order.findViewById(R.id.sb_sure).performClick();
		Wait.until(order::isFinishing);
		assertEquals("提交订单成功", ShadowToast.getTextOfLatestToast());
		Intent pay = next(order);
		assertEquals(MobilePayActivity.class.getName(), pay.getComponent().getClassName());
		OrderPayInfo info = (OrderPayInfo) pay.getSerializableExtra("pay_order_info");
		// Finds the saved order by a serialNumber equal to the pay info's trade number. get()
		// throws if there is no such order.
		JSONObject saved = server.table("ticketOrders").stream().filter(o -> info.getTradeNo().equals(o.getString("serialNumber"))).findFirst().get();
		assertEquals(3, saved.getIntValue("ticketNum"));
		assertEquals("13.50", saved.getBigDecimal("totalPrice").toPlainString());
		assertEquals("10001", saved.getString("userId"));
		assertEquals("张三", saved.getString("bookPerson"));
		assertEquals(today, new SimpleDateFormat("yyyy-MM-dd").format(saved.getDate("travelDate")));
	}

	@Test
	public void fragmentScreenShowsThemesAndDestinationTabs() {
		ActivityController<ScenicFragmentActivity> c = Robolectric.buildActivity(ScenicFragmentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ScenicFragmentActivity.class)).setup();
		ScenicFragmentActivity host = c.get();
		ListView tlv = (ListView) host.findViewById(R.id.theme_listview);
		Wait.until(() -> tlv.getCount() == 4);
		assertEquals("不限", ((SelectTheme) tlv.getItemAtPosition(0)).getName());
		// The theme at position 2 is sent on in the started intent as a SelectTheme with id 2.
		tlv.performItemClick(null, 2, 2);
		assertEquals(2, ((SelectTheme) next(host).getSerializableExtra("selectTheme")).getId());

		((RadioGroup) host.findViewById(R.id.sc_gruop)).check(R.id.sc_destination);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(host.findViewById(R.id.destination_listview).isShown());
		assertFalse(tlv.isShown());
		ListView lv = (ListView) host.findViewById(R.id.destination_listview);
		host.findViewById(R.id.destination_city).performClick();
		pickCity(host, next(host), "深圳");
		Wait.until(() -> lv.getCount() == 2);
		row(lv, 0).findViewById(R.id.hotel_img).performClick();
		Intent nearby = next(host);
		assertEquals(ScenicDetailActivity.class.getName(), nearby.getComponent().getClassName());
		// On this screen the first Shenzhen row's image starts ScenicDetailActivity and carries
		// sceneNo 30010.
		assertEquals("30010", nearby.getStringExtra("no"));
	}

	@Test
	public void pagingGoesOnAfterASecondVisitAndBackFromSpotsAndStopsAtTheLastPage() {
		ActivityController<TravelActivity> first = Robolectric.buildActivity(TravelActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), TravelActivity.class)).setup();
		ListView lv1 = (ListView) first.get().findViewById(R.id.travel_list);
		Wait.until(() -> names(lv1).size() == 10);
		// The first travel screen is torn down after its first page loads. A second instance must
		// then page on its own.
		first.pause().stop().destroy();

		TravelActivity travel = open(TravelActivity.class);
		ListView lv = (ListView) travel.findViewById(R.id.travel_list);
		Wait.until(() -> names(lv).size() == 10);
		// A ScenicActivity is opened, loaded and destroyed in between, and the travel list must
		// still page afterwards.
		ActivityController<ScenicActivity> spots = Robolectric.buildActivity(ScenicActivity.class,
				new Intent(travel, ScenicActivity.class)).setup();
		ListView slv = (ListView) spots.get().findViewById(R.id.scenic_listview);
		Wait.until(() -> names(slv).size() == 10);
		spots.pause().stop().destroy();

		scrollToEnd(lv);
		Wait.until(() -> names(lv).size() == 11);
		// A second scroll after the last page loads nothing. The footer is gone and the count
		// stays at 11.
		scrollToEnd(lv);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, lv.getFooterViewsCount());
		assertEquals(11, names(lv).size());
	}

	@Test
	public void ticketFormRefusesMissingFieldsPastDatesUnpricedTicketsAndGuests() {
		// The count is taken first, so that refused submissions can be shown to save nothing.
		int orders = server.table("ticketOrders").size();
		Scene baiyun = scene(0);
		ScenicBookingListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), ScenicBookingListActivity.class)
				.putExtra("sc", baiyun), ScenicBookingListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.listview);
		Wait.until(() -> lv.getCount() == 3);
		// The unpriced row 2 shows 暂未开通. Row 0, tapped without a login, starts LoginIndexActivity.
		row(lv, 2).findViewById(R.id.item_scenicbooking).performClick();
		assertEquals("暂未开通", ShadowToast.getTextOfLatestToast());
		row(lv, 0).findViewById(R.id.item_scenicbooking).performClick();
		assertEquals(LoginIndexActivity.class.getName(), next(list).getComponent().getClassName());

		Wait.storeSeededUser();
		row(lv, 0).findViewById(R.id.item_scenicbooking).performClick();
		ScenicBookingOrderActivity order = open(next(list), ScenicBookingOrderActivity.class);
		View root = order.getWindow().getDecorView();
		String shown = text(root, R.id.sb_date);
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, -1);
		// Yesterday is refused and the shown date stays as it was. The second pick adds 3 to
		// yesterday, which is two days from today, and that date is accepted.
		pickDate(order, day);
		assertEquals(shown, text(root, R.id.sb_date));
		day.add(Calendar.DAY_OF_MONTH, 3);
		pickDate(order, day);
		assertTrue(text(root, R.id.sb_date).startsWith(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime())));

		// An empty name is refused first and an empty phone next. Each refusal stops the submit.
		order.findViewById(R.id.sb_sure).performClick();
		assertEquals("姓名不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) order.findViewById(R.id.sb_name)).setText("张三");
		order.findViewById(R.id.sb_sure).performClick();
		assertEquals("电话不能为空", ShadowToast.getTextOfLatestToast());
		// Idling runs any pending work before the count is read, so an unchanged count shows that
		// no order was sent.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(orders, server.table("ticketOrders").size());
		assertFalse(order.isFinishing());
	}

	@Test
	public void theOrderButtonTakesNoSecondTapWhileTheOrderIsSent() {
		Wait.storeSeededUser();
		int orders = server.table("ticketOrders").size();
		ScenicBookingListActivity list = open(new Intent(RuntimeEnvironment.getApplication(), ScenicBookingListActivity.class)
				.putExtra("sc", scene(0)), ScenicBookingListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.listview);
		Wait.until(() -> lv.getCount() == 3);
		row(lv, 0).findViewById(R.id.item_scenicbooking).performClick();
		ScenicBookingOrderActivity order = open(next(list), ScenicBookingOrderActivity.class);
		((EditText) order.findViewById(R.id.sb_name)).setText("张三");
		((EditText) order.findViewById(R.id.sb_phone)).setText("13800000000");
		View sure = order.findViewById(R.id.sb_sure);
		sure.performClick();
		assertFalse(sure.isEnabled()); // a second tap does not land while the order is on its way
		Wait.until(order::isFinishing);
		// Exactly one order row is added, even though a tap was attempted while sending.
		assertEquals(orders + 1, server.table("ticketOrders").size());
	}

	@Test
	public void aSpotWithoutCoordinatesOpensItsHome() {
		Scene spot = scene(0);
		// The spot has empty coordinate strings, and its home screen must still open and show the
		// name.
		spot.setLatitude("");
		spot.setLongitude("");
		ScenicBookingTwoActivity home = open(new Intent(RuntimeEnvironment.getApplication(), ScenicBookingTwoActivity.class)
				.putExtra("scenicdetail", spot).putExtra("no", spot.getSceneNo()), ScenicBookingTwoActivity.class);
		assertEquals("白云山", text(home.getWindow().getDecorView(), R.id.sb_name));
	}

	/**
	 * Opens the date dialog, sets the day and presses OK. Calendar.MONTH is already 0-based, as
	 * updateDate expects. Idling lets the date listener's work run before the caller reads
	 * sb_date.
	 */
	private static void pickDate(Activity order, Calendar day) {
		order.findViewById(R.id.sb_datelayout).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
