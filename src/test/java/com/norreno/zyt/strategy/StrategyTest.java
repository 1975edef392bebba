/*
 * Robolectric tests that drive the strategy screens the way a user would and check both what the
 * screens show and what lands in the backend's tables. Each test opens a screen with open(), reads
 * its list through list() and rows(), and moves on by taking the intent the screen started with
 * next() or follow(). Picker screens are bridged by hand: the test reads the picker's result and
 * feeds it back to the caller with receiveResult. Shared state is the server field, fetched anew
 * before every test, and Gallery.path, which photoInGallery must set before any photo is picked.
 * Photo uploads are counted by the log entries under the tag "MainActivity".
 */
package com.norreno.zyt.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.norreno.zyt.R;
import com.norreno.zyt.Wait;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.strategy.ActivityActivity;
import com.norreno.zyt.activity.strategy.ActivityDetailActivity;
import com.norreno.zyt.activity.strategy.AnswerActivity;
import com.norreno.zyt.activity.strategy.AskActivity;
import com.norreno.zyt.activity.strategy.AskOrAnswerActivity;
import com.norreno.zyt.activity.strategy.AskOrAnswerDetailActivity;
import com.norreno.zyt.activity.strategy.CityActivity;
import com.norreno.zyt.activity.strategy.ComentActivity;
import com.norreno.zyt.activity.strategy.ShareActivity;
import com.norreno.zyt.activity.strategy.ShareDetailActivity;
import com.norreno.zyt.activity.strategy.StrategyActivity;
import com.norreno.zyt.activity.strategy.ThemeActivity;
import com.norreno.zyt.activity.strategy.TravelActivity;
import com.norreno.zyt.activity.strategy.TravelDetailActivity;
import com.norreno.zyt.activity.strategy.VideoPlayActivity;
import com.norreno.zyt.activity.strategy.WriteCommentActivity;
import com.norreno.zyt.activity.strategy.WriteTravelActivity;
import com.norreno.zyt.activity.user.UserCenterSreategyActivity;
import com.norreno.zyt.entity.Activitys;
import com.norreno.zyt.entity.Area;
import com.norreno.zyt.entity.AskQuestion;
import com.norreno.zyt.entity.Comment;
import com.norreno.zyt.entity.Share;
import com.norreno.zyt.entity.Travel;
import com.norreno.zyt.entity.LsAllAskInfos;
import com.norreno.zyt.entity.SelectTheme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Function;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import backend.BackendServer;

/** The strategy (攻略) jobs driven through their screens as the app starts them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {

	/**
	 * The backend whose tables ("trips", "files", "questions", "activities", "shareComments") the
	 * tests both seed directly and read back after a screen has written to them.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		// Fetched before every test, so the row counts the tests assert rest on whatever
		// Wait.fresh() returns, not on rows an earlier test added.
		server = Wait.fresh();
	}

	/**
	 * setClass points the intent at c, so callers can pass a bare Intent that carries only extras;
	 * setup() runs the screen through create, start and resume before it is returned.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	private static <T extends Activity> T open(Class<T> c) {
		return open(c, new Intent());
	}

	/**
	 * Takes the next started intent off the shadow's queue, so each started screen can be taken
	 * only once; a second call for the same click fails at assertNotNull.
	 */
	private static Intent next(Activity a, Class<?> expected) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the screen a starts next, with the intent a started it with. */
	private static <T extends Activity> T follow(Activity a, Class<T> c) {
		// Reuses the exact intent the screen started, so the extras it put there (id, userNo, tag
		// and so on) reach the new screen as they would on a device.
		return Robolectric.buildActivity(c, next(a, c)).setup().get();
	}

	private static String text(Activity a, int id) {
		// The cast also covers EditText, since it extends TextView.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	private static ListView list(Activity a, int id) {
		View v = a.findViewById(id);
		// PullToRefreshListView wraps a real ListView; unwrapping it means the header count,
		// adapter and clicks all belong to the inner list.
		return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
	}

	/** The rows of a list (headers left out), each shown as f gives it. */
	@SuppressWarnings("unchecked")
	private static <T> List<String> rows(ListView lv, Function<T, String> f) {
		List<String> out = new ArrayList<>();
		ListAdapter a = lv.getAdapter();
		// A null adapter gives an empty list instead of throwing, so Wait.until conditions can
		// poll before a screen has set its adapter.
		for (int i = 0; a != null && i < a.getCount(); i++)
			if (a.getItem(i) != null) out.add(f.apply((T) a.getItem(i)));
		return out;
	}

	private static void click(ListView lv, int row) {
		// row counts data rows only; headers take the first positions, so row 0 under one header
		// becomes position 1.
		int pos = lv.getHeaderViewsCount() + row;
		lv.performItemClick(null, pos, lv.getItemIdAtPosition(pos));
	}

	private static void toast(String text) {
		// Only the latest toast counts, so the expected text must be the last one shown.
		Wait.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	// 1. 攻略 hub
	@Test
	public void hubShowsRecommendedNotesAndVideoBannerAndOpensEachPart() {
		// The hub loads three recommended notes and a banner of two pages, both asynchronously,
		// hence the waits.
		StrategyActivity hub = open(StrategyActivity.class);
		ListView notes = list(hub, R.id.listview);
		Wait.until(() -> rows(notes, Travel::getName).size() == 3);
		assertEquals(List.of("珠江夜游", "黔灵山看猴", "广州塔一日游"), rows(notes, Travel::getName));
		ViewPager banner = (ViewPager) hub.findViewById(R.id.common_autoscrollviewpager);
		Wait.until(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);

		// Row 2 is "广州塔一日游", whose detail intent must carry id 1 and userNo "10001".
		click(notes, 2);
		Intent detail = next(hub, TravelDetailActivity.class);
		assertEquals(1, detail.getIntExtra("id", 0));
		assertEquals("10001", detail.getStringExtra("userNo"));
		// tiles and screens are parallel arrays; each tile click starts exactly one screen, and
		// next() takes it before the following click.
		int[] tiles = { R.id.linear_travel, R.id.linear_activity, R.id.linear_wenda, R.id.linear_share };
		Class<?>[] screens = { TravelActivity.class, ActivityActivity.class, AskOrAnswerActivity.class, ShareActivity.class };
		for (int i = 0; i < tiles.length; i++) {
			hub.findViewById(tiles[i]).performClick();
			next(hub, screens[i]);
		}
	}

	// 2. 游记 list filtered by a city and a theme from the pickers; 不限 clears the filter
	@Test
	public void notesFilterByCityAndThemeFromThePickers() {
		TravelActivity notes = open(TravelActivity.class);
		ListView lv = list(notes, R.id.travel_list);
		Wait.until(() -> rows(lv, Travel::getName).size() == 3);

		// The destination field starts the city picker; the test then runs that picker itself with
		// the same intent.
		notes.findViewById(R.id.mudidi).performClick();
		Intent pick = next(notes, CityActivity.class);
		CityActivity city = Robolectric.buildActivity(CityActivity.class, pick).setup().get();
		ListView places = list(city, R.id.listView);
		Wait.until(() -> rows(places, Area::getProvinceName).size() == 3);
		// "不限" comes first in the province list, so picking row 2 selects "广东省" and the list then
		// switches to its cities.
		assertEquals(List.of("不限", "贵州省", "广东省"), rows(places, Area::getProvinceName));
		click(places, 2);
		Wait.until(() -> rows(places, Area::getCityName).contains("深圳市"));
		// Row 0 of the city list is "广州市"; picking it finishes with result code 2 and the city's
		// name and province id in the result.
		click(places, 0);
		assertEquals(2, shadowOf(city).getResultCode());
		Intent picked = shadowOf(city).getResultIntent();
		assertEquals("广州市", picked.getStringExtra("cityName"));
		assertEquals(44, picked.getIntExtra("proid", 0));
		// Passing the original request intent back lets the notes screen match the result to its
		// request; the filter leaves two of the three notes.
		shadowOf(notes).receiveResult(pick, 2, picked);
		Wait.until(() -> rows(lv, Travel::getName).equals(List.of("珠江夜游", "广州塔一日游")));
		assertEquals("广州市", text(notes, R.id.mudidi));

		notes.findViewById(R.id.zhutiyou).performClick();
		pick = next(notes, ThemeActivity.class);
		ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class, pick).setup().get();
		ListView themes = list(theme, R.id.theme_listView);
		Wait.until(() -> rows(themes, SelectTheme::getName).size() == 4);
		assertEquals("不限", rows(themes, SelectTheme::getName).get(0));
		// Row 3 of the theme list is "主题乐园", returned with result code 1; with the city filter
		// still in place only one note remains.
		click(themes, 3);
		assertEquals(1, shadowOf(theme).getResultCode());
		assertEquals("主题乐园", shadowOf(theme).getResultIntent().getStringExtra("theme"));
		shadowOf(notes).receiveResult(pick, 1, shadowOf(theme).getResultIntent());
		Wait.until(() -> rows(lv, Travel::getName).equals(List.of("珠江夜游")));

		notes.findViewById(R.id.zhutiyou).performClick();
		pick = next(notes, ThemeActivity.class);
		theme = Robolectric.buildActivity(ThemeActivity.class, pick).setup().get();
		ListView again = list(theme, R.id.theme_listView);
		Wait.until(() -> again.getAdapter().getCount() == 4);
		// Picking "不限" (row 0) clears the theme filter, so all three notes come back.
		click(again, 0);
		shadowOf(notes).receiveResult(pick, 1, shadowOf(theme).getResultIntent());
		Wait.until(() -> rows(lv, Travel::getName).size() == 3);
		// A copy of the first trip with id 4 goes straight into the table; the pull-down refresh
		// must query again to show four rows.
		JSONObject added = server.table("trips").get(0).clone();
		added.put("id", 4);
		server.table("trips").add(added);
		notes.onPullDownToRefresh(null);
		Wait.until(() -> rows(lv, Travel::getName).size() == 4);
	}

	// 3. Note detail: cover, title, each day's text and image; its comments
	@Test
	public void noteDetailShowsEachDayAndOpensItsComments() {
		// A user is stored before the detail opens, which is what lets the comment screen show its
		// write icon.
		Wait.storeSeededUser();
		Intent intent = new Intent().putExtra("id", 1).putExtra("userNo", "10001").putExtra("city", "广州市")
				.putExtra("theme", "自然风光").putExtra("author", "张三");
		TravelDetailActivity detail = open(TravelDetailActivity.class, intent);
		Wait.until(() -> "广州塔一日游".equals(text(detail, R.id.detail_title)));
		assertEquals("上午登塔，天气晴好", text(detail, R.id.detail_content));
		ViewGroup days = (ViewGroup) detail.findViewById(R.id.linear);
		// The day views sit in a fixed order inside linear, so child 6 is a day's text and child 7
		// the image after it; changing the per-day layout shifts these indexes.
		assertEquals("傍晚在花城广场散步", ((TextView) days.getChildAt(6)).getText().toString());
		assertTrue(days.getChildAt(7) instanceof ImageView);
		assertEquals("广州市", text(detail, R.id.detail_mudidi));

		// Tapping the right bar image starts nothing the test checks; only the comments screen
		// started by linear_travel is followed.
		detail.findViewById(R.id.bar_right_image).performClick();
		detail.findViewById(R.id.linear_travel).performClick();
		ComentActivity comments = follow(detail, ComentActivity.class);
		ListView lv = list(comments, R.id.comment_listview);
		Wait.until(() -> rows(lv, Comment::getContent).equals(List.of("写得真好", "下次也去")));
		assertEquals("广州塔一日游", text(comments, R.id.comment_hotel_name));
		assertEquals(View.VISIBLE, comments.findViewById(R.id.write_image).getVisibility());
	}

	/** A photo the gallery hands back: a content URI whose row carries the image file's path in its _data column. */
	public static class Gallery extends ContentProvider {
		/**
		 * Static because Robolectric builds the provider itself; photoInGallery sets it before
		 * registering, and every query reads it afresh.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// The uri and query arguments are ignored: any URI under the authority resolves to a
			// single row with id 1 and the same file path.
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data" });
			c.addRow(new Object[] { 1, path });
			return c;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues v) {
			return null;
		}

		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Picks a photo for the slot just tapped and waits for its upload's answer. */
	private static void pickPhoto(WriteTravelActivity w, int uploads) throws Exception {
		// Each slot tap must start an ACTION_GET_CONTENT picker; the test answers it with the
		// gallery URI instead of showing a picker.
		Intent get = shadowOf(w).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
		shadowOf(w).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://zyt.test.gallery/images/1")));
		// uploads is the running total of "MainActivity" log entries, so successive calls in one
		// test pass 1, 2, 3 and 4.
		Wait.until(() -> ShadowLog.getLogsForTag("MainActivity").size() == uploads);
	}

	// 4. Write a note with its days and photos; it is published and shows in the list
	@Test
	public void writtenNoteIsPublishedWithItsDaysAndPhotos() throws Exception {
		// The gallery must hold the photo before any pick, since the screen resolves the returned
		// URI through the provider.
		photoInGallery();
		Wait.storeSeededUser();
		TravelActivity notes = open(TravelActivity.class);
		notes.findViewById(R.id.write_Image).performClick();
		WriteTravelActivity w = follow(notes, WriteTravelActivity.class);

		type(w, R.id.edit_biaoti, "白云山两日");
		type(w, R.id.jingdian, "白云山");
		type(w, R.id.miaoshu_edit, "第一天爬山");
		w.findViewById(R.id.edit_didian).performClick();
		// Stands in for the city picker's reply, with the same result code 2 and extras the real
		// picker returns.
		shadowOf(w).receiveResult(next(w, CityActivity.class), 2,
				new Intent().putExtra("cityName", "广州市").putExtra("cityid", 4401).putExtra("proid", 44));
		w.findViewById(R.id.text_zhutiyou).performClick();
		shadowOf(w).receiveResult(next(w, ThemeActivity.class), 1, new Intent().putExtra("theme", "历史人文").putExtra("id", 2));
		// image_shangchuang takes the cover photo, which later shows up as the trip's own imgPath.
		w.findViewById(R.id.image_shangchuang).performClick();
		pickPhoto(w, 1);
		w.findViewById(R.id.one).performClick();
		pickPhoto(w, 2);
		// After the first day photo the second slot must become visible; until then it cannot be
		// tapped.
		assertEquals(View.VISIBLE, w.findViewById(R.id.two).getVisibility());
		w.findViewById(R.id.two).performClick();
		pickPhoto(w, 3);

		w.findViewById(R.id.riqi_relative).performClick();
		// Idling the main looper lets the date dialog show before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), date.getDatePicker().getYear());
		// Months are zero-based in updateDate, so (2015, 5, 3) must show as "2015-06-03".
		date.updateDate(2015, 5, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2015-06-03", text(w, R.id.riqi));

		// Next day moves the day label from D1 to D2 and starts a new day's text and photos.
		w.findViewById(R.id.xiayitian).performClick();
		assertEquals("D2", text(w, R.id.text_day));
		type(w, R.id.miaoshu_edit, "第二天下山");
		w.findViewById(R.id.one).performClick();
		pickPhoto(w, 4);

		w.findViewById(R.id.bar_right_text).performClick();
		toast("发布成功");
		assertTrue(w.isFinishing());
		// The new trip is the table's last row.
		JSONObject saved = server.table("trips").get(server.table("trips").size() - 1);
		assertEquals("第一天爬山", saved.getString("intro"));
		assertEquals("广州市", saved.getString("cityName"));
		// travelType 2 is the id the theme result carried.
		assertEquals(2, saved.getIntValue("travelType"));
		assertEquals("张三", saved.getString("author"));
		assertTrue(saved.getString("imgPath").startsWith("/upload/"));
		List<JSONObject> days = saved.getJSONArray("tripsContent").toJavaList(JSONObject.class);
		// Two days with two photos on the first give three entries: entry 0 carries the first
		// day's text and date, entry 1 a photo, entry 2 the second day's text.
		assertEquals(3, days.size());
		assertEquals("第一天爬山", days.get(0).getString("intro"));
		assertEquals("2015-06-03", days.get(0).getString("tripDate"));
		assertTrue(days.get(1).getString("imgPath").startsWith("/upload/"));
		assertEquals("第二天下山", days.get(2).getString("intro"));
		// Four pickPhoto calls (cover plus three day photos) must leave four stored files.
		assertEquals(4, server.table("files").size());

		notes.onPullDownToRefresh(null);
		ListView lv = list(notes, R.id.travel_list);
		Wait.until(() -> rows(lv, Travel::getName).size() == 4);
		// After a refresh the new note is listed first.
		assertEquals("白云山两日", rows(lv, Travel::getName).get(0));
	}

	// 5. Comments: the list, and writing one that then shows in it
	@Test
	public void writtenCommentShowsInTheNoteComments() {
		Wait.storeSeededUser();
		// tag 2 lists a note's comments; tag 1, used in the paging test with the shareComments
		// table, lists a share's.
		Intent intent = new Intent().putExtra("tag", 2).putExtra("id", 1).putExtra("name", "广州塔一日游").putExtra("index", 1);
		ComentActivity comments = open(ComentActivity.class, intent);
		ListView lv = list(comments, R.id.comment_listview);
		Wait.until(() -> rows(lv, Comment::getContent).size() == 2);
		assertEquals(View.VISIBLE, comments.findViewById(R.id.write_image).getVisibility());

		comments.findViewById(R.id.write_image).performClick();
		WriteCommentActivity write = follow(comments, WriteCommentActivity.class);
		// Sending stays disabled until something is typed.
		assertTrue(!write.findViewById(R.id.bar_right_text).isEnabled());
		type(write, R.id.answer_edit, "我也想去");
		write.findViewById(R.id.bar_right_text).performClick();
		toast("评论成功");
		assertTrue(write.isFinishing());

		comments.onPullDownToRefresh(null);
		Wait.until(() -> rows(lv, Comment::getContent).size() == 3);
		assertEquals("我也想去", rows(lv, Comment::getContent).get(0));
		// The new comment comes first and carries the stored user's name.
		assertEquals("张三", ((Comment) lv.getItemAtPosition(lv.getHeaderViewsCount())).getUserName());
	}

	// 6. Shares: the list, the detail with its photo strip and full-screen photo, its comments
	@Test
	public void shareDetailShowsPhotosFullScreenAndItsComments() {
		ShareActivity shares = open(ShareActivity.class);
		ListView lv = list(shares, R.id.share_listview);
		Wait.until(() -> rows(lv, Share::getTitle).equals(List.of("黄果树瀑布", "西湖晨景")));
		// Row 1 is "西湖晨景", whose detail shows a count of 2 comments.
		click(lv, 1);
		ShareDetailActivity detail = follow(shares, ShareDetailActivity.class);
		assertEquals("西湖晨景", text(detail, R.id.share_detail_name));
		assertEquals("评论(2)", text(detail, R.id.comment));
		ViewGroup strip = (ViewGroup) detail.findViewById(R.id.share_detail_scroll_ll);
		Wait.until(() -> strip.getChildCount() == 2);
		// Tapping a photo in the strip opens a popup window holding the full-size image view.
		strip.getChildAt(1).performClick();
		assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_imageView));

		detail.findViewById(R.id.relative_answer).performClick();
		ComentActivity comments = follow(detail, ComentActivity.class);
		ListView cl = list(comments, R.id.comment_listview);
		Wait.until(() -> rows(cl, Comment::getContent).equals(List.of("真美", "想去")));
		assertEquals(View.VISIBLE, comments.findViewById(R.id.write_image).getVisibility());
	}

	// 7. Q&A: ask, see it listed, open it, answer it, see the answer
	@Test
	public void askedQuestionIsListedAndItsAnswerShowsInTheDetail() {
		Wait.storeSeededUser();
		AskOrAnswerActivity qa = open(AskOrAnswerActivity.class);
		ListView lv = list(qa, R.id.ask_answer_list);
		// Two questions exist before one is asked.
		Wait.until(() -> rows(lv, AskQuestion::getTitle).size() == 2);

		qa.findViewById(R.id.ask).performClick();
		AskActivity ask = follow(qa, AskActivity.class);
		type(ask, R.id.edit_biaoti, "白云山怎么去");
		// The tag text is split at the comma: the first part fills the place field and the second
		// the footer tag, as the detail checks show.
		type(ask, R.id.edit_biaoqian, "广州,交通");
		type(ask, R.id.edit_miaoshu, "从火车站出发");
		ask.findViewById(R.id.publish).performClick();
		toast("提问成功");
		assertTrue(ask.isFinishing());

		qa.onPullDownToRefresh(null);
		Wait.until(() -> rows(lv, AskQuestion::getTitle).size() == 3);
		// After the refresh the new question is row 0.
		click(lv, 0);
		AskOrAnswerDetailActivity detail = follow(qa, AskOrAnswerDetailActivity.class);
		Wait.until(() -> "从火车站出发".equals(text(detail, R.id.askoranswer_detail_content)));
		assertEquals("回答(0)", text(detail, R.id.askoranswer_detail_answer));
		assertEquals("广州", text(detail, R.id.askoranswer_detail_place));
		assertEquals("交通", text(detail, R.id.wenda_foot));

		detail.findViewById(R.id.relative_answer).performClick();
		AnswerActivity answer = follow(detail, AnswerActivity.class);
		type(answer, R.id.answer_edit, "坐地铁二号线");
		answer.findViewById(R.id.bar_right_text).performClick();
		toast("回答成功");
		// Sending an answer starts the question detail again instead of only finishing, so the
		// updated count is read from that new screen.
		AskOrAnswerDetailActivity after = follow(answer, AskOrAnswerDetailActivity.class);
		Wait.until(() -> "回答(1)".equals(text(after, R.id.askoranswer_detail_answer)));
		assertEquals("张三", text(after, R.id.askoranswer_detail_name));
		ListView answers = list(after, R.id.askoranswer_dtail_listview);
		assertEquals(List.of("坐地铁二号线"), rows(answers, LsAllAskInfos::getContent));
	}

	// 8. Activities: the list and the detail with its auto-scrolling banner
	@Test
	public void activityDetailShowsItsFieldsAndScrollsItsBanner() {
		ActivityActivity activities = open(ActivityActivity.class);
		ListView lv = list(activities, R.id.activity_listView);
		Wait.until(() -> rows(lv, Activitys::getActionName).equals(List.of("周末骑行白云山", "黔灵山徒步")));
		click(lv, 0);
		ActivityDetailActivity detail = follow(activities, ActivityDetailActivity.class);
		Wait.until(() -> "周末骑行白云山".equals(text(detail, R.id.activity_detail_name1)));
		assertEquals("赵六", text(detail, R.id.detail_lindui_name));
		assertEquals("活动费: ￥80", text(detail, R.id.detail_feiyong_content));
		assertEquals("18", text(detail, R.id.detail_message_shengxia));
		ViewPager banner = (ViewPager) detail.findViewById(R.id.common_autoscrollviewpager);
		// The activity detail's banner has three pages.
		assertEquals(3, banner.getAdapter().getCount());
		// Three seconds of main-looper time advance the auto-scrolling banner by exactly one page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(1, banner.getCurrentItem());
	}

	// 9. Video: a banner page plays its video
	@Test
	public void videoBannerPagePlaysItsVideo() {
		UserCenterSreategyActivity screen = open(UserCenterSreategyActivity.class);
		// The pager is nested inside the strategy_viewpager view, so it is looked up from that
		// view rather than from the screen.
		ViewPager pager = (ViewPager) screen.findViewById(R.id.strategy_viewpager).findViewById(R.id.viewPager);
		Wait.until(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
		pager.getChildAt(0).performClick();
		VideoPlayActivity play = follow(screen, VideoPlayActivity.class);
		ShadowVideoView video = shadowOf((VideoView) play.findViewById(R.id.video_view));
		assertEquals("http://video.travel-guide.example/1.mp4", video.getVideoURIString());
		// START means the video view was told to play when the screen opened.
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	// Rules the jobs rest on

	@Test
	public void pagedListsLoadEachPageUpToTheLast() {
		// 43 copies plus the 2 seeded activities make 45 rows.
		for (int i = 0; i < 43; i++) {
			JSONObject a = server.table("activities").get(0).clone();
			a.put("id", 100 + i);
			server.table("activities").add(a);
		}
		ActivityActivity activities = open(ActivityActivity.class);
		ListView lv = list(activities, R.id.activity_listView);
		// Pages hold 20 rows: the first load shows 20, each pull-up adds a page (40, then the last
		// 5 for 45), and a pull-up past the last page adds nothing.
		Wait.until(() -> rows(lv, Activitys::getActionName).size() == 20);
		activities.onPullUpToRefresh(null);
		Wait.until(() -> rows(lv, Activitys::getActionName).size() == 40);
		activities.onPullUpToRefresh(null);
		Wait.until(() -> rows(lv, Activitys::getActionName).size() == 45);
		activities.onPullUpToRefresh(null);
		// Half a second is long enough for a fourth page to have arrived if one were fetched.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(45, rows(lv, Activitys::getActionName).size());

		for (int i = 0; i < 12; i++) {
			JSONObject c = server.table("shareComments").get(0).clone();
			c.put("content", "评论" + i);
			// Each added comment is one millisecond older than the one before, so "评论11" is the
			// oldest added one.
			c.put("commentTime", 1400000000000L - i);
			server.table("shareComments").add(c);
		}
		ComentActivity comments = open(ComentActivity.class, new Intent().putExtra("tag", 1).putExtra("id", 1).putExtra("index", 1));
		ListView cl = list(comments, R.id.comment_listview);
		// Comment pages hold 10 rows; 12 added plus 2 seeded make 14, and newest first puts "评论11"
		// last, at index 13.
		Wait.until(() -> rows(cl, Comment::getContent).size() == 10);
		comments.onPullUpToRefresh(null);
		Wait.until(() -> rows(cl, Comment::getContent).size() == 14);
		assertEquals("评论11", rows(cl, Comment::getContent).get(13));
	}

	@Test
	public void loggedOutWritingGoesToLogin() {
		TravelActivity notes = open(TravelActivity.class);
		notes.findViewById(R.id.write_Image).performClick();
		next(notes, LoginIndexActivity.class);

		ComentActivity comments = open(ComentActivity.class, new Intent().putExtra("tag", 2).putExtra("id", 1).putExtra("index", 1));
		comments.findViewById(R.id.write_image).performClick();
		next(comments, LoginIndexActivity.class);
		// The comments screen also finishes itself on the way to login.
		assertTrue(comments.isFinishing());

		AskOrAnswerActivity qa = open(AskOrAnswerActivity.class);
		qa.findViewById(R.id.ask).performClick();
		next(qa, LoginIndexActivity.class);
	}

	@Test
	public void questionNeedsATitle() {
		Wait.storeSeededUser();
		AskActivity ask = open(AskActivity.class);
		View publish = ask.findViewById(R.id.publish);
		// Publish starts disabled and stays disabled while the title is empty, whatever else is
		// filled in.
		assertTrue(!publish.isEnabled());
		type(ask, R.id.edit_biaoqian, "广州");
		type(ask, R.id.edit_miaoshu, "没有标题");
		assertTrue(!publish.isEnabled());
		// Clicking it anyway yields the failure toast, and the table keeps its two seeded
		// questions.
		publish.performClick();
		toast("抱歉,提问失败,请重试!");
		assertEquals(2, server.table("questions").size());
	}

	@Test
	public void photoPickedBeforeTheNextDayStaysOnItsDay() throws Exception {
		photoInGallery();
		Wait.storeSeededUser();
		WriteTravelActivity w = open(WriteTravelActivity.class);
		type(w, R.id.edit_biaoti, "两天");
		type(w, R.id.miaoshu_edit, "第一天");
		w.findViewById(R.id.one).performClick();
		Intent get = shadowOf(w).getNextStartedActivity();
		// The photo result is handed back and the day advanced at once, before the upload
		// finishes; its answer must still land on the first day.
		shadowOf(w).receiveResult(get, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://zyt.test.gallery/images/1")));
		w.findViewById(R.id.xiayitian).performClick();
		type(w, R.id.miaoshu_edit, "第二天");
		Wait.until(() -> ShadowLog.getLogsForTag("MainActivity").size() == 1);

		w.findViewById(R.id.bar_right_text).performClick();
		toast("发布成功");
		JSONObject saved = server.table("trips").get(server.table("trips").size() - 1);
		List<JSONObject> days = saved.getJSONArray("tripsContent").toJavaList(JSONObject.class);
		assertEquals(2, days.size());
		assertEquals("第一天", days.get(0).getString("intro"));
		assertTrue(days.get(0).getString("imgPath").startsWith("/upload/"));
		assertEquals("第二天", days.get(1).getString("intro"));
		// The second day had no photo, so its entry has no imgPath.
		assertEquals(null, days.get(1).getString("imgPath"));
	}

	@Test
	public void noteCommentsTappedWhenTheNoteIsNotFoundStayOnTheDetail() {
		Wait.storeSeededUser();
		// No trip has id 99, so loading the detail ends in the not-found toast.
		TravelDetailActivity detail = open(TravelDetailActivity.class, new Intent().putExtra("id", 99).putExtra("userNo", "10001"));
		toast("抱歉,没有找到数据!");
		detail.findViewById(R.id.linear_travel).performClick();
		// With no note loaded, tapping comments starts no screen.
		assertEquals(null, shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void listRowsShowOnlyTheirOwnTagsAndHints() {
		ComentActivity comments = open(ComentActivity.class, new Intent().putExtra("tag", 1).putExtra("id", 1).putExtra("index", 1));
		ListView cl = list(comments, R.id.comment_listview);
		Wait.until(() -> rows(cl, Comment::getContent).size() == 2);
		// The no-comments hint stays hidden when there are rows to show.
		assertEquals(View.GONE, comments.findViewById(R.id.tv_tishi).getVisibility());

		JSONObject three = server.table("questions").get(0).clone();
		three.put("id", 3);
		// Three tags exercise the third tag view; the one-tag question that follows exercises the
		// case where the others must be hidden.
		three.put("tag", "广州,门票,夜景");
		server.table("questions").add(three);
		JSONObject one = server.table("questions").get(0).clone();
		one.put("id", 4);
		one.put("tag", "白云山");
		server.table("questions").add(one);
		AskOrAnswerActivity qa = open(AskOrAnswerActivity.class);
		ListView lv = list(qa, R.id.ask_answer_list);
		Wait.until(() -> rows(lv, AskQuestion::getTitle).size() == 4);
		int h = lv.getHeaderViewsCount();
		// The row is built straight from the adapter, so the tag views can be read without
		// scrolling the list.
		View row = lv.getAdapter().getView(h + 1, null, lv);
		assertEquals("夜景", ((TextView) row.findViewById(R.id.wenda_wan)).getText().toString());
		// Passing the used row back as convertView checks that a recycled row does not keep the
		// previous row's tag views visible.
		row = lv.getAdapter().getView(h, row, lv);
		assertEquals(View.GONE, row.findViewById(R.id.wenda_place).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.wenda_wan).getVisibility());
	}

	/** A PNG photo that the test gallery hands out as content://zyt.test.gallery/images/1. */
	private static void photoInGallery() throws IOException {
		File photo = File.createTempFile("photo", ".png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Gallery.path = photo.getPath();
		Robolectric.setupContentProvider(Gallery.class, "zyt.test.gallery");
	}
}
