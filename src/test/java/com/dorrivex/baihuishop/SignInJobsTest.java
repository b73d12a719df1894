/*
 * Tests sign-in, the splash screen's sign-in from saved preferences, password reset by SMS code,
 * the main screen's side menu, the unread badge and log-out, all for the server's user with phone
 * 13800000000. Dialogs are read from the fragment manager: toast() returns the last ToastDialog's
 * text and, when no request is allowed, fails on any LoadDialog, which shows a check ran without a
 * request. savedSignIn() and password() read the two places a sign-in or reset changes, the
 * preferences file and the server row. JPushInterface.lastAlias shows the alias that sign-in sets
 * and log-out clears.
 */
package com.dorrivex.baihuishop;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivex.baihuishop.dialog.LoadDialog;
import com.dorrivex.baihuishop.dialog.PromptDialog;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.view.order.OrderMsgActivity;
import com.dorrivex.baihuishop.view.user.ForgetLoginActivity;
import com.dorrivex.baihuishop.view.user.ForgetLoginSetActivity;
import com.dorrivex.baihuishop.view.user.LoginActivity;
import com.dorrivex.baihuishop.widget.CircleImageView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in, password reset, main screen and log-out jobs. */
public class SignInJobsTest extends AppTestBase {

	/**
	 * The phone of user 101, used both as the account name and as the SMS target.
	 */
	private static final String PHONE = "13800000000";

	/** The message of the last ToastDialog shown, or null; fails if a request (LoadDialog) was started. */
	private String toast(FragmentActivity activity, boolean requestAllowed) {
		// Walks every fragment. The assertion fails on a LoadDialog unless requestAllowed is set,
		// and each ToastDialog with a view overwrites text, so the last one wins. Returns null
		// when there is none.
		String text = null;
		for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
			assertTrue(requestAllowed || !(f instanceof LoadDialog));
			if (f instanceof ToastDialog && f.getView() != null) {
				text = ((TextView) f.getView().findViewById(R.id.text_content)).getText().toString();
			}
		}
		return text;
	}

	/** The saved sign-in: name, phone, password as stored. */
	private String savedSignIn() {
		// Absent keys read as the string null; after log-out all three values are empty, giving
		// "||".
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("brearly.xml", 0);
		return prefs.getString("user_info_name", null) + "|" + prefs.getString("user_info_phone", null) + "|"
				+ prefs.getString("user_info_pwd", null);
	}

	private String password() {
		// Finds the row by phone rather than by id.
		return server.row("users", "phone", PHONE).get("password").getAsString();
	}

	@Test
	public void signInOpensMainScreenAndSavesTheSignIn() throws Exception {
		// Cleared first, so the later check shows this sign-in set the alias; the 100 ms idle lets
		// it be set.
		JPushInterface.lastAlias = null;
		signIn();
		assertEquals("101", GlobalParams.currUser.id);
		assertEquals("老王快餐", GlobalParams.currUser.name);
		idleFor(100);
		assertEquals("101", JPushInterface.lastAlias);
		// The pipe is escaped because split takes a regex.
		String[] saved = savedSignIn().split("\\|");
		assertEquals("老王快餐", saved[0]);
		assertEquals(PHONE, saved[1]);
		// 密码加密保存
		assertNotEquals("123456", saved[2]);
		assertNotEquals("", saved[2]);
	}

	@Test
	public void signInChecksInputAndShowsTheServersRefusal() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		idleFor(10);
		ImageView logo = (ImageView) login.findViewById(R.id.logo_iv);
		// The logo must be created from the launcher icon resource.
		assertEquals(R.drawable.ic_launcher, shadowOf(logo.getDrawable()).getCreatedFromResId());
		click(login, R.id.login_btn);
		idleFor(10);
		// With requestAllowed false, this shows empty fields are refused without starting a
		// request.
		assertEquals("请输入账号\n请输入密码\n", toast(login, false));
		idleFor(2000);

		type(login, R.id.login_uname_ed, PHONE);
		type(login, R.id.login_pwd_ed, "654321");
		click(login, R.id.login_btn);
		// A server refusal clears the account field, which is what this waits for. The password
		// field is cleared too, and nothing is signed in or started.
		waitFor(() -> text(login, R.id.login_uname_ed).isEmpty());
		idleFor(10);
		assertEquals("错误的密码", toast(login, true));
		assertEquals("", text(login, R.id.login_pwd_ed));
		assertFalse(login.isFinishing());
		assertNull(GlobalParams.currUser);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void splashSignsInWithTheSavedPassword() throws Exception {
		signIn();
		// With the current user cleared, the splash must sign in again from the saved preferences.
		GlobalParams.currUser = null;
		Robolectric.buildActivity(OpenActivity.class).setup();
		idleFor(2000);
		next(NewMainActivity.class);
		assertEquals(PHONE, GlobalParams.currUser.phone);
	}

	@Test
	public void splashOpensSignInWhenTheSavedPasswordNoLongerWorks() throws Exception {
		signIn();
		// Changing the server password makes the saved one fail, so the splash shows the refusal
		// and then opens the login screen.
		server.row("users", "phone", PHONE).addProperty("password", "654321");
		OpenActivity open = Robolectric.buildActivity(OpenActivity.class).setup().get();
		idleFor(2000);
		waitFor(() -> "错误的密码".equals(toast(open, true)));
		idleFor(2000);
		next(LoginActivity.class);
	}

	@Test
	public void forgottenPasswordIsResetBySmsCode() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		click(login, R.id.login_forget_tv);
		ForgetLoginActivity forget = next(ForgetLoginActivity.class);
		TextView codeBtn = (TextView) forget.findViewById(R.id.forget_pwd_btn);
		type(forget, R.id.forget_pwd_phone_ed, "1380000");
		click(forget, R.id.forget_pwd_btn);
		idleFor(10);
		assertEquals("请输入正确的手机号", toast(forget, false));
		assertTrue(codeBtn.isEnabled());
		idleFor(2000);

		type(forget, R.id.forget_pwd_phone_ed, PHONE);
		click(forget, R.id.forget_pwd_btn);
		// The countdown starts as soon as a valid phone is submitted, and two idle seconds later
		// it reads 58.
		assertEquals("60秒后重新获取", codeBtn.getText().toString());
		assertFalse(codeBtn.isEnabled());
		waitFor(() -> "获取验证码成功！".equals(toast(forget, true)));
		String code = server.lastVerify(PHONE);
		idleFor(2000);
		assertEquals("58秒后重新获取", codeBtn.getText().toString());

		// Picks a code sure to differ from the issued one.
		type(forget, R.id.forget_pwd_code_ed, code.equals("000000") ? "111111" : "000000");
		click(forget, R.id.forget_pwd_de_btn);
		idleFor(10);
		// A wrong code is refused without a request.
		assertEquals("验证码不正确", toast(forget, false));
		idleFor(2000);
		type(forget, R.id.forget_pwd_code_ed, code);
		click(forget, R.id.forget_pwd_de_btn);
		ForgetLoginSetActivity set = next(ForgetLoginSetActivity.class);

		type(set, R.id.forget_pwd_ed, "abc789");
		type(set, R.id.forget_pwd_cof_ed, "abc788");
		click(set, R.id.finish_btn);
		idleFor(10);
		// A mismatched pair is refused without a request.
		assertEquals("两次输入的密码不一致", toast(set, false));
		idleFor(2000);
		type(set, R.id.forget_pwd_cof_ed, "abc789");
		click(set, R.id.finish_btn);
		waitFor(() -> "密码已重置，请重新登录".equals(toast(set, true)));
		assertEquals("abc789", password());
		idleFor(2000);
		assertTrue(set.isFinishing());
		// The set screen finishes with RESULT_OK; that result is passed to the forget screen,
		// which then finishes too.
		assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
		shadowOf(forget).receiveResult(new Intent(forget, ForgetLoginSetActivity.class), Activity.RESULT_OK, null);
		assertTrue(forget.isFinishing());

		type(login, R.id.login_uname_ed, PHONE);
		type(login, R.id.login_pwd_ed, "abc789");
		click(login, R.id.login_btn);
		next(NewMainActivity.class);
	}

	@Test
	public void mainScreenMenuSwitchesPagesAndSlides() throws Exception {
		NewMainActivity main = signIn();
		assertEquals("老王快餐", text(main, R.id.user_name_tv));
		assertEquals(PHONE, text(main, R.id.user_card_tv));
		assertEquals(GlobalParams.currUser.header_img, ((CircleImageView) main.findViewById(R.id.user_header_iv)).getImageURL());
		ListView menu = (ListView) main.findViewById(R.id.menu_lv);
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_vp);
		// There are eight menu rows, and the pager starts on item 1, whose row shows the check
		// mark.
		assertEquals(8, menu.getCount());
		assertEquals(1, pager.getCurrentItem());
		assertEquals("我的订单", text(main, R.id.text_titlebar_title));
		assertEquals(View.VISIBLE, menu.getChildAt(1).findViewById(R.id.menu_check_iv).getVisibility());

		// 标题栏左按钮打开、关闭侧边栏
		View content = main.findViewById(R.id.content_frame);
		// The title bar's left button opens the drawer, moving the content right, and a second
		// press closes it.
		click(main, R.id.image_titlebar_back_button);
		idleFor(1000);
		assertTrue(content.getLeft() > 0);
		click(main, R.id.image_titlebar_back_button);
		idleFor(1000);
		assertEquals(0, content.getLeft());

		// Row 3 moves the pager to page 3 and moves the check mark from row 1 to row 3.
		menu.performItemClick(menu.getChildAt(3), 3, 3);
		idleFor(1000);
		assertEquals(3, pager.getCurrentItem());
		assertEquals("我的余额", text(main, R.id.text_titlebar_title));
		assertEquals(View.VISIBLE, menu.getChildAt(3).findViewById(R.id.menu_check_iv).getVisibility());
		assertEquals(View.INVISIBLE, menu.getChildAt(1).findViewById(R.id.menu_check_iv).getVisibility());
	}

	@Test
	public void comingBackFromMessagesRefreshesTheUnreadCount() throws Exception {
		NewMainActivity main = signIn();
		// The badge first shows the server's two unread news items.
		waitFor(() -> "2".equals(text(main, R.id.text_titlebar_menu)));
		click(main, R.id.image_titlebar_menu);
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(OrderMsgActivity.class.getName(), intent.getComponent().getClassName());
		// After every news row is marked read, returning from messages refreshes the badge to 0,
		// even with RESULT_CANCELED.
		for (JsonObject news : server.table("news")) {
			news.addProperty("read_status", 1);
		}
		shadowOf(main).receiveResult(intent, Activity.RESULT_CANCELED, null);
		waitFor(() -> "0".equals(text(main, R.id.text_titlebar_menu)));
	}

	@Test
	public void holderTwinHasTheSameMenuAndAsksBeforeClosing() throws Exception {
		signIn();
		// MyActivity carries the same eight-row menu; choosing row 7 leaves its content unshifted.
		MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
		ListView menu = (ListView) my.findViewById(R.id.menu_lv);
		assertEquals(8, menu.getCount());
		assertEquals("我的订单", text(my, R.id.text_titlebar_title));
		menu.performItemClick(menu.getChildAt(7), 7, 7);
		idleFor(1000);
		assertEquals("更多", text(my, R.id.text_titlebar_title));
		assertEquals(0, my.findViewById(R.id.fl_main).getLeft());

		// The back key is consumed without finishing; it shows a PromptDialog whose OK button
		// finishes the activity.
		assertTrue(my.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idleFor(10);
		assertFalse(my.isFinishing());
		DialogFragment prompt = null;
		for (Fragment f : my.getSupportFragmentManager().getFragments()) {
			if (f instanceof PromptDialog) {
				prompt = (DialogFragment) f;
			}
		}
		assertEquals("退出", ((TextView) prompt.getView().findViewById(R.id.text_title)).getText().toString());
		prompt.getView().findViewById(R.id.text_ok).performClick();
		assertTrue(my.isFinishing());
	}

	@Test
	public void logOutForgetsTheSignIn() throws Exception {
		NewMainActivity main = signIn();
		ListView menu = (ListView) main.findViewById(R.id.menu_lv);
		menu.performItemClick(menu.getChildAt(7), 7, 7);
		idleFor(1000);
		assertEquals("更多", text(main, R.id.text_titlebar_title));
		// 设备随后绘制的两帧结束滚动: 订单页被移出并保存状态
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_vp);
		pager.computeScroll();
		pager.computeScroll();
		idleFor(100);
		// Log-out finishes the main screen, clears the push alias and all three saved values, and
		// opens the login screen.
		click(main, R.id.more_unLogin);
		idleFor(10);
		assertTrue(main.isFinishing());
		assertEquals("", JPushInterface.lastAlias);
		assertEquals("||", savedSignIn());
		next(LoginActivity.class);
		destroyFinished();

		// With nothing saved, the fresh splash opens the login screen.
		Robolectric.buildActivity(OpenActivity.class).setup();
		idleFor(2000);
		LoginActivity login = next(LoginActivity.class);
		// 同一进程再次登录: 缓存的订单页不带上一个主界面的状态
		type(login, R.id.login_uname_ed, PHONE);
		type(login, R.id.login_pwd_ed, "123456");
		click(login, R.id.login_btn);
		NewMainActivity again = next(NewMainActivity.class);
		assertEquals("我的订单", text(again, R.id.text_titlebar_title));
		assertEquals(3, ((ViewPager) again.findViewById(R.id.order_vp)).getAdapter().getCount());
	}
}
