/*
 * Robolectric tests of account flows against the backend: two-step registration with an SMS code,
 * login from the personal tab, password reset, the personal tab's rows before and after login, and
 * the two settings screens. Each test starts from Wait.fresh() and drives screens by typing into
 * EditTexts and clicking. A screen change is checked through the intent the shadow recorded, and
 * that intent is then handed to open so its extras reach the next screen. Verification codes are
 * read from the backend's smsCodes table, the stored user is read back through DBUtil, and toast
 * text is the main sign of each outcome, so the helpers reset ShadowToast before an action and
 * wait for a toast or a finish.
 */
package com.norreno.zyt.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.norreno.zyt.MainFragmentActivity;
import com.norreno.zyt.R;
import com.norreno.zyt.Wait;
import com.norreno.zyt.activity.FeedbackActivity;
import com.norreno.zyt.activity.ForgetPasswordActivity;
import com.norreno.zyt.activity.LoginIndexActivity;
import com.norreno.zyt.activity.RegisterActivity;
import com.norreno.zyt.activity.RegisterTwoActivity;
import com.norreno.zyt.activity.SystemSetActivity;
import com.norreno.zyt.activity.SystemSetTwoActivity;
import com.norreno.zyt.activity.WebViewActivity;
import com.norreno.zyt.activity.user.UserCenterActivityActivity;
import com.norreno.zyt.activity.user.UserCenterAskOrAnswerActivity;
import com.norreno.zyt.activity.user.UserCenterAttentionActivity;
import com.norreno.zyt.activity.user.UserCenterCompanyActivity;
import com.norreno.zyt.activity.user.UserCenterMessageActivity;
import com.norreno.zyt.activity.user.UserCenterOrderActivity;
import com.norreno.zyt.activity.user.UserCenterSettingActivity;
import com.norreno.zyt.activity.user.UserCenterShareActivity;
import com.norreno.zyt.activity.user.UserCenterTravelActivity;
import com.norreno.zyt.activity.user.userCenterCollectActivity;
import com.norreno.zyt.entity.CmlUser;
import com.norreno.zyt.utils.DBUtil;
import com.norreno.zyt.utils.PreferencesUtils;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * The phone number of the user the backend ships with; the tests log it in with 123456, the
	 * password its users row starts with.
	 */
	private static final String SEEDED = "13800000000";

	/**
	 * Lets tests read the backend's smsCodes and users tables and change a user's row.
	 */
	private BackendServer server;

	@Before
	public void setUp() {
		server = Wait.fresh();
	}

	private static DBUtil db() {
		return DBUtil.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Takes the recorded intent so extras such as mobile or flag reach the opened screen.
	 */
	private static <T extends Activity> T open(Class<T> c, Intent intent) {
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	private static <T extends Activity> T open(Class<T> c) {
		return open(c, new Intent(RuntimeEnvironment.getApplication(), c));
	}

	/**
	 * Consumes one recorded start and fails unless it targets the expected class.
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

	/**
	 * Sets the text directly, without key events; text watchers on the field still fire.
	 */
	private static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	private static void toast(String expected) {
		// The latest toast is null when none was shown since the last reset.
		assertEquals(expected, ShadowToast.getTextOfLatestToast());
	}

	/** The tab shown last in the home screen's frame. */
	private static View tab(MainFragmentActivity home) {
		ViewGroup frame = (ViewGroup) home.findViewById(R.id.main_frame);
		// getChildAt returns null for an empty frame, so a test calling findViewById on the result
		// would then fail.
		return frame.getChildAt(frame.getChildCount() - 1);
	}

	/** Types phone and password into the login screen started with this intent, taps 登录 and waits for the answer. */
	private static LoginIndexActivity logIn(Intent intent, String phone, String password) {
		// Cleared first so a toast from an earlier step cannot end the wait before this login
		// replies.
		ShadowToast.reset();
		LoginIndexActivity login = open(LoginIndexActivity.class, intent);
		type(login, R.id.edit_phone, phone);
		type(login, R.id.edit_password, password);
		login.findViewById(R.id.login).performClick();
		// Success finishes the login screen and failure shows a toast, so either ends the wait; if
		// neither comes, Wait.until throws after its limit.
		Wait.until(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
		return login;
	}

	private static LoginIndexActivity logIn(String phone, String password) {
		return logIn(new Intent(RuntimeEnvironment.getApplication(), LoginIndexActivity.class), phone, password);
	}

	/** Taps 获取验证码 and waits for the reply; returns the code the backend sent to the mobile (or null). */
	private String getCode(Activity a, String mobile) {
		// Reset so the wait below ends only on the toast for this request.
		ShadowToast.reset();
		type(a, R.id.edit_phone, mobile);
		a.findViewById(R.id.get_password).performClick();
		Wait.until(() -> ShadowToast.getTextOfLatestToast() != null);
		// Takes the first smsCodes row with this mobile; returns null when the backend stored no
		// code, for example for a refused number.
		for (JSONObject c : server.table("smsCodes"))
			if (mobile.equals(c.getString("mobile"))) return c.getString("code");
		return null;
	}

	@Test
	public void registerGetsACodeThenNicknameAndPasswordAndReturnsToLogin() {
		LoginIndexActivity login = open(LoginIndexActivity.class);
		// The right bar text goes from login to registration, and on the registration screen back
		// to login.
		login.findViewById(R.id.bar_right_text).performClick();
		RegisterActivity register = open(RegisterActivity.class, next(login, RegisterActivity.class));
		register.findViewById(R.id.bar_right_text).performClick();
		next(register, LoginIndexActivity.class);

		String code = getCode(register, "13900000001");
		toast("发送验证码成功，已发送信息到13900000001");
		assertFalse(register.findViewById(R.id.get_password).isEnabled());
		// The countdown runs on main-looper time, so idleFor advances it without real waiting: one
		// second shows 59s, sixty more re-enable the button.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("59s", text(register, R.id.time));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(register.findViewById(R.id.get_password).isEnabled());

		// On this screen edit_password is where the received code is typed.
		type(register, R.id.edit_password, code);
		register.findViewById(R.id.next_time).performClick();
		Intent toTwo = next(register, RegisterTwoActivity.class);
		assertEquals("13900000001", toTwo.getStringExtra("mobile"));
		assertTrue(register.isFinishing());

		RegisterTwoActivity two = open(RegisterTwoActivity.class, toTwo);
		type(two, R.id.edit_nickname, "小王");
		type(two, R.id.edit_password, "abc123");
		two.findViewById(R.id.accomplish).performClick();
		Wait.until(two::isFinishing);
		toast("注册成功，请登录！");
		// Masking with FLAG_ACTIVITY_CLEAR_TOP checks the flag is set whatever other flags the
		// intent carries.
		assertTrue((next(two, LoginIndexActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// The new account can log in, and the stored user's name is the nickname given in the
		// second step.
		assertTrue(logIn("13900000001", "abc123").isFinishing());
		assertEquals("小王", db().getCmlUserFrist().getName());
	}

	@Test
	public void registerRefusesAnInvalidNumberARegisteredNumberAndAWrongCode() {
		RegisterActivity register = open(RegisterActivity.class);
		// An invalid number is refused before any code is stored, so getCode returns null.
		assertNull(getCode(register, "12345"));
		toast("提交号码不是手机号码或者为空!");
		assertNull(getCode(register, SEEDED));
		toast("很遗憾,该手机号已经注册过!");

		String code = getCode(register, "13900000002");
		// Chooses a code certain to differ from the sent one: 111111 if the sent code is 000000,
		// otherwise 000000.
		type(register, R.id.edit_password, code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.next_time).performClick();
		toast("输入的验证码跟手机收到的验证码不一致，请重新输入或重新获取");
		assertNull(shadowOf(register).getNextStartedActivity());
	}

	@Test
	public void registerGoesOnOnlyWithTheNumberTheCodeWasSentTo() {
		RegisterActivity register = open(RegisterActivity.class);
		String code = getCode(register, "13900000004");
		// The code is checked against the number it was sent to: another number is refused, and
		// switching back passes without asking for a new code.
		type(register, R.id.edit_phone, "13900000005");
		type(register, R.id.edit_password, code);
		register.findViewById(R.id.next_time).performClick();
		toast("输入的验证码跟手机收到的验证码不一致，请重新输入或重新获取");
		assertNull(shadowOf(register).getNextStartedActivity());
		type(register, R.id.edit_phone, "13900000004");
		register.findViewById(R.id.next_time).performClick();
		assertEquals("13900000004", next(register, RegisterTwoActivity.class).getStringExtra("mobile"));
	}

	@Test
	public void loginFromThePersonalTabReopensHomeShowingTheUser() {
		MainFragmentActivity home = open(MainFragmentActivity.class);
		home.findViewById(R.id.main_thr).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.user_center_user_login).performClick();
		Intent toLogin = next(home, LoginIndexActivity.class);
		// The flag extra "ok" marks a login started from the personal tab; after success both the
		// login screen and the old home finish and a new home is started.
		assertEquals("ok", toLogin.getStringExtra("flag"));

		LoginIndexActivity login = logIn(toLogin, SEEDED, "123456");
		assertTrue(login.isFinishing());
		assertTrue(home.isFinishing());
		next(login, MainFragmentActivity.class);
		CmlUser user = db().getCmlUserFrist();
		assertEquals("10001", user.getUserNo());
		// The stored token must equal the one in the backend's first users row.
		assertEquals(server.table("users").get(0).getString("token"), user.getToken());
		assertNotNull(user.getToken());

		// Renaming the user in the backend, then opening the personal tab in a new home, must
		// update both the shown and the stored name.
		server.table("users").get(0).put("name", "张三丰");
		MainFragmentActivity newHome = open(MainFragmentActivity.class);
		newHome.findViewById(R.id.main_thr).performClick();
		Wait.until(() -> newHome.findViewById(R.id.user_center_user_name) != null
				&& "张三丰".equals(text(newHome, R.id.user_center_user_name)));
		assertEquals("张三丰", db().getCmlUserFrist().getName());
		ImageView avatar = (ImageView) newHome.findViewById(R.id.user_center_user_image);
		// The avatar shows the yang_logo resource.
		assertEquals(R.drawable.yang_logo, shadowOf(avatar.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void forgottenPasswordIsResetSoOnlyTheNewOneLogsIn() {
		LoginIndexActivity login = open(LoginIndexActivity.class);
		login.findViewById(R.id.forget_password).performClick();
		ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, next(login, ForgetPasswordActivity.class));
		String code = getCode(forget, SEEDED);
		toast("发送验证码成功，已发送信息到" + SEEDED);
		// On this screen the code goes into edit_yanzhengma, unlike registration.
		type(forget, R.id.edit_yanzhengma, code);
		type(forget, R.id.edit_password, "654321");
		forget.findViewById(R.id.accomplish).performClick();
		Wait.until(forget::isFinishing);
		toast("密码修改成功，请登录");
		assertTrue((next(forget, LoginIndexActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		// After the reset the old password is refused with a toast, the login screen stays and
		// nothing is stored; only the new one logs in.
		LoginIndexActivity old = logIn(SEEDED, "123456");
		toast("用户名或者密码错误");
		assertFalse(old.isFinishing());
		assertNull(db().getCmlUserFrist());
		assertTrue(logIn(SEEDED, "654321").isFinishing());
		assertEquals("10001", db().getCmlUserFrist().getUserNo());
	}

	@Test
	public void forgottenPasswordRefusesAnUnregisteredNumberAndAWrongCode() {
		ForgetPasswordActivity forget = open(ForgetPasswordActivity.class);
		// An unregistered number gets no code and a toast pointing to registration.
		assertNull(getCode(forget, "13900000003"));
		toast("该手机号码未注册过，请注册！");
		getCode(forget, SEEDED);
		type(forget, R.id.edit_yanzhengma, "abcdef");
		type(forget, R.id.edit_password, "654321");
		forget.findViewById(R.id.accomplish).performClick();
		toast("输入的验证码跟手机收到的验证码不一致，请重新输入或重新获取");
		// The wrong code stops the request, so the first users row keeps its starting password.
		assertEquals("123456", server.table("users").get(0).getString("password"));
	}

	@Test
	public void eachPersonalTabRowOpensItsScreen() {
		MainFragmentActivity home = open(MainFragmentActivity.class);
		home.findViewById(R.id.main_thr).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View before = tab(home);
		// Logged out, each row and the message icon send to login with flag "ok".
		for (int id : new int[] { R.id.user_center_user_dingdan, R.id.user_center_user_collet, R.id.user_center_user_guanzhu,
				R.id.user_center_user_travel, R.id.user_center_user_share, R.id.user_center_user_wenda,
				R.id.user_center_user_partner, R.id.user_center_user_activity, R.id.bar_right_image }) {
			before.findViewById(id).performClick();
			assertEquals("ok", next(home, LoginIndexActivity.class).getStringExtra("flag"));
		}
		// The settings icon opens system settings even when nobody is logged in.
		before.findViewById(R.id.bar_left_image).performClick();
		next(home, SystemSetTwoActivity.class);

		// Logs in on a separate login screen; switching to another tab and back rebuilds the
		// personal tab for the logged-in user.
		logIn(SEEDED, "123456");
		home.findViewById(R.id.main_two).performClick();
		home.findViewById(R.id.main_thr).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		View personal = tab(home);
		// Each pair is a row's view id and the screen a tap on it must start.
		Object[][] rows = { { R.id.setting, UserCenterSettingActivity.class },
				{ R.id.user_center_user_guanzhu, UserCenterAttentionActivity.class },
				{ R.id.user_center_user_collect, userCenterCollectActivity.class },
				{ R.id.user_center_user_dingdan, UserCenterOrderActivity.class },
				{ R.id.user_center_user_share, UserCenterShareActivity.class },
				{ R.id.user_center_user_wenda, UserCenterAskOrAnswerActivity.class },
				{ R.id.user_center_user_partner, UserCenterCompanyActivity.class },
				{ R.id.user_center_user_travel, UserCenterTravelActivity.class },
				{ R.id.user_center_user_activity, UserCenterActivityActivity.class },
				{ R.id.bar_right_image, UserCenterMessageActivity.class },
				{ R.id.bar_left_image, SystemSetTwoActivity.class } };
		for (Object[] row : rows) {
			personal.findViewById((Integer) row[0]).performClick();
			next(home, (Class<?>) row[1]);
		}
	}

	@Test
	public void systemSettingsClearTheCacheTakeFeedbackAndLogOut() throws Exception {
		logIn(SEEDED, "123456");
		MainFragmentActivity home = open(MainFragmentActivity.class);
		home.findViewById(R.id.main_set).performClick();
		Intent toSet = next(home, SystemSetTwoActivity.class);
		// A 2048-byte file in the cache dir makes the shown cache size end in KB.
		Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "c.tmp").toPath(), new byte[2048]);
		SystemSetTwoActivity set = open(SystemSetTwoActivity.class, toSet);
		assertTrue(text(set, R.id.sys_clena_msg).endsWith("KB"));
		set.findViewById(R.id.sys_clean).performClick();
		// Cleaning must reset the shown size to 0B and toast completion.
		assertEquals("0B", text(set, R.id.sys_clena_msg));
		toast("缓存清理完成");
		set.findViewById(R.id.sys_update).performClick();
		toast("目前已是最新版本");
		set.findViewById(R.id.sys_about_our).performClick();
		assertEquals("关于我们", next(set, WebViewActivity.class).getStringExtra("name"));

		set.findViewById(R.id.sys_feedback).performClick();
		FeedbackActivity feedback = open(FeedbackActivity.class, next(set, FeedbackActivity.class));
		// Sending with an empty message is refused with a toast and the screen stays open.
		feedback.findViewById(R.id.feedback_ok).performClick();
		toast("反馈信息不能为空");
		assertFalse(feedback.isFinishing());
		type(feedback, R.id.feedback_msg, "希望多些景点");
		feedback.findViewById(R.id.feedback_ok).performClick();
		toast("反馈成功，客服已记录！");
		assertTrue(feedback.isFinishing());
		// Sending a message sets RESULT_OK and finishes the screen.
		assertEquals(Activity.RESULT_OK, shadowOf(feedback).getResultCode());

		// Logging out clears the stored user, and the rebuilt personal tab shows the login button
		// again.
		set.findViewById(R.id.sys_cancel).performClick();
		toast("注销成功");
		assertNull(db().getCmlUserFrist());
		home.findViewById(R.id.main_two).performClick();
		home.findViewById(R.id.main_thr).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(tab(home).findViewById(R.id.user_center_user_login));
	}

	@Test
	public void olderSettingsScreenButtonsDoTheirCasesAndTheWifiToggleWritesThePreference() {
		logIn(SEEDED, "123456");
		SystemSetActivity set = open(SystemSetActivity.class);
		ShadowToast.reset();
		// The cache path button must show no toast and start nothing.
		set.findViewById(R.id.system_set_cache_path_btn).performClick();
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(set).getNextStartedActivity());
		set.findViewById(R.id.system_set_cache_btn).performClick();
		toast("缓存清理完成");
		assertEquals("0B", text(set, R.id.system_set_cache_size_txt));
		set.findViewById(R.id.system_set_version_btn).performClick();
		toast("目前已是最新版本");
		set.findViewById(R.id.system_set_user_fangkui_btn).performClick();
		next(set, FeedbackActivity.class);
		set.findViewById(R.id.system_set_about_btn).performClick();
		assertEquals("关于我们", next(set, WebViewActivity.class).getStringExtra("name"));
		set.findViewById(R.id.system_set_cancel_btn).performClick();
		toast("注销成功");
		assertNull(db().getCmlUserFrist());

		ToggleButton noWifi = (ToggleButton) set.findViewById(R.id.system_set_no_wifi_btn);
		// The wifi toggle starts checked.
		assertTrue(noWifi.isChecked());
		// Clears dialogs from earlier steps, so only one raised by the FeedbackActivity opened
		// below counts.
		ShadowAlertDialog.reset();
		ConnectivityManager cm = (ConnectivityManager) set.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The device is put on mobile data so the wifi alert can appear.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		noWifi.performClick();
		// The first click stores true under the preferences_wifi key, and a screen opened then
		// shows no alert; the second click brings the alert back.
		assertTrue(PreferencesUtils.getBoolean(set, set.getString(R.string.preferences_wifi)));
		open(FeedbackActivity.class);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		noWifi.performClick();
		open(FeedbackActivity.class);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
