/*
 * Robolectric tests of the app's entry flow and home screen: the first-start guide pager leading
 * to the welcome screen and then home, the header filled from the backend's weather reply, the
 * module menu and home pager, and the bottom bar's tabs, popups and back-press exit. Each test
 * starts from Wait.fresh(), so backend data, wifi state, cached data models and the stored user
 * are reset first. Screens are built directly with Robolectric and judged by the intent they
 * record as started, never by running that started activity. Network replies are awaited with
 * Wait.until, while timers posted on the main looper are driven with idle or idleFor.
 */
package com.norreno.zyt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norreno.zyt.activity.SplashActivity;
import com.norreno.zyt.activity.WebViewActivity;
import com.norreno.zyt.activity.WelcomeActivity;
import com.norreno.zyt.activity.application.ApplicationActivity;
import com.norreno.zyt.activity.hotel.HotelActivity;
import com.norreno.zyt.activity.shopping.ShoppingActivity;
import com.norreno.zyt.activity.strategy.StrategyActivity;
import com.norreno.zyt.activity.traffic.TrafficTwoActivity;
import com.norreno.zyt.activity.travel.TravelActivity;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.PreferencesUtils;
import com.norreno.zyt.view.MainToolPopupTwoWindow;
import com.norreno.zyt.view.MainToolPopupWindow;

import java.security.Permission;
import java.time.Duration;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Kept from setUp so a test can edit the backend's tables, such as clearing the weather table,
	 * before it opens a screen.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		// Runs before every test, so a table edit made in one test does not reach the next.
		server = Wait.fresh();
	}

	/**
	 * setup() takes the activity through its lifecycle up to visible; activities it then starts
	 * are only recorded, not launched.
	 */
	private static <T extends Activity> T open(Class<T> c) {
		return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c)).setup().get();
	}

	/**
	 * Each call consumes one recorded start, so a second call returns the following one; it fails
	 * the test when the screen started nothing.
	 */
	private static Intent next(Activity a) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	private static int dot(Activity a, int id) {
		// Compares page-indicator dots by the resource their drawable was made from; a view that
		// is not an ImageView fails with a ClassCastException.
		return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void firstStartShowsTheGuideThenWelcomeThenHome() {
		// The manifest's launcher intent, as a tap on the app icon would send it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		ViewPager pager = (ViewPager) splash.findViewById(R.id.viewpager_welcome);
		assertEquals(4, pager.getAdapter().getCount());
		// Moving to page 1 must switch the highlighted dot from the first to the second.
		pager.setCurrentItem(1);
		assertEquals(R.drawable.icon_yuandian_danlan, dot(splash, R.id.welcome_dian_2));
		assertEquals(R.drawable.icon_yuandian_white, dot(splash, R.id.welcome_dian_1));
		pager.setCurrentItem(3);
		// Lets the pager lay out page 3 before the banner is searched for by its tag.
		shadowOf(Looper.getMainLooper()).idle();
		// Tapping the last guide banner must store code = 1 in preferences and start the welcome
		// screen.
		pager.findViewWithTag(R.drawable.dao4_banner).performClick();
		assertEquals(1, PreferencesUtils.getInt(splash, "code"));
		assertEquals(WelcomeActivity.class.getName(), next(splash).getComponent().getClassName());

		WelcomeActivity welcome = open(WelcomeActivity.class);
		// Two seconds of main-looper time run the welcome screen's delayed step, which starts home
		// and finishes welcome.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(MainFragmentActivity.class.getName(), next(welcome).getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		// A second launch, with code already stored by the first, must skip the guide and go
		// straight to welcome.
		SplashActivity later = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertEquals(WelcomeActivity.class.getName(), next(later).getComponent().getClassName());
	}

	@Test
	public void homeShowsTheWeatherAndItsMenuOpensEachModule() {
		MainFragmentActivity home = open(MainFragmentActivity.class);
		TextView city = (TextView) home.findViewById(R.id.main_location);
		Wait.until(() -> "贵阳".equals(city.getText().toString()));
		// Date and temperature come from the backend's shipped weather record, so they are fixed
		// strings; main_time follows the device clock. DAY_OF_WEEK is 1 for Sunday, so Wednesday
		// (4) maps to week[3].
		assertEquals("星期三\t06月03日", ((TextView) home.findViewById(R.id.main_date)).getText().toString());
		assertEquals("12℃", ((TextView) home.findViewById(R.id.main_weather)).getText().toString());
		String[] week = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		assertTrue(((TextView) home.findViewById(R.id.main_time)).getText().toString()
				.startsWith(week[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1]));

		// Parallel to words: a String target means that item opens WebViewActivity with the string
		// as its name extra, a Class target means it opens that activity.
		Object[] targets = { "食", HotelActivity.class, TrafficTwoActivity.class, TravelActivity.class, ShoppingActivity.class, "医", "学",
				"娱", "资讯", StrategyActivity.class, "百科", ApplicationActivity.class };
		String[] words = { "食", "住", "行", "游", "购", "医", "学", "娱", "资讯", "攻略", "百科", "应用" };
		ViewGroup menu = (ViewGroup) home.findViewById(R.id.main_menulayout);
		for (int pos = 0; pos < targets.length; pos++) {
			// The menu's child 0 is not an item, so item pos sits at child pos + 1; for example
			// pos 1 is child 2 and must start HotelActivity.
			assertEquals(words[pos], ((TextView) menu.getChildAt(pos + 1)).getText().toString());
			menu.getChildAt(pos + 1).performClick();
			Intent intent = next(home);
			if (targets[pos] instanceof String) {
				assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
				assertEquals(targets[pos], intent.getStringExtra("name"));
				assertTrue(intent.getStringExtra("url").startsWith("http://m.travel-guide.example/gzly/"));
			} else {
				assertEquals(((Class<?>) targets[pos]).getName(), intent.getComponent().getClassName());
			}
		}

		ViewPager pager = (ViewPager) home.findViewById(R.id.main_viewpager);
		// Jumps to page 0 without animation; the idle then lays the pages out so they can be
		// clicked.
		pager.setCurrentItem(0, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// Pages carry their drawable id as a tag keyed by R.drawable.ic_launcher; only the
			// food page is clicked.
			if (Integer.valueOf(R.drawable.homepage_food).equals(page.getTag(R.drawable.ic_launcher))) {
				page.performClick();
			}
		}
		assertEquals("http://m.travel-guide.example/gzly/cate", next(home).getStringExtra("url"));
	}

	@Test
	public void homeShowsTheDayOfMonthUnderTheWeekday() {
		MainFragmentActivity home = open(MainFragmentActivity.class);
		Calendar cal = Calendar.getInstance();
		String[] week = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		// For example, on Wednesday the 3rd the text must be week[3], a newline, then 3.
		assertEquals(week[cal.get(Calendar.DAY_OF_WEEK) - 1] + "\n" + cal.get(Calendar.DAY_OF_MONTH),
				((TextView) home.findViewById(R.id.main_time)).getText().toString());
	}

	@Test
	public void failedWeatherCallLeavesTheHeaderEmpty() {
		// With no weather rows the call fails, and the header must stay empty after a second of
		// looper time.
		server.table("weather").clear();
		MainFragmentActivity home = open(MainFragmentActivity.class);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("", ((TextView) home.findViewById(R.id.main_location)).getText().toString());
	}

	@Test
	public void bottomBarSwitchesTabsOpensPopupsAndBackTwiceLeaves() {
		MainFragmentActivity home = open(MainFragmentActivity.class);
		home.findViewById(R.id.main_thr).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(home.findViewById(R.id.user_center_user_login).isShown());

		// The stored user has no name, so the personal tab shows the seeded name only after a
		// switch to another tab and back makes it fetch from the backend.
		CmlUser user = new CmlUser();
		user.setLoginName("13800000000");
		user.setUserNo("10001");
		DBUtil.getInstance(home).saveUser(user);
		home.findViewById(R.id.main_two).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, ((ViewPager) home.findViewById(R.id.main_viewpager)).getCurrentItem());
		home.findViewById(R.id.main_thr).performClick();
		Wait.until(() -> home.findViewById(R.id.user_center_user_name) != null
				&& "张三".equals(((TextView) home.findViewById(R.id.user_center_user_name)).getText().toString()));

		home.findViewById(R.id.main_one).performClick();
		// Each of the two buttons opens its own popup, told apart by type.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof MainToolPopupTwoWindow);
		home.findViewById(R.id.main_tool).performClick();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof MainToolPopupWindow);

		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so installing this manager and ordinary calls go
		// through; checkExit throws, so any System.exit during the back presses raises a
		// SecurityException instead of ending the test JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			// The first back press only shows the press-again toast; the second, sent straight
			// after, must finish the home screen.
			home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
			assertTrue(!home.isFinishing());
			home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(home.isFinishing());
		} finally {
			// Restored in finally, so later tests in the same JVM run under the earlier manager
			// even when an assertion fails.
			System.setSecurityManager(before);
		}
	}
}
