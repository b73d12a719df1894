/*
 * Drives the balance section of the app through its screens and checks each result twice: once on
 * screen, and once in the server's rows, which the tests also edit beforehand to set up each case.
 * balancePage signs in and waits for the balance text. cards builds on it to open the bank-card
 * list with a pay password already stored. cardNumber and holder fill the first two steps of the
 * add-card flow, all of which submit with the same down_btn. Several screens share the obspace_lv
 * id, so list unwraps whichever pull-to-refresh list the given activity shows. Many tests change a
 * server row and then resume, pull down or come back, to prove the screen reloads instead of
 * keeping old values.
 */
package com.dorrivex.baihuishop;

import android.app.Dialog;
import android.app.Instrumentation;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivex.baihuishop.dialog.PayDialog;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.view.balance.bank.BalMyBankActivity;
import com.dorrivex.baihuishop.view.balance.cue.BalCueActivity;
import com.dorrivex.baihuishop.view.balance.cue.BalCueCodeSucFragment;
import com.dorrivex.baihuishop.view.balance.pwd.SetPayActivity;
import com.dorrivex.baihuishop.view.balance.save.SaveActivity;
import com.dorrivex.baihuishop.view.more.UserDealActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * J24-J29: balance, pay password, bank cards, withdrawal and statements (menu item 3) against the server
 * replacement.
 */
public class BalanceJobsTest extends AppTestBase {

	/**
	 * Row 101 is the account the tests sign in with; tests edit the returned object with
	 * addProperty and then expect the app to show the changed values.
	 */
	private JsonObject user() {
		return server.row("users", "id", "101");
	}

	/** Signs in and opens menu item 3 (我的余额), waiting for the balance from the server. */
	private NewMainActivity balancePage() throws Exception {
		NewMainActivity main = signIn();
		ListView menu = (ListView) main.findViewById(R.id.menu_lv);
		// Clicks child 3 of the side menu, passing 3 as both position and id.
		menu.performItemClick(menu.getChildAt(3), 3, 3);
		// Waits only for the currency sign, so the helper works whatever balance a test stored;
		// callers assert the exact amount themselves.
		waitFor(() -> text(main, R.id.bal_num).startsWith("￥"));
		return main;
	}

	/** Types into the GridPasswordView inside root (its input is the grid's EditText). */
	private void password(View root, String psw) {
		((EditText) ((ViewGroup) root.findViewById(R.id.password)).getChildAt(1)).setText(psw);
		// Gives pending work a short idle period, so anything that reacts to the typed digits runs
		// before the caller asserts.
		idleFor(10);
	}

	private ListView list(FragmentActivity activity) {
		// The inner ListView also holds the pull header and footer rows, so its counts include
		// them (see the row arithmetic in the add-card test).
		return ((PullToRefreshListView) activity.findViewById(R.id.obspace_lv)).getRefreshableView();
	}

	/** Footer → card number → the server's bank name and type; the card list is shown. */
	private void cardNumber(BalMyBankActivity bank, String card) throws Exception {
		((View) bank.findViewById(R.id.bank_add_iv).getParent()).performClick();
		// The click on the footer's parent opens the card-number step; the idle lets it appear
		// before typing into it.
		idleFor(10);
		type(bank, R.id.bal_add_bank_ed, card);
		// A number the screen rejects gives a toast and stays on this step; an accepted one moves
		// on to show the bank name and card type.
		click(bank, R.id.down_btn);
	}

	/**
	 * Fills the holder step in the order name, phone, id number, then submits; callers decide
	 * which of the three fields are wrong.
	 */
	private void holder(BalMyBankActivity bank, String name, String phone, String idcard) {
		type(bank, R.id.add_bank_info_name_ed, name);
		type(bank, R.id.add_bank_info_phone_ed, phone);
		type(bank, R.id.add_bank_info_idcard_ed, idcard);
		click(bank, R.id.down_btn);
	}

	private BalMyBankActivity cards() throws Exception {
		// Stores a pay password on the server row before signing in, so the account already has
		// one when the balance page loads.
		user().addProperty("pay_password", "123456");
		NewMainActivity main = balancePage();
		click(main, R.id.bal_pay);
		BalMyBankActivity bank = next(BalMyBankActivity.class);
		// Waits until a card row's tail number is bound, meaning the card list has loaded from the
		// server.
		waitFor(() -> list(bank).findViewById(R.id.balance_code) != null);
		return bank;
	}

	@Test
	public void balanceShowsServerValueAndReloadsOnShow() throws Exception {
		NewMainActivity main = balancePage();
		assertEquals("￥1280.50", text(main, R.id.bal_num));
		assertEquals("老王快餐", text(main, R.id.bal_name));
		assertEquals("13800000000", text(main, R.id.bal_tel));
		assertTrue(((com.android.volley.toolbox.NetworkImageView) main.findViewById(R.id.bal_header)).getImageURL()
				.endsWith("/img/shop_head.png"));
		// Raises no request of its own: only the pause/resume below can bring the new balance in,
		// which proves the page reloads on every resume, not only when first created.
		user().addProperty("balance", "99.00");
		new Instrumentation().callActivityOnPause(main);
		new Instrumentation().callActivityOnResume(main);
		waitFor(() -> text(main, R.id.bal_num).equals("￥99.00"));
	}

	@Test
	public void firstPayPasswordIsConfirmedThenSetAndOpensCards() throws Exception {
		NewMainActivity main = balancePage();
		click(main, R.id.bal_cue);
		SetPayActivity set = next(SetPayActivity.class);
		// First entry of the new password; a finish button must then exist for the confirm step.
		password(set.getWindow().getDecorView(), "123456");
		assertTrue(set.findViewById(R.id.iv_finish) != null);
		// A different second entry must be refused with a mismatch toast, leaving the stored
		// password empty.
		password(set.getWindow().getDecorView(), "654321");
		click(set, R.id.iv_finish);
		assertEquals("两次输入的密码不一致", toast(set));
		assertEquals("", user().get("pay_password").getAsString());
		// A matching entry is saved, opens the card list and finishes the set screen, after which
		// bal_pay opens the card list directly.
		password(set.getWindow().getDecorView(), "123456");
		click(set, R.id.iv_finish);
		assertEquals("支付密码设置成功", toast(set));
		assertEquals("123456", user().get("pay_password").getAsString());
		next(BalMyBankActivity.class);
		assertTrue(set.isFinishing());
		click(main, R.id.bal_pay);
		next(BalMyBankActivity.class);
	}

	@Test
	public void cardListShowsCardsWithAddFooterAndReloadsOnPull() throws Exception {
		BalMyBankActivity bank = cards();
		ListView list = list(bank);
		assertEquals("中国工商银行", text(bank, R.id.balance_name));
		assertEquals("借记卡", text(bank, R.id.balance_type));
		assertEquals("尾号 3445", text(bank, R.id.balance_code));
		assertTrue(bank.findViewById(R.id.bank_add_iv).isShown());
		// Copies card 701 under a new id and number, so only the server knows the second card
		// until the list reloads.
		JsonObject card = server.row("cards", "id", "701").deepCopy();
		card.addProperty("id", "709");
		card.addProperty("card", "6228480000000000123");
		server.table("cards").add(card);
		// The count is taken before the pull and includes header and footer, so one new card makes
		// it exactly count + 1.
		int count = list.getCount();
		PullToRefreshListView pull = (PullToRefreshListView) bank.findViewById(R.id.obspace_lv);
		// An offline pull comes first; the online pull after leaving and coming back must still
		// finish its spinner.
		pullDownOffline(pull);
		// 离开后回来再下拉: 刷新结束
		leaveAndComeBack(bank);
		pullDown(pull);
		waitFor(() -> list.getCount() == count + 1);
		assertFalse(pull.isRefreshing());
	}

	@Test
	public void addCardAsksBankThenHolderThenCodeAndListsIt() throws Exception {
		BalMyBankActivity bank = cards();
		// 15 digits are refused with a toast; the 19-digit number below is accepted and the bank
		// lookup fills the next step.
		cardNumber(bank, "622848001234567");
		assertEquals("请输入正确的银行卡号", toast(bank));
		type(bank, R.id.bal_add_bank_ed, "6228480012345678901");
		click(bank, R.id.down_btn);
		waitFor(() -> bank.findViewById(R.id.add_bank_info_type) != null);
		assertEquals("中国农业银行", text(bank, R.id.add_bank_info_type));
		assertEquals("借记卡", text(bank, R.id.add_bank_info_ctype));
		// The agreement link opens the user-agreement screen; the flow then continues on the same
		// activity.
		click(bank, R.id.add_bank_info_protocol_text);
		next(UserDealActivity.class);
		// A 10-digit phone is refused; the 11-digit one moves on to the code step, whose text
		// names the phone.
		holder(bank, "李四", "1390000111", "110101199001011234");
		assertEquals("请输入正确的手机号", toast(bank));
		holder(bank, "李四", "13900001111", "110101199001011234");
		idleFor(10);
		assertEquals("验证码已发送至手机 13900001111", text(bank, R.id.bak_verify_text));
		click(bank, R.id.bal_code_btn);
		assertEquals("获取验证码成功！", toast(bank));
		// Types the code the server issued for that phone, so the code step succeeds.
		type(bank, R.id.bal_code_ed, server.lastVerify("13900001111"));
		click(bank, R.id.down_btn);
		assertEquals("银行卡添加成功", toast(bank));
		JsonObject saved = server.row("cards", "card", "6228480012345678901");
		assertEquals("李四", saved.get("name").getAsString());
		assertEquals("中国农业银行", saved.get("bankname").getAsString());
		// rows: pull header, the cards, the add footer, pull footer
		int rows = server.table("cards").size() + 3;
		// Waiting for childCount as well as count makes every row attached, so child index equals
		// list position.
		waitFor(() -> list(bank).getCount() == rows && list(bank).getChildCount() == rows);
		// rows - 3 = n, the last card row, which must be the card just added.
		assertEquals("尾号 8901", ((TextView) list(bank).getChildAt(rows - 3).findViewById(R.id.balance_code)).getText());
	}

	@Test
	public void addCardStopsAtEachWrongInputAndAtABoundCard() throws Exception {
		BalMyBankActivity bank = cards();
		int cards = server.table("cards").size();
		// 16 nines get the same refusal, and the holder step must not appear.
		cardNumber(bank, "9999999999999999");
		assertEquals("请输入正确的银行卡号", toast(bank));
		assertNull(bank.findViewById(R.id.add_bank_info_type));
		// This number ends in the digits of card 701, so the flow reaches the server only to be
		// told the card is already bound.
		type(bank, R.id.bal_add_bank_ed, "6222020200112233445");
		click(bank, R.id.down_btn);
		waitFor(() -> bank.findViewById(R.id.add_bank_info_type) != null);
		// With all three fields empty, the toast joins the three messages with newlines in the
		// order phone, name, id number.
		holder(bank, "", "", "");
		assertEquals("请输入手机号\n请输入持卡人姓名\n请输入身份证号\n", toast(bank));
		// A 17-character id number is refused even with valid name and phone.
		holder(bank, "王大明", "13800000000", "11010119900101123");
		assertEquals("请输入正确的身份证号", toast(bank));
		((CheckBox) bank.findViewById(R.id.add_bank_info_check)).setChecked(false);
		assertFalse(bank.findViewById(R.id.down_btn).isEnabled());
		((CheckBox) bank.findViewById(R.id.add_bank_info_check)).setChecked(true);
		holder(bank, "王大明", "13800000000", "110101199001011234");
		idleFor(10);
		click(bank, R.id.down_btn);
		// Submitting the code step with no code is refused before any request.
		assertEquals("请输入验证码", toast(bank));
		click(bank, R.id.bal_code_btn);
		// Reads the code-sent toast only so it does not linger for the next toast check.
		toast(bank);
		type(bank, R.id.bal_code_ed, server.lastVerify("13800000000"));
		click(bank, R.id.down_btn);
		assertEquals("该银行卡已经绑定", toast(bank));
		// The refused card leaves the server's card table at its old size.
		assertEquals(cards, server.table("cards").size());
	}

	@Test
	public void withdrawAsksPayPasswordThenLowersBalance() throws Exception {
		user().addProperty("pay_password", "123456");
		NewMainActivity main = balancePage();
		click(main, R.id.bal_cue);
		BalCueActivity cue = next(BalCueActivity.class);
		// More than 2 rows means at least one card beyond the header and footer.
		waitFor(() -> list(cue).getCount() > 2);
		pullDownOffline((PullToRefreshListView) cue.findViewById(R.id.obspace_lv));
		leaveAndComeBack(cue);
		// Position 1 is the first card after the pull header.
		list(cue).performItemClick(list(cue).getChildAt(1), 1, 1);
		idleFor(10);
		assertEquals("中国工商银行", text(cue, R.id.cue_code_name));
		assertEquals("尾号 3445", text(cue, R.id.cue_code_num));
		// 5000 is over the 1280.50 balance; the screen refuses it and clears the field.
		type(cue, R.id.cue_code_price, "5000");
		click(cue, R.id.cue_code_lbtn);
		assertEquals("请输入正确的提现金额", toast(cue));
		assertEquals("", text(cue, R.id.cue_code_price));
		type(cue, R.id.cue_code_price, "100");
		click(cue, R.id.cue_code_lbtn);
		// The pay dialog is the newest dialog and shows the amount typed.
		Dialog pay = ShadowDialog.getLatestDialog();
		assertEquals("提现金额：100元", ((TextView) pay.findViewById(R.id.text_content)).getText().toString());
		// A wrong password gives a toast and leaves the server balance as it was.
		password(pay.getWindow().getDecorView(), "000000");
		assertEquals("错误的支付密码", toast(cue));
		assertEquals("1280.50", user().get("balance").getAsString());
		click(cue, R.id.cue_code_lbtn);
		password(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "123456");
		// Success swaps the success fragment into the framelayout; the server balance becomes
		// 1280.50 - 100 = 1180.50.
		waitFor(() -> cue.getSupportFragmentManager().findFragmentById(R.id.framelayout) instanceof BalCueCodeSucFragment);
		assertEquals("1180.50", user().get("balance").getAsString());
		// On the success page, the same button id finishes the activity.
		click(cue, R.id.cue_code_lbtn);
		assertTrue(cue.isFinishing());
		// Resuming the main screen must show the lowered balance fetched again.
		new Instrumentation().callActivityOnPause(main);
		new Instrumentation().callActivityOnResume(main);
		waitFor(() -> text(main, R.id.bal_num).equals("￥1180.50"));
	}

	@Test
	public void withdrawRefusedOverBalanceOrCancelledOrEmptyKeepsBalance() throws Exception {
		user().addProperty("pay_password", "123456");
		NewMainActivity main = balancePage();
		click(main, R.id.bal_cue);
		BalCueActivity cue = next(BalCueActivity.class);
		// The record count is taken up front to prove that a refused withdrawal adds no record.
		int records = server.table("records").size();
		waitFor(() -> list(cue).getCount() > 2);
		list(cue).performItemClick(list(cue).getChildAt(1), 1, 1);
		idleFor(10);
		// With an empty amount, no pay dialog may open.
		click(cue, R.id.cue_code_lbtn);
		assertFalse(ShadowDialog.getLatestDialog() instanceof PayDialog);
		// An 11-digit amount is refused with the same toast as an amount over the balance.
		type(cue, R.id.cue_code_price, "12345678901");
		click(cue, R.id.cue_code_lbtn);
		assertEquals("请输入正确的提现金额", toast(cue));
		type(cue, R.id.cue_code_price, "100");
		click(cue, R.id.cue_code_lbtn);
		// Cancel must close the pay dialog without charging anything.
		ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// 2000 reaches the password step and is refused only after the password, leaving the
		// server row, the cached user and the records unchanged.
		type(cue, R.id.cue_code_price, "2000");
		click(cue, R.id.cue_code_lbtn);
		password(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "123456");
		assertEquals("提现金额大于余额", toast(cue));
		assertEquals("1280.50", user().get("balance").getAsString());
		assertEquals("1280.50", GlobalParams.currUser.balance);
		assertEquals(records, server.table("records").size());
	}

	@Test
	public void statementsShowWithdrawalsAndIncomeInStepWithTabs() throws Exception {
		// Adds a copy of record 801 that differs only in id, status 0 and time.
		JsonObject refund = server.row("records", "id", "801").deepCopy();
		refund.addProperty("id", "809");
		refund.addProperty("status", 0);
		refund.addProperty("time", 1714400000);
		server.table("records").add(refund);
		NewMainActivity main = balancePage();
		click(main, R.id.bal_save);
		SaveActivity save = next(SaveActivity.class);
		ViewPager pager = (ViewPager) save.findViewById(R.id.save_vp);
		waitFor(() -> save.findViewById(R.id.cue_save_name) != null);
		// The withdrawal row's three fields are joined, so one assert checks name, date and amount
		// together.
		assertEquals("提现到中国工商银行 尾号3445|2024-04-28|-200.00", text(save, R.id.cue_save_name) + "|"
				+ text(save, R.id.cue_save_date) + "|" + text(save, R.id.cue_save_num));
		ViewGroup tabs = (ViewGroup) save.findViewById(R.id.save_simpleTabs);
		// A tab click must move the pager to page 1.
		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		waitFor(() -> save.findViewById(R.id.save_pay_name) != null);
		// The three getParent calls climb from a row's name field to the income ListView, so they
		// depend on how deeply the row layout nests that field.
		ListView income = (ListView) save.findViewById(R.id.save_pay_name).getParent().getParent().getParent();
		// At least 3 children means the header and two income rows are attached.
		waitFor(() -> income.getChildCount() >= 3);
		View row = income.getChildAt(1);
		assertEquals("李四|+60.00|-3.00|2024-04-30|用户ID：502",
				((TextView) row.findViewById(R.id.save_pay_name)).getText() + "|" + ((TextView) row.findViewById(R.id.save_pay_num)).getText()
						+ "|" + ((TextView) row.findViewById(R.id.save_pay_com)).getText() + "|"
						+ ((TextView) row.findViewById(R.id.save_pay_date)).getText() + "|" + ((TextView) row.findViewById(R.id.save_pay_uid)).getText());
		// The second income row shows a negative amount; the copy added above differs from record
		// 801 only in status, id and time.
		assertEquals("-60.00", ((TextView) income.getChildAt(2).findViewById(R.id.save_pay_num)).getText());
		// Moving the pager directly must move the tab indicator too.
		pager.setCurrentItem(0);
		assertEquals(View.VISIBLE, tabs.getChildAt(0).findViewById(R.id.order_title1_iv).getVisibility());
		assertEquals(View.INVISIBLE, tabs.getChildAt(1).findViewById(R.id.order_title1_iv).getVisibility());
	}

	@Test
	public void statementsLoadOnPullAfterTheFirstLoadFailed() throws Exception {
		NewMainActivity main = balancePage();
		// The network is off when the statements screen opens, so both pages' first loads fail.
		network(false);
		click(main, R.id.bal_save);
		SaveActivity save = next(SaveActivity.class);
		// Waits until the failed loads stop showing as busy before restoring the network.
		waitFor(() -> !busy(save));
		network(true);
		int lists = 0;
		for (Fragment page : save.getSupportFragmentManager().getFragments()) {
			// getFragments can hold null slots, which are skipped.
			if (page != null) {
				PullToRefreshListView pull = (PullToRefreshListView) page.getView().findViewById(R.id.obspace_lv);
				pullDown(pull);
				assertTrue(pull.isRefreshing());
				// After the pull, each page must load more than header and footer and then stop
				// refreshing.
				waitFor(() -> pull.getRefreshableView().getCount() > 2 && !pull.isRefreshing());
				lists++;
			}
		}
		// Both statement pages must have been found and reloaded.
		assertEquals(2, lists);
	}
}
