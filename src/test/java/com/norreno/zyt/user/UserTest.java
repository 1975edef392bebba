/*
 * Robolectric tests drive the user-centre screens against the in-process BackendServer that
 * Wait.fresh() returns. They check what each screen shows and what lands in the server's tables
 * (users, follows, messages, files, collects and others). Most tests first log in through the real
 * login screen. They then open screens with open(), follow each launch with next(), and open the
 * intent that came out. The helpers rows, row and click skip header views, so positions and lists
 * refer to data rows only. Some tests add rows to server tables before opening a screen, to set up
 * paging or filtering cases.
 */
package com.norreno.zyt.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norreno.zyt.R;
import com.norreno.zyt.Wait;
import com.norreno.zyt.activity.ForgetPasswordActivity;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.hotel.HotelDetailActivity;
import com.norreno.zyt.activity.shopping.ShoppingDetailActivity;
import com.norreno.zyt.activity.strategy.ComentActivity;
import com.norreno.zyt.activity.travel.RouteDetailActivity;
import com.norreno.zyt.activity.travel.ScenicBookingTwoActivity;
import com.norreno.zyt.activity.user.*;
import com.norreno.zyt.entity.Activitys;
import com.norreno.zyt.entity.AskInfo;
import com.norreno.zyt.entity.AskQuestion;
import com.norreno.zyt.entity.Attention;
import com.norreno.zyt.entity.Collect;
import com.norreno.zyt.entity.Comment;
import com.norreno.zyt.entity.HotelWithBLOBs;
import com.norreno.zyt.entity.LsAllAskInfos;
import com.norreno.zyt.entity.MyMessage;
import com.norreno.zyt.entity.Partner;
import com.norreno.zyt.entity.Scene;
import com.norreno.zyt.entity.Share;
import com.norreno.zyt.entity.Supplier;
import com.norreno.zyt.entity.Travel;
import com.norreno.zyt.tools.ToolsTest;
import com.norreno.zyt.utils.DBUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.function.Function;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** The user centre's jobs driven through their screens as the app starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

	/**
	 * Phone numbers of seeded accounts that log in with "123456". After logIn(SEEDED) the tests
	 * expect userNo 10001, and LISI is the account behind userNo 10002's questions.
	 */
	private static final String SEEDED = "13800000000", LISI = "13700000002";

	/**
	 * Set afresh in every setUp, so table reads and additions in a test touch only that test's
	 * data.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		// Toasts are reset so toast() cannot match one raised by an earlier test.
		// Wait.offlineImages() is called before any screen opens.
		server = Wait.fresh();
		ShadowToast.reset();
		Wait.offlineImages();
	}

	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		// setClass changes the intent passed in, so an intent taken from next() is re-addressed
		// and opened as the screen received it, extras included.
		return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	private static <T extends Activity> T open(Class<T> c) {
		return open(c, new Intent());
	}

	private static Intent next(Activity a, Class<?> expected) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Looks up through the decor view so the shared text(View, int) serves both activities and
		// list rows.
		return text(a.getWindow().getDecorView(), id);
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static int icon(ImageView v) {
		// Returns the resource id the drawable was built from, which tells the follow and unfollow
		// icons apart without comparing bitmaps.
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	private static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// Pull-to-refresh lists wrap a ListView; the inner one holds the adapter and header views.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	/** The rows of type c in a list (headers left out), each shown as f gives it. */
	private static <T> List<String> rows(ListView lv, Class<T> c, Function<T, Object> f) {
		// Items not of type c, such as header entries, are skipped. A null adapter gives an empty
		// list, so a wait for a given list keeps polling until the adapter is set.
		List<String> out = new ArrayList<>();
		ListAdapter a = lv.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (c.isInstance(a.getItem(i))) out.add(String.valueOf(f.apply(c.cast(a.getItem(i)))));
		return out;
	}

	private static View row(ListView lv, int row) {
		// The header count is added so row 0 is the first data row. The view is freshly built by
		// the adapter, not the one on screen.
		return lv.getAdapter().getView(lv.getHeaderViewsCount() + row, null, lv);
	}

	private static void click(ListView lv, int row) {
		int pos = lv.getHeaderViewsCount() + row;
		// The position includes headers, as the list's own click listener expects, and the id
		// comes from the same position.
		lv.performItemClick(row(lv, row), pos, lv.getItemIdAtPosition(pos));
	}

	/** Logs in through the login screen with the seeded password. */
	private static void logIn(String phone) {
		LoginIndexActivity login = open(LoginIndexActivity.class);
		type(login, R.id.edit_phone, phone);
		type(login, R.id.edit_password, "123456");
		login.findViewById(R.id.login).performClick();
		// The login screen finishes only after a successful reply, so waiting on isFinishing makes
		// sure the session is stored before the next screen opens.
		Wait.until(login::isFinishing);
	}

	private JSONObject user(String userNo) {
		// get() throws NoSuchElementException when no user has that number, failing the test at
		// once.
		return server.table("users").stream().filter(u -> userNo.equals(u.getString("userNo"))).findFirst().get();
	}

	private static void toast(String expected) {
		Wait.until(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		// Reset after matching, so a second call with the same text waits for a new toast rather
		// than the one already seen.
		ShadowToast.reset();
	}

	// 1. Profile: each editor saves its field and the screen shows it; the avatar is picked, scaled, uploaded, shown

	@Test
	@SuppressWarnings("unchecked")
	public void profileEditorsSaveTheirFieldsAndTheAvatarIsScaledUploadedAndShown() throws Exception {
		logIn(SEEDED);
		UserCenterSettingActivity set = open(UserCenterSettingActivity.class);
		Wait.until(() -> "张三".equals(text(set, R.id.setting_name)));
		assertEquals("男", text(set, R.id.setting_set_xingbie));
		assertEquals("天秤座", text(set, R.id.setting_set_xingzuo));
		assertEquals("1992-10-08", text(set, R.id.setting_set_brithday));
		assertEquals("13800000000", text(set, R.id.setting_set_mobile));

		// row, editor, its input (typed, or the option tapped), value shown, result code, view showing it, field, stored
		Object[][] editors = {
				{ R.id.relative_name, UserCenterSettingName.class, R.id.setting_name, "张小三", 0, R.id.setting_name, "name", "张小三" },
				{ R.id.relatvie_gongsi, UserCenterSettingCompanyActivity.class, R.id.setting_company, "山水旅行社", 4, R.id.setting_set_gongsi, "companyName", "山水旅行社" },
				{ R.id.relatvie_zhiye, UserCenterSettingProfession.class, R.id.setting_profession, "导游", 5, R.id.setting_set_zhiye, "occupation", "导游" },
				{ R.id.relatvie_place, UserCenterSettingPlaceActivity.class, R.id.setting_place, "广州", 6, R.id.setting_set_place, "companyAddress", "广州" },
				{ R.id.relatvie_address, UserCenterSettingAddressActivity.class, R.id.setting_address, "环市东路1号", 7, R.id.setting_set_address, "companyDetailAddress", "环市东路1号" },
				{ R.id.relatvie_live, UserCenterSettingLiveActivity.class, R.id.setting_live, "深圳", 8, R.id.setting_set_live, "residence", "深圳" },
				{ R.id.relatvie_country, UserCenterSettingCountry.class, R.id.setting_country, "遵义", 9, R.id.setting_set_country, "homeTown", "遵义" },
				{ R.id.relatvie_qianming, UserCenterSettingRemark.class, R.id.setting_remark, "说走就走", 12, R.id.setting_qianming, "spaceSignature", "说走就走" },
				{ R.id.relatvie_xingbie, userCenterSettingSexActivity.class, R.id.relative_nv, "女", 1, R.id.setting_set_xingbie, "sex", "2" },
				{ R.id.relatvie_xuexing, UserCenterSettingBoold.class, R.id.relative_ab, "AB型", 2, R.id.setting_set_xuexing, "bloodType", "3" },
				{ R.id.relatvie_ganqing, UserCenterSettingEmotionActivity.class, R.id.relative_yihun, "已婚", 3, R.id.setting_set_ganqing, "emotionState", "1" },
				{ R.id.relatvie_xingzuo, UserCenterSettingXingzuoActivity.class, R.id.relative_baiyang, "白羊座", 11, R.id.setting_set_xingzuo, "constellation", "3" },
				{ R.id.relatvie_birthday, UserCenterSettingBrithday.class, 0, "1991-03-05", 10, R.id.setting_set_brithday, "birthday",
						new GregorianCalendar(1991, 2, 5).getTimeInMillis() + "" } };
		// The editors run in table order on one settings screen, so each one's result must update
		// the screen before the next row is tapped.
		for (Object[] e : editors) {
			set.findViewById((int) e[0]).performClick();
			// getNextStartedActivityForResult removes the request from the queue; its intent is
			// both used to build the editor and passed back with the result.
			ShadowActivity.IntentForResult asked = shadowOf(set).getNextStartedActivityForResult();
			Activity editor = Robolectric.buildActivity((Class<? extends Activity>) e[1], asked.intent).setup().get();
			assertEquals("我的设置", text(editor, R.id.bar_title_text));
			assertEquals("保存", text(editor, R.id.bar_right_text));
			// The birthday editor has no input to type into; its own picker dialog is confirmed
			// instead.
			if ((int) e[2] == 0) { // the birthday editor opens its date picker by itself
				Wait.until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
				DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
				picker.updateDate(1991, 2, 5);
				picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
			} else if (editor.findViewById((int) e[2]) instanceof EditText) {
				type(editor, (int) e[2], (String) e[3]);
			} else {
				editor.findViewById((int) e[2]).performClick();
			}
			editor.findViewById(R.id.bar_right_text).performClick();
			assertTrue(editor.isFinishing());
			// Each editor returns its own result code, which is how the settings screen knows
			// which field the returned intent is for.
			assertEquals((int) e[4], shadowOf(editor).getResultCode());
			shadowOf(set).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
			assertEquals(e[3], text(set, (int) e[5]));
			// The server is updated asynchronously, so the stored value is polled. The lambda
			// reads e, which is effectively final within each pass of the loop.
			Wait.until(() -> e[7].equals(user("10001").getString((String) e[6])));
		}

		// A new settings screen reads everything from the server, which shows every edit was
		// stored and not only shown.
		UserCenterSettingActivity again = open(UserCenterSettingActivity.class);
		Wait.until(() -> "张小三".equals(text(again, R.id.setting_name)));
		for (Object[] e : editors)
			assertEquals(e[3], text(again, (int) e[5]));

		set.findViewById(R.id.relatvie_passwork).performClick();
		next(set, ForgetPasswordActivity.class);

		set.findViewById(R.id.setting_camera).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(set).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// An 800×600 PNG in the cache directory serves as the gallery photo.
		File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
		ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", photo);
		// ToolsTest.Gallery is registered under the "media" authority, so the content URI below
		// resolves to the file written above.
		Robolectric.setupContentProvider(ToolsTest.Gallery.class, "media");
		shadowOf(set).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media" + photo.getPath())));
		ImageView avatar = (ImageView) set.findViewById(R.id.setting_roundImage);
		// The avatar is scaled to width 200. At the photo's 4:3 ratio, that width goes with height
		// 150, which is what the uploaded bytes decode to.
		assertEquals(200, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());
		Wait.until(() -> !server.table("files").isEmpty());
		JSONObject uploaded = server.table("files").get(0);
		// The upload name ends in "_image.jpg" whatever the picked file was called.
		assertTrue(uploaded.getString("fileName").endsWith("_image.jpg"));
		byte[] data = uploaded.getBytes("data");
		assertEquals(150, BitmapFactory.decodeByteArray(data, 0, data.length).getHeight());
		// the upload becomes the user's avatar: settings opened again show it
		Wait.until(() -> !user("10001").getString("headImageUrl").isEmpty());
		ImageView reopened = (ImageView) open(UserCenterSettingActivity.class).findViewById(R.id.setting_roundImage);
		// Each poll moves the main looper 100 ms on, so the image loader's delayed hand-over runs;
		// the shown bitmap must be the 150-high upload.
		Wait.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return reopened.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) reopened.getDrawable()).getBitmap().getHeight() == 150;
		});
	}

	// 2. Follows: the list, the user search, another user's page with its follow state, follow toggle and greeting

	@Test
	public void followsSearchAndAnotherUsersPageWithFollowToggleAndGreeting() {
		logIn(SEEDED);
		UserCenterAttentionActivity follows = open(UserCenterAttentionActivity.class);
		ListView lv = list(follows, R.id.attention_listview);
		// The seeded follow list holds only 10002. The hint view stays hidden when the list is
		// non-empty.
		Wait.until(() -> rows(lv, Attention.class, Attention::getUserNo).equals(List.of("10002")));
		assertEquals("13700000002", text(row(lv, 0), R.id.list_attention_name));
		assertEquals("喜欢爬山", text(row(lv, 0), R.id.list_attention_content));
		assertEquals(View.GONE, follows.findViewById(R.id.attention_tishi).getVisibility());

		follows.findViewById(R.id.bar_right_image).performClick();
		// The search screen is opened from the intent the follows screen started, as a user would
		// reach it.
		UserCenterAttentionSearchActivity search = open(UserCenterAttentionSearchActivity.class, next(follows, UserCenterAttentionSearchActivity.class));
		type(search, R.id.search_edit, "王");
		search.findViewById(R.id.search_searchView).performClick();
		ListView found = (ListView) search.findViewById(R.id.search_listview);
		Wait.until(() -> rows(found, Attention.class, Attention::getUserNo).equals(List.of("10003")));
		click(found, 0);
		UserCenterAttentionZhuye wang = open(UserCenterAttentionZhuye.class, next(search, UserCenterAttentionZhuye.class));
		Wait.until(() -> "王五".equals(text(wang, R.id.setting_name)));
		assertEquals("女", text(wang, R.id.setting_set_xingbie));
		// The constellation row is hidden for this user.
		assertEquals(View.GONE, wang.findViewById(R.id.relatvie_xingzuo).getVisibility());
		// guanzhu_zhuye means "not followed"; for 10002, who is followed, the icon is
		// quxiaoguanzhu_zhuye.
		assertEquals(R.drawable.guanzhu_zhuye, icon((ImageView) wang.findViewById(R.id.guanzhu)));

		click(lv, 0);
		Intent toLisi = next(follows, UserCenterAttentionZhuye.class);
		assertEquals("10002", toLisi.getStringExtra("userNo"));
		UserCenterAttentionZhuye lisi = open(UserCenterAttentionZhuye.class, toLisi);
		ImageView follow = (ImageView) lisi.findViewById(R.id.guanzhu);
		// Name and icon are waited on together, since the follow state may arrive separately from
		// the profile.
		Wait.until(() -> "李四".equals(text(lisi, R.id.setting_name)) && icon(follow) == R.drawable.quxiaoguanzhu_zhuye);
		assertEquals("金牛座", text(lisi, R.id.setting_set_xingzuo));
		assertEquals("A型", text(lisi, R.id.setting_set_xuexing));
		assertEquals("1990-05-01", text(lisi, R.id.setting_set_brithday));
		assertEquals("lisi@mail.example", text(lisi, R.id.setting_set_email));
		ImageView head = (ImageView) lisi.findViewById(R.id.setting_roundImage);
		// the image loader hands on its pictures 100 ms after they arrive
		Wait.until(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return shadowOf(head.getDrawable()).getCreatedFromResId() != R.drawable.yang_logo;
		});

		follow.performClick();
		toast("取消关注成功");
		assertEquals(R.drawable.guanzhu_zhuye, icon(follow));
		// Unfollowing deletes the follows row on the server, not just the icon, and following
		// writes a new row with both user numbers.
		assertTrue(server.table("follows").stream().noneMatch(f -> "10002".equals(f.getString("targetUserNo"))));
		follow.performClick();
		toast("关注成功");
		assertEquals(R.drawable.quxiaoguanzhu_zhuye, icon(follow));
		assertTrue(server.table("follows").stream().anyMatch(f -> "10001".equals(f.getString("currUserNo")) && "10002".equals(f.getString("targetUserNo"))));

		lisi.findViewById(R.id.dazhaohu).performClick();
		// The greeting is typed into the popup's EditText and sent with its confirm button.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((EditText) popup.findViewById(R.id.alert_content)).setText("明天见");
		popup.findViewById(R.id.queding).performClick();
		toast("发布成功");
		// The greeting is the last row added to messages, stamped with the sender's number and
		// name and the target's number.
		JSONObject sent = server.table("messages").get(server.table("messages").size() - 1);
		assertEquals("10001", sent.getString("userNo"));
		assertEquals("张三", sent.getString("userName"));
		assertEquals("10002", sent.getString("targetUserNo"));
		assertEquals("明天见", sent.getString("message"));
	}

	// 3. Messages: the greetings sent to the user; clear deletes them on the server

	@Test
	public void messagesListTheGreetingsToTheUserAndClearDeletesThem() {
		logIn(SEEDED);
		UserCenterMessageActivity m = open(UserCenterMessageActivity.class);
		ListView lv = (ListView) m.findViewById(R.id.message_list);
		// Only the greetings aimed at the logged-in user appear, with the newer one first as the
		// expected list gives it.
		Wait.until(() -> rows(lv, MyMessage.class, MyMessage::getMessage).equals(List.of("周末一起去白云山吗？", "你好，交个朋友")));
		// A row shows the sender's name, "向你打招呼:" and the message.
		assertEquals("李四向你打招呼:周末一起去白云山吗？", text(row(lv, 0), R.id.message_content));
		assertEquals(View.GONE, m.findViewById(R.id.relative_tishi).getVisibility());

		m.findViewById(R.id.bar_right_text).performClick();
		// Clearing empties the list at once, before the server confirms with the toast.
		assertEquals(0, rows(lv, MyMessage.class, MyMessage::getMessage).size());
		assertEquals(View.VISIBLE, m.findViewById(R.id.relative_tishi).getVisibility());
		toast("清除成功");
		assertTrue(server.table("messages").stream().noneMatch(x -> "10001".equals(x.getString("targetUserNo"))));
		// The one remaining message is aimed at another user, so clearing deletes only the current
		// user's messages.
		assertEquals(1, server.table("messages").size());
	}

	// 4. Favourites: the four tabs list what the hotel, scenic, shop and route flows saved; a row opens it

	@Test
	public void favouritesListWhatEachFlowSavedPerTabAndARowOpensIt() {
		logIn(SEEDED);
		// Each detail screen is fed the object it expects, built from the server's own row, so the
		// saved favourite matches server data.
		HotelWithBLOBs hotel = JSON.toJavaObject(server.table("hotels").get(0), HotelWithBLOBs.class);
		save(open(HotelDetailActivity.class, new Intent().putExtra("hoteldetail", hotel).putExtra("id", 1)));
		Scene scene = JSON.toJavaObject(server.table("scenes").get(0), Scene.class);
		save(open(ScenicBookingTwoActivity.class, new Intent().putExtra("scenicdetail", scene).putExtra("no", scene.getSceneNo())));
		ShoppingDetailActivity shop = open(ShoppingDetailActivity.class, new Intent().putExtra("id", 1));
		// The shop and route screens load their item first; saving before the title appears could
		// save an empty record.
		Wait.until(() -> text(shop, R.id.sd_title).length() > 0);
		save(shop);
		Supplier supplier = JSON.toJavaObject(server.table("suppliers").get(0), Supplier.class);
		RouteDetailActivity route = open(RouteDetailActivity.class, new Intent().putExtra("id", 101).putExtra("sl", supplier));
		Wait.until(() -> "桂林阳朔三日游".equals(text(route, R.id.rd_name)));
		save(route);

		userCenterCollectActivity fav = open(userCenterCollectActivity.class);
		ListView lv = (ListView) fav.findViewById(R.id.collect_list);
		int[] tabs = { R.id.text_jiudian, R.id.text_jingdian, R.id.text_shangpin, R.id.text_xianlu };
		String[] names = { "白云宾馆", "白云山", "旅行收纳袋", "桂林阳朔三日游" };
		Class<?>[] screens = { HotelDetailActivity.class, ScenicBookingTwoActivity.class, ShoppingDetailActivity.class, RouteDetailActivity.class };
		// The launches are kept and opened after the loop, so each tab is checked before any
		// detail screen is built.
		Intent[] opened = new Intent[4];
		for (int i = 0; i < 4; i++) {
			String name = names[i];
			// Tab 0 is not clicked; the screen opens on it.
			if (i > 0) // the hotel tab is the one shown first
				fav.findViewById(tabs[i]).performClick();
			Wait.until(() -> rows(lv, Collect.class, Collect::getName).equals(List.of(name)));
			// The chosen tab is disabled, which is how the screen marks the current tab.
			assertTrue(!fav.findViewById(tabs[i]).isEnabled());
			click(lv, 0);
			opened[i] = next(fav, screens[i]);
		}

		HotelDetailActivity h = open(HotelDetailActivity.class, opened[0]);
		ListView rooms = (ListView) h.findViewById(R.id.hd_listview);
		// Four rows and the red favourite icon show the hotel loaded its rooms and knows it is
		// saved.
		Wait.until(() -> rooms.getCount() == 4 && icon((ImageView) h.findViewById(R.id.bar_right_image_two)) == R.drawable.yishoucang_red);
		assertEquals("豪华大床房", text(rooms.getAdapter().getView(1, null, rooms), R.id.item_hotelroom));
		assertEquals("212155443855", opened[1].getStringExtra("no"));
		ScenicBookingTwoActivity s = open(ScenicBookingTwoActivity.class, opened[1]);
		Wait.until(() -> ((android.webkit.WebView) s.findViewById(R.id.sb_webview)).getUrl() != null);
		// The scenic page loads its web content by the scene's content id.
		assertTrue(((android.webkit.WebView) s.findViewById(R.id.sb_webview)).getUrl().endsWith("/content/101"));
		ShoppingDetailActivity c = open(ShoppingDetailActivity.class, opened[2]);
		Wait.until(() -> text(c, R.id.sd_title).contains("旅行收纳袋"));
		RouteDetailActivity r = open(RouteDetailActivity.class, opened[3]);
		Wait.until(() -> "桂林阳朔三日游".equals(text(r, R.id.rd_name)));
	}

	/** Taps a detail screen's favourite icon and waits for the saved toast. */
	private static void save(Activity detail) {
		detail.findViewById(R.id.bar_right_image_two).performClick();
		toast("收藏成功");
	}

	// 5. The user's own shares, Q&A, travel notes, activities and partners: lists, details, share comments

	@Test
	public void mySharesOpenTheirDetailWithPhotosAndComments() {
		logIn(SEEDED);
		UserCenterShareActivity shares = open(UserCenterShareActivity.class);
		ListView lv = list(shares, R.id.share_listview);
		// The titles must be only the user's shares, in the expected order.
		Wait.until(() -> rows(lv, Share.class, Share::getTitle).equals(List.of("珠江夜景", "白云山看日出")));
		assertEquals("张三", text(row(lv, 1), R.id.share_lsit_Personal_name));
		click(lv, 1);
		Intent toDetail = next(shares, UserCenterShareDetailActivity.class);
		// The extra key is read as spelled, "pohtoId".
		assertEquals(111, toDetail.getIntExtra("pohtoId", 0));
		UserCenterShareDetailActivity detail = open(UserCenterShareDetailActivity.class, toDetail);
		Wait.until(() -> "评论(2)".equals(text(detail, R.id.comment)));
		assertEquals("白云山看日出", text(detail, R.id.share_detail_name));
		assertEquals("五点上山，日出很美。", text(detail, R.id.share_detail_content).trim());
		ViewGroup strip = (ViewGroup) detail.findViewById(R.id.share_detail_scroll_ll);
		// The photo strip gets one child per photo; two photos are seeded for this share.
		Wait.until(() -> strip.getChildCount() == 2);

		detail.findViewById(R.id.relative_answer).performClick();
		userCenterShareComment comments = open(userCenterShareComment.class, next(detail, userCenterShareComment.class));
		ListView cl = list(comments, R.id.share_comment);
		Wait.until(() -> rows(cl, Comment.class, Comment::getContent).equals(List.of("下次约我", "起得真早")));
		// The new comment is cloned from an existing one and attached to share 101, so only its
		// content and time differ.
		server.table("shareComments").add(server.table("shareComments").get(0).clone().fluentPut("publishId", "101")
				.fluentPut("content", "我也去过").fluentPut("commentTime", 1433520000000L));
		// Called directly, as a pull-down gesture would; the new comment must come back first in
		// the list.
		comments.onPullDownToRefresh(null);
		Wait.until(() -> rows(cl, Comment.class, Comment::getContent).equals(List.of("我也去过", "下次约我", "起得真早")));
	}

	@Test
	public void myQuestionsAndAnswersListTheUsersOwnAndOpenTheirDetails() {
		// LISI owns the seeded question and answer, so this test logs in as that user.
		logIn(LISI);
		UserCenterAskOrAnswerActivity qa = open(UserCenterAskOrAnswerActivity.class);
		ListView lv = list(qa, R.id.user_center_ask_answer_list);
		Wait.until(() -> rows(lv, AskQuestion.class, AskQuestion::getTitle).equals(List.of("广州塔门票多少钱")));
		click(lv, 0);
		Intent toQuestion = next(qa, userCenterAskorAnwerDetail.class);
		// The tag extra tells the shared detail screen whether it shows a question ("ask") or an
		// answer ("response").
		assertEquals("ask", toQuestion.getStringExtra("tag"));
		userCenterAskorAnwerDetail question = open(userCenterAskorAnwerDetail.class, toQuestion);
		Wait.until(() -> "回答(1)".equals(text(question, R.id.askoranswer_detail_answer)));
		assertEquals("广州塔门票多少钱？要提前订吗？", text(question, R.id.askoranswer_detail_content));
		assertEquals("广州", text(question, R.id.askoranswer_detail_place));
		assertEquals("门票", text(question, R.id.wenda_foot));
		ListView answers = (ListView) question.findViewById(R.id.askoranswer_dtail_listview);
		assertEquals(List.of("一百五十元左右，网上可订"), rows(answers, LsAllAskInfos.class, LsAllAskInfos::getContent));

		// The answers tab reuses the same list view, so lv now holds AskInfo rows.
		qa.findViewById(R.id.wenda_answer_relate).performClick();
		Wait.until(() -> rows(lv, AskInfo.class, AskInfo::getContent).equals(List.of("早晚凉，带件薄外套")));
		click(lv, 0);
		Intent toAnswer = next(qa, userCenterAskorAnwerDetail.class);
		assertEquals("response", toAnswer.getStringExtra("tag"));
		userCenterAskorAnwerDetail answer = open(userCenterAskorAnwerDetail.class, toAnswer);
		Wait.until(() -> "早晚凉，带件薄外套".equals(text(answer, R.id.askoranswer_detail_content)));
		assertEquals("李四", text(answer, R.id.askoranswer_detail_name));
		// For an answer the replies list is hidden.
		assertEquals(View.GONE, answer.findViewById(R.id.askoranswer_dtail_listview).getVisibility());
	}

	@Test
	public void myTravelNotesListTheUsersOwnAndOpenTheDetailAndItsComments() {
		logIn(SEEDED);
		UserCenterTravelActivity notes = open(UserCenterTravelActivity.class);
		ListView lv = (ListView) notes.findViewById(R.id.travel_list);
		Wait.until(() -> rows(lv, Travel.class, Travel::getName).equals(List.of("珠江夜游", "广州塔一日游")));
		click(lv, 1);
		Intent toDetail = next(notes, UserCenterTravelDetailActivity.class);
		assertEquals("10001", toDetail.getStringExtra("userNo"));
		UserCenterTravelDetailActivity detail = open(UserCenterTravelDetailActivity.class, toDetail);
		Wait.until(() -> "广州塔一日游".equals(text(detail, R.id.detail_title)));
		LinearLayout sections = (LinearLayout) detail.findViewById(R.id.linear);
		// The detail's sections are laid out as children of one LinearLayout; text entries sit at
		// indices 3 and 5.
		assertEquals("上午登塔，天气晴好", ((TextView) sections.getChildAt(3)).getText().toString());
		assertEquals("傍晚在花城广场散步", ((TextView) sections.getChildAt(5)).getText().toString());
		// The right bar icon opens the more menu that holds the comments item.
		detail.findViewById(R.id.bar_right_image).performClick();
		assertEquals(View.VISIBLE, detail.findViewById(R.id.linear_more).getVisibility());
		detail.findViewById(R.id.linear_travel).performClick();
		Intent toComments = next(detail, ComentActivity.class);
		// The comments screen takes tag 2 and the note's id.
		assertEquals(2, toComments.getIntExtra("tag", 0));
		assertEquals(1, toComments.getIntExtra("id", 0));
	}

	@Test
	public void myActivitiesListOrganizedAndJoinedOnesAndOpenTheirDetails() {
		logIn(SEEDED);
		UserCenterActivityActivity a = open(UserCenterActivityActivity.class);
		ListView lv = list(a, R.id.activity_listView);
		Wait.until(() -> rows(lv, Activitys.class, Activitys::getActionName).equals(List.of("黔灵山徒步")));
		click(lv, 0);
		Intent toOrganized = next(a, UserCenterActivityDetailActivity.class);
		// The tag extra is "oganition" as spelled; the detail screen picks organised or joined
		// data by it.
		assertEquals("oganition", toOrganized.getStringExtra("tag"));
		UserCenterActivityDetailActivity organized = open(UserCenterActivityDetailActivity.class, toOrganized);
		Wait.until(() -> "黔灵山徒步".equals(text(organized, R.id.activity_detail_name1)));
		assertEquals("钱七", text(organized, R.id.detail_lindui_name));
		assertEquals("15", text(organized, R.id.detail_message_shengxia));
		assertEquals("保险费: ￥50", text(organized, R.id.detail_feiyong_content));

		a.findViewById(R.id.relative_join).performClick();
		Wait.until(() -> rows(lv, Activitys.class, Activitys::getActionName).equals(List.of("周末骑行白云山")));
		click(lv, 0);
		Intent toJoined = next(a, UserCenterActivityDetailActivity.class);
		assertEquals("join", toJoined.getStringExtra("tag"));
		assertEquals(1, toJoined.getIntExtra("id", 0));
		UserCenterActivityDetailActivity joined = open(UserCenterActivityDetailActivity.class, toJoined);
		Wait.until(() -> "周末骑行白云山".equals(text(joined, R.id.activity_detail_name1)));
		assertEquals("赵六", text(joined, R.id.detail_lindui_name));

		// Going back to the organised tab must reload its list, not keep the joined rows.
		a.findViewById(R.id.relative_zuzhi).performClick();
		Wait.until(() -> rows(lv, Activitys.class, Activitys::getActionName).equals(List.of("黔灵山徒步")));
	}

	@Test
	public void myPartnersListLaunchedJoinedAndInterestingOnesAndOpenTheirDetails() {
		logIn(SEEDED);
		UserCenterCompanyActivity c = open(UserCenterCompanyActivity.class);
		ListView lv = list(c, R.id.company_listView);
		// The launched tab appears again at the end, which checks that coming back reloads the
		// first tab's data.
		int[] tabs = { R.id.company_faqi, R.id.company_canjia, R.id.company_ganxingqu, R.id.company_faqi };
		String[][] expected = { { "101", "faqi", "5人感兴趣", "3人报名", "结伴去桂林" }, { "102", "canjia", "9人感兴趣", "6人报名", "黄果树一日游" },
				{ "103", "ganxingqu", "4人感兴趣", "2人报名", "梵净山徒步" }, { "101", "faqi", "5人感兴趣", "3人报名", "结伴去桂林" } };
		for (int i = 0; i < tabs.length; i++) {
			String[] e = expected[i];
			c.findViewById(tabs[i]).performClick();
			// Ids compare as strings because rows() applies String.valueOf.
			Wait.until(() -> rows(lv, Partner.class, Partner::getId).equals(List.of(e[0])));
			click(lv, 0);
			Intent toDetail = next(c, UserCenterCompanyDetailActivity.class);
			assertEquals(e[1], toDetail.getStringExtra("tag"));
			UserCenterCompanyDetailActivity d = open(UserCenterCompanyDetailActivity.class, toDetail);
			Wait.until(() -> e[4].equals(text(d, R.id.company_detail_name)));
			assertEquals(e[2], text(d, R.id.company_detail_ganxingqu));
			assertEquals(e[3], text(d, R.id.company_detail_baoming));
		}
	}

	// 6. The older hubs open the same screens as the personal tabs

	@Test
	public void olderHubsOpenTheSameScreensAsThePersonalTabs() {
		// No one is logged in here, so every entry on the older hub must lead to the login screen.
		UserCenterBeforeActivity1 before = open(UserCenterBeforeActivity1.class);
		int[] rows = { R.id.user_center_user_guanzhu, R.id.user_center_user_dingdan, R.id.user_center_user_share, R.id.user_center_user_wenda,
				R.id.user_center_user_partner, R.id.user_center_user_activity, R.id.user_center_user_collet, R.id.user_center_user_travel,
				R.id.bar_right_image, R.id.user_center_user_login };
		for (int id : rows) {
			before.findViewById(id).performClick();
			next(before, LoginIndexActivity.class);
		}
		// Tapping login also finishes the hub.
		assertTrue(before.isFinishing());

		logIn(SEEDED);
		UserCenterBeforeActivity1 stored = open(UserCenterBeforeActivity1.class);
		// With a stored login the same row opens the index hub instead.
		stored.findViewById(R.id.user_center_user_login).performClick();
		next(stored, UserCenterIndexActivity1.class);
		UserCenterIndexActivity1 index = open(UserCenterIndexActivity1.class);
		assertEquals("张三", text(index, R.id.user_center_user_name));
		Object[][] screens = { { R.id.setting, UserCenterSettingActivity.class }, { R.id.user_center_user_guanzhu, UserCenterAttentionActivity.class },
				{ R.id.user_center_user_collect, userCenterCollectActivity.class }, { R.id.user_center_user_dingdan, UserCenterOrderActivity.class },
				{ R.id.user_center_user_share, UserCenterShareActivity.class }, { R.id.user_center_user_wenda, UserCenterAskOrAnswerActivity.class },
				{ R.id.user_center_user_partner, UserCenterCompanyActivity.class }, { R.id.user_center_user_travel, UserCenterTravelActivity.class },
				{ R.id.user_center_user_activity, UserCenterActivityActivity.class }, { R.id.bar_right_image, UserCenterMessageActivity.class } };
		for (Object[] s : screens) {
			index.findViewById((int) s[0]).performClick();
			next(index, (Class<?>) s[1]);
		}

		// Logging out clears the stored user, so opening the index sends back to the logged-out
		// hub and finishes.
		DBUtil.getInstance(RuntimeEnvironment.getApplication()).logout();
		UserCenterIndexActivity1 none = open(UserCenterIndexActivity1.class);
		next(none, UserCenterBeforeActivity1.class);
		assertTrue(none.isFinishing());
	}

	// Rules the jobs rest on

	@Test
	public void pagedListsLoadEachPageUpToTheLastWithoutRepeats() {
		// Ten more shares and ten more events are cloned in, with rising publishTime, so there is
		// more than one page.
		for (int i = 0; i < 10; i++) {
			server.table("userShares").add(server.table("userShares").get(0).clone().fluentPut("id", 200 + i).fluentPut("title", "分享" + i)
					.fluentPut("publishTime", 1400000000000L + i));
			server.table("events").add(server.table("events").get(0).clone().fluentPut("id", 200 + i));
		}
		logIn(SEEDED);
		UserCenterShareActivity shares = open(UserCenterShareActivity.class);
		ListView lv = list(shares, R.id.share_listview);
		// The first page holds 10, and the pull-up adds the remaining two of the 12. "分享0", the
		// oldest added share, comes last.
		Wait.until(() -> rows(lv, Share.class, Share::getTitle).size() == 10);
		shares.onPullUpToRefresh(null);
		Wait.until(() -> rows(lv, Share.class, Share::getTitle).size() == 12);
		assertEquals("分享0", rows(lv, Share.class, Share::getTitle).get(11));
		// A pull-up past the last page adds nothing. The pull-down then reloads page 1 and
		// replaces the list with 10 rows.
		shares.onPullUpToRefresh(null);
		shares.onPullDownToRefresh(null);
		Wait.until(() -> rows(lv, Share.class, Share::getTitle).size() == 10);

		UserCenterCompanyActivity partners = open(UserCenterCompanyActivity.class);
		ListView pl = list(partners, R.id.company_listView);
		Wait.until(() -> rows(pl, Partner.class, Partner::getId).size() == 10);
		partners.onPullUpToRefresh(null);
		Wait.until(() -> rows(pl, Partner.class, Partner::getId).size() == 11);
		// The partner pull-up must add only rows not already shown: 11 rows and 11 distinct ids.
		assertEquals(11, rows(pl, Partner.class, Partner::getId).stream().distinct().count());
	}

	@Test
	public void searchFindsOtherUsersOnlyAndSaysWhenNoneMatches() {
		logIn(SEEDED);
		UserCenterAttentionSearchActivity search = open(UserCenterAttentionSearchActivity.class);
		ListView found = (ListView) search.findViewById(R.id.search_listview);
		type(search, R.id.search_edit, "李");
		search.findViewById(R.id.search_searchView).performClick();
		Wait.until(() -> rows(found, Attention.class, Attention::getUserNo).equals(List.of("10002")));
		// 张 matches only the logged-in user, who is left out, so the no-result hint shows.
		type(search, R.id.search_edit, "张");
		search.findViewById(R.id.search_searchView).performClick();
		Wait.until(() -> search.findViewById(R.id.search_yonghu_tishi).getVisibility() == View.VISIBLE);
	}

	@Test
	public void favouritesOfOtherUsersAndOtherKindsStayOutOfATab() {
		// One favourite belongs to another user and one to the current user with another subType,
		// so neither may show in the hotel tab.
		server.table("collects").add(new JSONObject().fluentPut("id", 1).fluentPut("userId", "10002").fluentPut("type", "1").fluentPut("subType", "5")
				.fluentPut("entityId", "2").fluentPut("name", "李四的酒店"));
		server.table("collects").add(new JSONObject().fluentPut("id", 2).fluentPut("userId", "10001").fluentPut("type", "1").fluentPut("subType", "3")
				.fluentPut("entityId", "1").fluentPut("name", "白云山"));
		logIn(SEEDED);
		userCenterCollectActivity fav = open(userCenterCollectActivity.class);
		ListView lv = (ListView) fav.findViewById(R.id.collect_list);
		fav.findViewById(R.id.text_jingdian).performClick();
		Wait.until(() -> rows(lv, Collect.class, Collect::getName).equals(List.of("白云山")));
		fav.findViewById(R.id.text_jiudian).performClick();
		Wait.until(() -> rows(lv, Collect.class, Collect::getName).isEmpty());
	}

	@Test
	public void tapsBeforeTheFirstReplyNeitherCrashNorLoseIt() {
		logIn(SEEDED);
		// a pull-up while page 1 is still on its way
		UserCenterCompanyActivity partners = Robolectric.buildActivity(UserCenterCompanyActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserCenterCompanyActivity.class)).create().get();
		partners.onPullUpToRefresh(null);
		ListView pl = list(partners, R.id.company_listView);
		Wait.until(() -> rows(pl, Partner.class, Partner::getId).equals(List.of("101")));

		// follow and greet tapped before the profile is there
		UserCenterAttentionZhuye wang = Robolectric.buildActivity(UserCenterAttentionZhuye.class,
				new Intent(RuntimeEnvironment.getApplication(), UserCenterAttentionZhuye.class).putExtra("userNo", "10003")).create().get();
		wang.findViewById(R.id.guanzhu).performClick();
		wang.findViewById(R.id.dazhaohu).performClick();
		Wait.until(() -> "王五".equals(text(wang, R.id.setting_name)));
		wang.findViewById(R.id.guanzhu).performClick();
		toast("关注成功");
		assertEquals(R.drawable.quxiaoguanzhu_zhuye, icon((ImageView) wang.findViewById(R.id.guanzhu)));
	}

	@Test
	public void savingTheBirthdayWithoutPickingADateKeepsTheOneStored() {
		logIn(SEEDED);
		UserCenterSettingActivity set = open(UserCenterSettingActivity.class);
		Wait.until(() -> "1992-10-08".equals(text(set, R.id.setting_set_brithday)));
		String stored = user("10001").getString("birthday");
		set.findViewById(R.id.relatvie_birthday).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(set).getNextStartedActivityForResult();
		UserCenterSettingBrithday editor = Robolectric.buildActivity(UserCenterSettingBrithday.class, asked.intent).setup().get();
		Wait.until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		// Cancelling the dialog leaves no date picked, and saving then must return without
		// changing the shown or stored birthday.
		ShadowDialog.getLatestDialog().cancel();
		editor.findViewById(R.id.bar_right_text).performClick();
		shadowOf(set).receiveResult(asked.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		assertEquals("1992-10-08", text(set, R.id.setting_set_brithday));
		// Waits for pending work to settle so a late write to the server would be visible before
		// the stored value is compared.
		Wait.settle();
		assertEquals(stored, user("10001").getString("birthday"));
	}

	@Test
	public void aTravelNoteThatIsGoneClosesTheSpinnerAndItsCommentsItemStaysPut() {
		logIn(SEEDED);
		// Id 999 has no note: the loading dialog must close, and the comments item must start
		// nothing.
		UserCenterTravelDetailActivity detail = open(UserCenterTravelDetailActivity.class, new Intent().putExtra("id", 999).putExtra("userNo", "10001"));
		Wait.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		detail.findViewById(R.id.bar_right_image).performClick();
		detail.findViewById(R.id.linear_travel).performClick();
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}
}
