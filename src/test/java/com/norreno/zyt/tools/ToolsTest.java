/*
 * Robolectric tests drive the app's tool screens end to end: the schedule diary and its entry
 * editor, the map and its navigation, QR scanning from a camera picture, the home screen's tool
 * popups, app downloads with install, hotel comments and the older screens. setUp takes a
 * BackendServer from Wait.fresh(), clears shared state and mounts external storage. tearDown
 * removes the APKs and any folders the download tests leave behind. The helpers build or open an
 * activity, pop and check the next started intent, read TextViews, and reach into the latest popup
 * or a list row. Gallery and picture() supply the image files that the screens under test read.
 */
package com.norreno.zyt.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lidroid.xutils.DbUtils;
import com.norreno.zyt.MainActivity;
import com.norreno.zyt.MainFragmentActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.Wait;
import com.norreno.zyt.activity.AddScheduleActivity;
import com.norreno.zyt.activity.BNDemoGuideActivity;
import com.norreno.zyt.activity.BaiduMapActivity;
import com.norreno.zyt.activity.CaptureActivity;
import com.norreno.zyt.activity.CommentActivity;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.ScheduleActivity;
import com.norreno.zyt.activity.ScheduleActivity1;
import com.norreno.zyt.activity.SystemSetActivity;
import com.norreno.zyt.activity.WebViewActivity;
import com.norreno.zyt.activity.WriteScheduleActivity;
import com.norreno.zyt.activity.application.ApplicationActivity;
import com.norreno.zyt.activity.cyclopedia.CyclopediaActivity;
import com.norreno.zyt.activity.food.FoodActivity;
import com.norreno.zyt.activity.food.RestaurantDetailsActivity;
import com.norreno.zyt.activity.hotel.HotelActivity;
import com.norreno.zyt.activity.medical.MedicalActivity;
import com.norreno.zyt.activity.relaxation.RelaxationAcitivty;
import com.norreno.zyt.activity.traffic.TrafficActivity;
import com.norreno.zyt.activity.user.UserCenterBeforeActivity1;
import com.norreno.zyt.application.LocationApplication;
import com.norreno.zyt.datamodel.AdvListDataModel;
import com.norreno.zyt.entity.Schedule;
import com.norreno.zyt.view.MainToolPopupTwoWindow;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	/** The device's picture gallery: a picture's row holds its file path in column 1, as MediaStore's did. */
	public static class Gallery extends ContentProvider {
		/**
		 * Returning true tells the framework the provider loaded, so
		 * Robolectric.setupContentProvider can register it under the "media" authority.
		 */
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "_data" });
			cursor.addRow(new Object[] { 1, uri.getPath() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI reports PNG, whatever file its path names.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The write operations change nothing. insert returns null, and delete and update
			// report zero rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Kept so a test can empty a backend table, as the failed-download test does with "appFiles".
	 */
	private BackendServer server;
	/**
	 * The download folder's path comes from the app's string resource, so it matches wherever the
	 * app saves APKs. tearDown deletes from the same place.
	 */
	private String downloads;

	@Before
	public void setUp() throws Exception {
		server = Wait.fresh();
		AdvListDataModel.advModuleMap.clear();
		// The map tests read a fix from this property, so each test starts without one unless it
		// sets it.
		System.clearProperty("zyt.location");
		// A mounted state is set here so the code under test finds external storage usable.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Wait.offlineImages();
		downloads = RuntimeEnvironment.getApplication().getString(R.string.download_save_file_path);
	}

	@After
	public void tearDown() {
		// Cleared again so a fix set by a map test cannot leak into later tests in the same JVM.
		System.clearProperty("zyt.location");
		// Only the two APK names the app tests create are removed. A missing file just makes
		// delete return false.
		for (File f : new File[] { new File(downloads, "guiyang-metro.apk"), new File(downloads, "guizhou-map.apk") }) {
			f.delete();
		}
		// Walks upward from the download folder, deleting each folder in turn. File.delete fails
		// on a non-empty or missing folder, so the loop stops at the first folder holding anything
		// else.
		for (File d = new File(downloads); d.delete(); d = d.getParentFile()) {
			// the folders the downloads made, while empty
		}
	}

	private static <T extends Activity> T build(Class<T> c, Intent intent) {
		// setup() runs the activity through create, start, resume and visible, so its views and
		// click listeners exist on return.
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static <T extends Activity> T open(Class<T> c) {
		// An explicit intent with no extras: the screen starts with nothing passed in.
		return build(c, new Intent(RuntimeEnvironment.getApplication(), c));
	}

	private static Intent next(Activity a, Class<?> expected) {
		// getNextStartedActivity removes the intent from the shadow's queue, so each call checks
		// the next start in order. It returns null, and the assert then fails, if nothing was
		// started.
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		// The check is by class name, and the intent is returned so it can be passed to build() to
		// start the screen it names.
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static String text(View root, int id) {
		// A missing id gives a NullPointerException, and a view that is not a TextView gives a
		// ClassCastException. Either one fails the test.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static View popupView(int id) {
		// The latest popup window shown anywhere in the application. findViewById returns null
		// when its content lacks the id, which the tool test relies on.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView().findViewById(id);
	}

	private static View row(ListView list, int position) {
		// Each call inflates a fresh row with no convertView, so rows can be read without a layout
		// pass. When a list has header views, getAdapter includes them, so position 0 can be a
		// header.
		return list.getAdapter().getView(position, null, list);
	}

	/** A picture file (PNG); with text, it shows that text as a QR code. */
	private static File picture(File file, String text) throws Exception {
		// A 400×300 RGB canvas, painted white pixel by pixel.
		BufferedImage image = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 400; x++) {
			for (int y = 0; y < 300; y++) {
				image.setRGB(x, y, 0xFFFFFF);
			}
		}
		if (text != null) {
			// The encoder returns a 300×300 matrix. It is drawn at x offset 50, leaving 50-pixel
			// white margins on both sides (50 + 300 + 50 = 400) at full height.
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
			for (int x = 0; x < 300; x++) {
				for (int y = 0; y < 300; y++) {
					image.setRGB(x + 50, y, m.get(x, y) ? 0 : 0xFFFFFF);
				}
			}
		}
		// Parent folders are created first because ImageIO cannot write into a folder that does
		// not exist, such as a camera output path.
		file.getParentFile().mkdirs();
		// The data is always PNG, even when the file name ends in .jpg.
		ImageIO.write(image, "png", file);
		return file;
	}

	@Test
	public void scheduleDiaryWritesAnEntryWithAPictureAndListsItFirst() throws Exception {
		// An older entry is saved straight into Schedule.db so the new one can be shown to sort
		// ahead of it.
		Schedule older = new Schedule();
		older.setContent("逛甲秀楼");
		older.setDate("06.01");
		older.setTime("09:00");
		DbUtils.create(RuntimeEnvironment.getApplication(), "Schedule.db").save(older);
		// A stored user makes main_time open the diary rather than the login screen (see
		// scheduleNeedsALoginFromEveryEntryPoint).
		Wait.storeSeededUser();
		MainFragmentActivity home = open(MainFragmentActivity.class);
		home.findViewById(R.id.main_time).performClick();
		ScheduleActivity diary = build(ScheduleActivity.class, next(home, ScheduleActivity.class));
		ListView list = (ListView) diary.findViewById(R.id.schedule_listview);
		// Row 0 is a header showing the user's name, so entries start at position 1.
		assertEquals("张三", text(row(list, 0), R.id.user_center_user_name));
		assertEquals("逛甲秀楼", ((Schedule) list.getItemAtPosition(1)).getContent());

		diary.findViewById(R.id.xiericheng).performClick();
		ShadowActivity.IntentForResult write = shadowOf(diary).getNextStartedActivityForResult();
		assertEquals(0, write.requestCode);
		WriteScheduleActivity writer = build(WriteScheduleActivity.class, write.intent);
		// Publishing stays disabled while the text is empty.
		assertFalse(writer.findViewById(R.id.bar_right_text).isEnabled());
		((EditText) writer.findViewById(R.id.edit_write)).setText("黔灵山看猴子");
		writer.findViewById(R.id.image_one).performClick();
		ShadowActivity.IntentForResult gallery = shadowOf(writer).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
		File photo = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "monkey.png"), null);
		Robolectric.setupContentProvider(Gallery.class, "media");
		shadowOf(writer).receiveResult(gallery.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media" + photo.getPath())));
		// Picking a picture for the first slot makes the second slot visible.
		assertEquals(View.VISIBLE, writer.findViewById(R.id.image_two).getVisibility());
		writer.findViewById(R.id.bar_right_text).performClick();
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		// The writer finishes with result code 1, which the diary receives next.
		assertEquals(1, shadowOf(writer).getResultCode());

		shadowOf(diary).receiveResult(write.intent, 1, shadowOf(writer).getResultIntent());
		// The new entry takes position 1, right after the header, and the older one moves to 2, so
		// the newest comes first.
		Schedule first = (Schedule) list.getItemAtPosition(1);
		assertEquals("黔灵山看猴子", first.getContent());
		// The 400-pixel-wide picture is stored at width 200.
		assertEquals(200, BitmapFactory.decodeFile(first.getPath1()).getWidth());
		assertEquals("逛甲秀楼", ((Schedule) list.getItemAtPosition(2)).getContent());
	}

	@Test
	public void scheduleEntryKeepsTheLastPicturePickedForASlotAndNeedsText() throws Exception {
		WriteScheduleActivity writer = open(WriteScheduleActivity.class);
		EditText edit = (EditText) writer.findViewById(R.id.edit_write);
		// Typing and then clearing the text must disable publishing again.
		edit.setText("青岩古镇");
		edit.setText("");
		assertFalse(writer.findViewById(R.id.bar_right_text).isEnabled());
		edit.setText("青岩古镇");
		Robolectric.setupContentProvider(Gallery.class, "media");
		// Both pictures are picked through the same first slot, one after the other.
		for (String name : new String[] { "a.png", "b.png" }) {
			File file = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), name), null);
			writer.findViewById(R.id.image_one).performClick();
			ShadowActivity.IntentForResult gallery = shadowOf(writer).getNextStartedActivityForResult();
			shadowOf(writer).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media" + file.getPath())));
		}
		writer.findViewById(R.id.bar_right_text).performClick();
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		Schedule saved = null;
		// Matched by content because the database may hold other rows. The last match wins.
		for (Schedule s : DbUtils.create(RuntimeEnvironment.getApplication(), "Schedule.db").findAll(Schedule.class)) {
			if ("青岩古镇".equals(s.getContent())) {
				saved = s;
			}
		}
		// The asserts check only that slot one holds a 200-wide picture and slot two stays empty.
		assertEquals(200, BitmapFactory.decodeFile(saved.getPath1()).getWidth());
		assertNull(saved.getPath2());
	}

	@Test
	public void scheduleNeedsALoginFromEveryEntryPoint() {
		MainFragmentActivity home = open(MainFragmentActivity.class);
		// Without a stored user, the home button leads to login.
		home.findViewById(R.id.main_time).performClick();
		next(home, LoginIndexActivity.class);
		// Opened directly, the diary also starts login and finishes itself.
		ScheduleActivity diary = open(ScheduleActivity.class);
		next(diary, LoginIndexActivity.class);
		assertTrue(diary.isFinishing());

		// The same home activity is reused, so the login check must happen at click time, not at
		// creation.
		Wait.storeSeededUser();
		home.findViewById(R.id.main_time).performClick();
		next(home, ScheduleActivity.class);
		home.findViewById(R.id.main_tool).performClick();
		// The tool popup's rc entry is a second way into the diary.
		popupView(R.id.rc).performClick();
		next(home, ScheduleActivity.class);
	}

	@Test
	public void olderScheduleAddsAnEntryThroughAddSchedule() {
		ScheduleActivity1 diary = open(ScheduleActivity1.class);
		diary.findViewById(R.id.schedule_tianjia).performClick();
		ShadowActivity.IntentForResult add = shadowOf(diary).getNextStartedActivityForResult();
		// The older diary starts AddScheduleActivity for a result.
		assertEquals(AddScheduleActivity.class.getName(), add.intent.getComponent().getClassName());
		AddScheduleActivity adder = build(AddScheduleActivity.class, add.intent);
		EditText edit = (EditText) adder.findViewById(R.id.schedule_content_edit);
		edit.requestFocus();
		edit.setText("订花溪的酒店");
		adder.findViewById(R.id.schedule_time).performClick();
		// The date dialog may appear later than the click, so the test polls for it.
		Wait.until(() -> ShadowDialog.getLatestDialog() instanceof DatePickerDialog);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so 5 is June and the screen shows 2015-06-08.
		picker.updateDate(2015, 5, 8);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the positive button posted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2015-06-08", text(adder.getWindow().getDecorView(), R.id.textview_time));
		// Choosing the zhu type turns the bar's right text into "完成".
		adder.findViewById(R.id.zhu).performClick();
		assertEquals("完成", text(adder.getWindow().getDecorView(), R.id.bar_right_text));
		adder.findViewById(R.id.bar_right_text).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(adder).getResultCode());

		shadowOf(diary).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(adder).getResultIntent());
		ListView list = (ListView) diary.findViewById(R.id.schedule_listview);
		// This list has no header, so the single entry sits at position 0.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("订花溪的酒店", text(row(list, 0), R.id.schedule_list_content));
		assertEquals("2015-06-08", text(row(list, 0), R.id.schedule_list_time));
		// The row's icon comes from the type picked, here R.drawable.zhu.
		assertEquals(R.drawable.zhu, shadowOf(((android.widget.ImageView) row(list, 0).findViewById(R.id.schedule_list_stye))
				.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void mapShowsTheTargetWithItsDistanceAndGoesThere() {
		// The fix is about 0.02° of latitude and 0.01° of longitude from the target, which the
		// info window shows as 2.44km.
		System.setProperty("zyt.location", "26.58,106.71");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class)
				.putExtra(BaiduMapActivity.PARAM_LATITUDE, 26.60).putExtra(BaiduMapActivity.PARAM_LONGITUDE, 106.70)
				.putExtra(BaiduMapActivity.PARAM_ADDRESS, "黔灵山公园");
		BaiduMapActivity map = build(BaiduMapActivity.class, intent);
		BaiduMap baiduMap = ((MapView) map.findViewById(R.id.bmapView)).getMap();
		assertEquals(26.60, baiduMap.getTarget().latitude, 1e-9);
		assertEquals("黔灵山公园\n距离2.44km", ((TextView) baiduMap.getInfoWindow().getView()).getText().toString());

		map.findViewById(R.id.go).performClick();
		BNDemoGuideActivity guide = build(BNDemoGuideActivity.class, next(map, BNDemoGuideActivity.class));
		// The navigation screen starts from the fix, labelled "我的位置".
		assertEquals("我的位置\n26.58, 106.71", text(guide.getWindow().getDecorView(), R.id.guide_node));
	}

	@Test
	public void mapFromThePopupWithoutAFixNeitherThrowsNorNavigates() {
		MainFragmentActivity home = open(MainFragmentActivity.class);
		home.findViewById(R.id.main_tool).performClick();
		popupView(R.id.map).performClick();
		// The controller is kept so this map can be destroyed at the end.
		org.robolectric.android.controller.ActivityController<BaiduMapActivity> controller = Robolectric
				.buildActivity(BaiduMapActivity.class, next(home, BaiduMapActivity.class)).setup();
		BaiduMapActivity map = controller.get();
		// With no fix and no target extras, the map has no target, and "go" starts nothing.
		assertNull(((MapView) map.findViewById(R.id.bmapView)).getMap().getTarget());
		map.findViewById(R.id.go).performClick();
		assertNull(shadowOf(map).getNextStartedActivity());

		System.setProperty("zyt.location", "26.58,106.71");
		// With a fix but no target extras, the map centres on the fix, and "go" still starts
		// nothing.
		BaiduMapActivity here = open(BaiduMapActivity.class);
		assertEquals(26.58, ((MapView) here.findViewById(R.id.bmapView)).getMap().getTarget().latitude, 1e-9);
		here.findViewById(R.id.go).performClick();
		assertNull(shadowOf(here).getNextStartedActivity());
		// Destroying the first map must leave the shared location client running.
		controller.destroy();
		assertTrue(LocationApplication.mLocationClient.isStarted());
	}

	@Test
	public void scanShowsTheCodesTextAndOpensAnAddress() throws Exception {
		MainFragmentActivity home = open(MainFragmentActivity.class);
		home.findViewById(R.id.main_one).performClick();
		popupView(R.id.sm).performClick();
		CaptureActivity scan = build(CaptureActivity.class, next(home, CaptureActivity.class));
		// The scan screen starts the camera for a result as soon as it opens.
		ShadowActivity.IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		// The result intent is null, so the screen must read the picture from EXTRA_OUTPUT. A QR
		// picture is written there first.
		picture(new File(output.getPath()), "http://m.travel-guide.example/gzly/cate");
		shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals("http://m.travel-guide.example/gzly/cate", text(scan.getWindow().getDecorView(), R.id.capture_result));
		// The decoded text also opens WebViewActivity with it as the "url" extra.
		assertEquals("http://m.travel-guide.example/gzly/cate", next(scan, WebViewActivity.class).getStringExtra("url"));
	}

	@Test
	public void scanWithoutACodeSaysSo() throws Exception {
		CaptureActivity scan = open(CaptureActivity.class);
		ShadowActivity.IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
		// A plain white picture holds no code.
		picture(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), null);
		shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals("未识别到二维码", ShadowToast.getTextOfLatestToast());
		// The result view stays empty, and only the toast reports the failure.
		assertEquals("", text(scan.getWindow().getDecorView(), R.id.capture_result));
	}

	@Test
	public void toolPopupsTakeAPhotoCallAndClose() {
		MainFragmentActivity home = open(MainFragmentActivity.class);
		home.findViewById(R.id.main_tool).performClick();
		popupView(R.id.photo).performClick();
		// The camera is started with a plain start, not for a result, so it is read with
		// getNextStartedActivity.
		Intent camera = shadowOf(home).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// The output folder must already exist and the name must end in .jpg before the camera
		// runs.
		assertTrue(photo.getParentFile().isDirectory());
		assertTrue(photo.getName().endsWith(".jpg"));
		popupView(R.id.phone).performClick();
		assertEquals("tel:400-000-0000", shadowOf(home).getNextStartedActivity().getDataString());
		popupView(R.id.sm).performClick();
		next(home, CaptureActivity.class);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Tapping the popup's outer layout dismisses it.
		popupView(R.id.tool_layout).performClick();
		assertFalse(popup.isShowing());

		home.findViewById(R.id.main_one).performClick();
		// main_one shows a different popup type, which has no rc (diary) entry but does have phone
		// and map entries.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof MainToolPopupTwoWindow);
		assertNull(popupView(R.id.rc));
		popupView(R.id.phone).performClick();
		assertEquals("tel:400-000-0000", shadowOf(home).getNextStartedActivity().getDataString());
		popupView(R.id.map).performClick();
		next(home, BaiduMapActivity.class);
	}

	@Test
	public void appsShowTheBannerAndListAndDownloadThenInstall() throws Exception {
		ApplicationActivity apps = open(ApplicationActivity.class);
		ListView list = (ListView) apps.findViewById(R.id.application_listview);
		// The adapter fills asynchronously, with three rows: the banner header and two apps.
		Wait.until(() -> list.getAdapter().getCount() == 3);
		// The banner ViewPager sits inside the list's header, and its adapter is set later, so it
		// is polled for too.
		ViewPager banner = (ViewPager) list.findViewById(R.id.common_autoscrollviewpager);
		Wait.until(() -> banner.getAdapter() != null);
		assertEquals(3, banner.getAdapter().getCount());
		View metro = row(list, 1);
		assertEquals("贵阳地铁", text(metro, R.id.application_index_item_txt));

		metro.findViewById(R.id.download_button).performClick();
		// A progress dialog is showing while the download runs.
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
		// The install intent arrives only when the download finishes.
		Wait.until(() -> shadowOf(apps).peekNextStartedActivity() != null);
		Intent install = shadowOf(apps).getNextStartedActivity();
		File apk = new File(downloads, "guiyang-metro.apk");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(apk), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file holds exactly the bytes the backend served.
		assertEquals("贵阳地铁 1.0 (APK)", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		// After downloading, the row's button turns into "安装" and the dialog is gone.
		assertEquals("安装", text(metro, R.id.download_button));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void appsInstallADownloadedPackageDirectlyAndReportAFailedDownload() throws Exception {
		File apk = new File(downloads, "guizhou-map.apk");
		apk.getParentFile().mkdirs();
		Files.write(apk.toPath(), "贵州旅游地图 2.1 (APK)".getBytes("UTF-8"));
		// The package manager reports this file as a valid archive, so the row treats it as
		// already downloaded.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(apk.getPath(), new PackageInfo());
		// With appFiles emptied, any download from the backend must fail.
		server.table("appFiles").clear();
		ApplicationActivity apps = open(ApplicationActivity.class);
		ListView list = (ListView) apps.findViewById(R.id.application_listview);
		Wait.until(() -> list.getAdapter().getCount() == 3);
		View map = row(list, 2);
		assertEquals("安装", text(map, R.id.download_button));
		map.findViewById(R.id.download_button).performClick();
		// A downloaded package is installed straight away, with no download.
		assertEquals(Uri.fromFile(apk), shadowOf(apps).getNextStartedActivity().getData());

		row(list, 1).findViewById(R.id.download_button).performClick();
		// The failure arrives asynchronously as an alert dialog, and no install is started.
		Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "文件下载失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		assertNull(shadowOf(apps).getNextStartedActivity());
	}

	@Test
	public void commentsShowTheNameAndItsComments() {
		// The hotel name comes only from the "hotelname" extra.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("hotelname", "贵阳喜来登酒店");
		CommentActivity comments = build(CommentActivity.class, intent);
		assertEquals("贵阳喜来登酒店", text(comments.getWindow().getDecorView(), R.id.comment_hotel_name));
		ListView list = (ListView) comments.findViewById(R.id.comment_listview);
		// The screen lists ten comments. Row 0 is checked for name and text.
		assertEquals(10, list.getAdapter().getCount());
		assertEquals("Lucy", text(row(list, 0), R.id.comment_name));
		assertEquals("还行吧，挺不错的", text(row(list, 0), R.id.comment_msg));
	}

	@Test
	public void olderScreensOpen() {
		MainActivity main = open(MainActivity.class);
		// The location label fills in later, so the test polls until it reads "贵阳".
		Wait.until(() -> main.findViewById(R.id.main_location) != null && "贵阳".equals(text(main.getWindow().getDecorView(), R.id.main_location)));
		ViewGroup menu = (ViewGroup) main.findViewById(R.id.main_menulayout);
		// Menu children are addressed by index: 2 opens hotels, 3 traffic, and 0 the user centre.
		menu.getChildAt(2).performClick();
		next(main, HotelActivity.class);
		menu.getChildAt(3).performClick();
		next(main, TrafficActivity.class);
		menu.getChildAt(0).performClick();
		next(main, UserCenterBeforeActivity1.class);
		main.findViewById(R.id.main_set).performClick();
		next(main, SystemSetActivity.class);

		FoodActivity food = open(FoodActivity.class);
		// Tapping the food screen's bar title opens restaurant details.
		food.findViewById(R.id.bar_title_text).performClick();
		build(RestaurantDetailsActivity.class, next(food, RestaurantDetailsActivity.class));
		// These screens are only opened, to show they start without throwing.
		open(CyclopediaActivity.class);
		open(MedicalActivity.class);
		open(RelaxationAcitivty.class);
	}
}
