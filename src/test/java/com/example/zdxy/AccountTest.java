/*
 * Drives the account screens through their real UI against the test server: login, refused logins,
 * registration with an SMS code, password recovery and change, profile creation and logout. Each
 * test types into fields and clicks buttons through the AppTest helpers. It then checks the intent
 * that was started, the toasts shown, stored preferences, or the server's recorded requests and
 * rows.
 */
package com.example.zdxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.FragmentTabHost;
import android.widget.CheckBox;
import android.widget.EditText;

import com.example.zdxy.ui.Change_Password;
import com.example.zdxy.ui.SettingActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.AppTest;
import testsupport.Launcher;
import testsupport.StandIn;

public class AccountTest extends AppTest {

	/**
	 * Reads the app's private SharedPreferences file of that name, where the screens keep
	 * remembered numbers.
	 */
	private static SharedPreferences prefs(String name) {
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	@Test
	public void logInKeepsTheUserAndRemembersThePassword() throws Exception {
		Activity login = Launcher.launch().get();
		type(login, R.id.lg_username, "13800000001");
		type(login, R.id.ps_password_lg, "123456");
		((CheckBox) login.findViewById(R.id.remember_ps_1)).setChecked(true);
		click(login, R.id.btn_login);

		// started() returns the next intent the screen started; logging in must open the main tab
		// screen.
		Intent main = started(login);
		assertEquals(BottomMainActivity.class.getName(), main.getComponent().getClassName());
		// The logged-in user must be the one the server returns for this number, with id 1.
		assertEquals(1L, ZDBApplication.getInstance().getLoginUser().getUserId());
		assertEquals("13800000001", prefs("pe_username_lg").getString("lgPeName", ""));
		// The number is also stored as the first row of the app's local user database.
		assertEquals("13800000001", new com.example.zdxy.db.DBHelper(login).queryAllUserName()[0]);

		// A second launch shows that the remembered password is filled back in because the
		// checkbox was ticked.
		Activity next = Launcher.launch().get();
		assertEquals("123456", ((EditText) next.findViewById(R.id.ps_password_lg)).getText().toString());
	}

	@Test
	public void logInRefusalsShowTheirMessages() throws Exception {
		Activity login = Launcher.launch().get();
		// Refusals are checked in the screen's order: empty account, empty password, wrong
		// password, unknown account.
		click(login, R.id.btn_login);
		awaitToast("输入账号哦");
		type(login, R.id.lg_username, "13800000001");
		click(login, R.id.btn_login);
		awaitToast("输入密码哦");
		type(login, R.id.ps_password_lg, "wrong");
		click(login, R.id.btn_login);
		awaitToast("密码错误");
		// the call showed the screen's progress dialog and closed it before the answer
		ProgressDialog progress = ((BaseActivity) login).getProgressDiaglog();
		// The dialog was shown during the call and is already closed by the time the toast
		// appears.
		assertTrue(ShadowDialog.getShownDialogs().contains(progress));
		assertFalse(progress.isShowing());
		type(login, R.id.lg_username, "13900000000");
		type(login, R.id.ps_password_lg, "123456");
		click(login, R.id.btn_login);
		awaitToast("该账号不存在");
		// None of the refusals may start another screen.
		assertEquals(null, shadowOf(login).peekNextStartedActivity());
	}

	/**
	 * Reaches registration as a user would: from login, through the agreement screen and its agree
	 * button.
	 */
	private RegisteredActivity openRegistration() throws Exception {
		Activity login = Launcher.launch().get();
		click(login, R.id.register_ps);
		Activity agree = start(started(login));
		assertTrue(agree instanceof AgreeActivity);
		click(agree, R.id.buttonagree);
		// start() creates and shows the activity named by the intent, typed as the caller expects.
		return start(started(agree));
	}

	@Test
	public void registerWithTheSmsCodeOpensTheMainScreen() throws Exception {
		RegisteredActivity register = openRegistration();
		type(register, R.id.et_username, "13700000009");
		click(register, R.id.bt_getcode_rs);
		awaitToast("验证码已经发出，请稍后");
		// The code is read from what the server sent, as a phone would receive it.
		String code = server.smsCode("13700000009");
		type(register, R.id.et_code, code);
		type(register, R.id.ps_password_new, "abcdef");
		type(register, R.id.ps_password_agin, "abcdef");
		click(register, R.id.btn_register);

		assertEquals(BottomMainActivity.class.getName(), started(register).getComponent().getClassName());
		assertEquals("13700000009", ZDBApplication.getInstance().getLoginUser().getTelNo());
		// Registration logs the user in, saves the number in both preference files, and fills the
		// login fields on the next launch.
		assertEquals("13700000009", prefs("pe_username_lg").getString("lgPeName", ""));
		assertEquals("13700000009", prefs("pe_username_rs").getString("rsPeName", ""));
		Activity next = Launcher.launch().get();
		assertEquals("13700000009", ((EditText) next.findViewById(R.id.lg_username)).getText().toString());
		assertEquals("abcdef", ((EditText) next.findViewById(R.id.ps_password_lg)).getText().toString());
	}

	@Test
	public void registrationChecksAndRefusals() throws Exception {
		RegisteredActivity register = openRegistration();
		type(register, R.id.et_username, "13700000007");
		click(register, R.id.bt_getcode_rs);
		awaitToast("验证码已经发出，请稍后");
		String code = server.smsCode("13700000007");
		type(register, R.id.et_code, code);
		type(register, R.id.ps_password_new, "abcdef");
		// A mismatched confirmation is refused even though the code and number are valid.
		type(register, R.id.ps_password_agin, "abcdeg");
		click(register, R.id.btn_register);
		awaitToast("两次输入的密码不一致");
		type(register, R.id.ps_password_agin, "abcdef");
		// the code reached the phone only; the server checks what is typed
		assertFalse(prefs("code_rs").getAll().containsValue(code));
		// Picks a code that always differs from the real one: 000000, or 111111 when the real code
		// happens to be 000000.
		type(register, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
		click(register, R.id.btn_register);
		awaitToast("验证码错误");
		type(register, R.id.et_code, code);
		// Three characters is below the minimum of six.
		type(register, R.id.ps_password_new, "abc");
		type(register, R.id.ps_password_agin, "abc");
		click(register, R.id.btn_register);
		awaitToast("密码长度不能小于6");
		// 13800000001 is the number the login test uses, so it is already registered.
		type(register, R.id.et_username, "13800000001");
		type(register, R.id.ps_password_new, "abcdef");
		type(register, R.id.ps_password_agin, "abcdef");
		click(register, R.id.btn_register);
		awaitToast("该手机号已注册");
	}

	@Test
	public void recoverThePasswordWithTheSmsCode() throws Exception {
		Activity login = Launcher.launch().get();
		click(login, R.id.passwordl);
		ModifyActivity modify = start(started(login));
		type(modify, R.id.et_username, "13800000002");
		// Submitting before any code has been requested is refused.
		click(modify, R.id.btn_register);
		awaitToast("验证码输入有误");
		click(modify, R.id.bt_getcode_rs);
		// The code request runs asynchronously, so the test waits until the server has recorded a
		// code before reading it.
		StandIn.await(() -> server.smsCode("13800000002") != null);
		String code = server.smsCode("13800000002");
		awaitToast("验证码已经发出，请稍后");
		type(modify, R.id.et_code, "000000".equals(code) ? "111111" : "000000");
		click(modify, R.id.btn_register);
		awaitToast("验证码错误");
		// A wrong code keeps the screen open for another try.
		assertFalse(modify.isFinishing());
		type(modify, R.id.et_code, code);
		click(modify, R.id.btn_register);
		// The server resets the password to the code itself, so logging in with the code must then
		// work.
		awaitToast("密码已重置为验证码，请用它登录");
		assertTrue(modify.isFinishing());

		assertNotNull(login("13800000002", code));
	}

	@Test
	public void changeThePasswordThenLogInWithIt() throws Exception {
		// login() is the AppTest helper that logs in through the screen and returns the main
		// activity.
		login("13800000001", "123456");
		Change_Password change = start(Change_Password.class);
		type(change, R.id.edittext_old_pwd, "nope");
		type(change, R.id.edittext_new_pwd, "654321");
		type(change, R.id.edittext_new_pwd2, "654321");
		// Both new fields match, so only the wrong old password can cause this refusal.
		click(change, R.id.button_save);
		awaitToast("原密码不正确");
		type(change, R.id.edittext_old_pwd, "123456");
		click(change, R.id.button_save);
		awaitToast("修改成功");
		// A successful change sends the user back to the login screen.
		assertEquals(LoginActivity.class.getName(), started(change).getComponent().getClassName());
		// posted, so that neither password stands in an address
		assertFalse(StandIn.REQUESTS.stream().anyMatch(r -> r.contains("modifyPassword") && r.contains("123456")));
		// The exact request line shows that the change was sent as a POST to the service path.
		assertTrue(StandIn.REQUESTS.contains("POST /zdxy/user/modifyPassword.do"));

		assertNotNull(login("13800000001", "654321"));
	}

	@Test
	public void completeTheProfileOfTheRegisteredNumber() throws Exception {
		// Seeds the registered number that the profile screen reads, as registration would have
		// saved it.
		prefs("pe_username_rs").edit().putString("rsPeName", "13800000002").commit();
		InfoStart info = start(InfoStart.class);
		type(info, R.id.info_rs_username, "王芳");
		click(info, R.id.btn_infotrue);
		// A name alone is incomplete; school and gender are also required.
		awaitToast("请填写全部资料");
		type(info, R.id.info_school_rs, "鲁东大学");
		click(info, R.id.radiowoman);
		click(info, R.id.btn_infotrue);
		awaitToast("创建成功");
		assertEquals(LoginActivity.class.getName(), started(info).getComponent().getClassName());
		// Finds the stored profile by number in the server's profiles rows, then checks each
		// field, with the woman radio button stored as 女.
		JsonObject profile = server.rows("profiles").stream()
				.filter(p -> "13800000002".equals(p.get("telNo").getAsString())).findFirst().get();
		assertEquals("王芳", profile.get("name_info").getAsString());
		assertEquals("女", profile.get("gender_info").getAsString());
		assertEquals("鲁东大学", profile.get("school_name").getAsString());
	}

	@Test
	public void logOutFromTheMeTabAndFromSettings() throws Exception {
		Activity main = login("13800000001", "123456");
		((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag("4");
		// The tab's fragment views appear on a later main-loop pass, so the test waits for the
		// exit button before clicking it.
		StandIn.await(() -> main.findViewById(R.id.exit) != null);
		click(main, R.id.exit);
		// Logout asks for confirmation, which confirmDialog accepts.
		confirmDialog();
		assertEquals(LoginActivity.class.getName(), started(main).getComponent().getClassName());
		assertTrue(main.isFinishing());

		// Settings offers the same logout, with the same confirmation and the same return to
		// login.
		SettingActivity settings = start(SettingActivity.class);
		click(settings, R.id.setting_tab5);
		confirmDialog();
		assertEquals(LoginActivity.class.getName(), started(settings).getComponent().getClassName());
		assertTrue(settings.isFinishing());
	}
}
