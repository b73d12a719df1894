/*
 * Exercises the orders page, with its tabs for new, in-progress and finished orders, along with
 * the order detail and message screens. row finds a row by the item behind each attached child,
 * matching an order number or a message id, so tests do not depend on row positions. tab clicks a
 * tab and waits for that page's list and adapter, which exist only once the page fragment has a
 * view. dialog searches the shown dialogs newest first; answer and toast are built on it. Tests
 * set status fields on the server's orders rows and read them back as ints.
 */
package com.dorrivex.baihuishop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrivex.baihuishop.dao.OrderItem;
import com.dorrivex.baihuishop.dao.OrderMsgItem;
import com.dorrivex.baihuishop.utils.OrderPagerFactory;
import com.dorrivex.baihuishop.view.order.OrderDetailActivity;
import com.dorrivex.baihuishop.view.order.OrderMsgActivity;
import com.google.gson.JsonArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The order jobs (menu item 1 and its three tabs, the detail and the messages) against the server replacement.
 */
public class OrderJobsTest extends AppTestBase {

	/**
	 * Order numbers of the orders with ids 301 to 305, as the lists show them.
	 */
	private static final String S301 = "2024050112000301", S302 = "2024050112050302", S303 = "2024050111300303",
			S304 = "2024050111200304", S305 = "2024043018000305";

	/** Signs in, chooses menu item 1 (我的订单) and waits for the new orders. */
	private NewMainActivity orders() throws Exception {
		NewMainActivity main = signIn();
		ListView menu = (ListView) main.findViewById(R.id.menu_lv);
		menu.performItemClick(menu.getChildAt(1), 1, 1);
		// Waits until order 301 shows on tab 0, meaning the new orders have loaded.
		waitFor(() -> row(0, S301) != null);
		return main;
	}

	private void tab(Activity main, int position) throws Exception {
		((ViewGroup) main.findViewById(R.id.order_simpleTabs)).getChildAt(position).performClick();
		// Both checks are needed: the page view, and then the adapter, appear after the click.
		waitFor(() -> list(position) != null && list(position).getAdapter() != null);
	}

	private PullToRefreshListView pullList(int tab) {
		View page = OrderPagerFactory.getFragment(tab).getView();
		// Null while the tab's fragment has no view yet.
		return page == null ? null : (PullToRefreshListView) page.findViewById(R.id.obspace_lv);
	}

	private ListView list(int tab) {
		return pullList(tab) == null ? null : pullList(tab).getRefreshableView();
	}

	/** The row a list shows for an order (or message) id / order number, null if none. */
	private static View row(ListView list, String key) {
		// A null list yields null instead of throwing.
		for (int i = 0; list != null && i < list.getChildCount(); i++) {
			// Child i shows adapter position getFirstVisiblePosition() + i; the header and footer
			// positions give items that are neither order nor message and never match.
			Object item = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			// && binds tighter than ||, so this matches either an order by number or a message by
			// id.
			if (item instanceof OrderItem && key.equals(((OrderItem) item).order_sn)
					|| item instanceof OrderMsgItem && key.equals(((OrderMsgItem) item).id)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	private View row(int tab, String sn) {
		return row(list(tab), sn);
	}

	private void pull(int tab) {
		pullDown(pullList(tab));
	}

	/** The newest showing dialog holding the view id. */
	private static Dialog dialog(int id) {
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Walks from the newest dialog back and skips dismissed ones, so an old dialog holding the
		// same id is not chosen.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
				return dialogs.get(i);
			}
		}
		return null;
	}

	/** Answers the PromptDialog with R.id.text_ok or R.id.text_cancel. */
	private void answer(int button) throws Exception {
		// Waits for a dialog with that button, clicks it, and then idles so the choice takes
		// effect.
		waitFor(() -> dialog(button) != null);
		dialog(button).findViewById(button).performClick();
		idleFor(100);
	}

	private String toast() {
		// Any dialog holding text_content counts as the toast; null when none is showing.
		Dialog dialog = dialog(R.id.text_content);
		return dialog == null ? null : text(dialog.getWindow().getDecorView(), R.id.text_content);
	}

	private int order(String id, String field) {
		return server.row("orders", "id", id).get(field).getAsInt();
	}

	@Test
	public void newOrdersRejectGoesToFinishedAndAcceptMovesToTabOne() throws Exception {
		NewMainActivity main = orders();
		assertEquals("光明街20号", text(row(0, S302), R.id.order_address));
		assertEquals("\uffe536.00", text(row(0, S302), R.id.order_price));
		// Rejecting removes the row from tab 0 and sets accept_status 2.
		row(0, S302).findViewById(R.id.order_btn_no).performClick();
		waitFor(() -> row(0, S302) == null);
		assertEquals(2, order("302", "accept_status"));

		// Accepting moves the order to tab 1, sets accept_status 1, switches the pager to tab 1
		// and moves the tab indicator there.
		row(0, S301).findViewById(R.id.order_btn_yes).performClick();
		waitFor(() -> row(1, S301) != null);
		assertNull(row(0, S301));
		assertEquals(1, order("301", "accept_status"));
		assertEquals(1, ((ViewPager) main.findViewById(R.id.order_vp)).getCurrentItem());
		View tabs = main.findViewById(R.id.order_simpleTabs);
		assertEquals(View.VISIBLE, ((ViewGroup) tabs).getChildAt(1).findViewById(R.id.order_title1_iv).getVisibility());

		// The rejected order appears on the finished tab with the rejected label.
		tab(main, 2);
		waitFor(() -> row(2, S302) != null);
		assertEquals("已拒单", text(row(2, S302), R.id.order_isfinish_btn));
	}

	@Test
	public void acceptAllTakesOnlyTheNewOrders() throws Exception {
		NewMainActivity main = orders();
		// Accept-all clears both new orders with one toast and sets accept_status 1 on both.
		click(main, R.id.order_accept_one_btn);
		waitFor(() -> row(0, S301) == null && row(0, S302) == null);
		assertEquals("新订单已全部接单", toast());
		assertEquals(1, order("301", "accept_status"));
		assertEquals(1, order("302", "accept_status"));
	}

	@Test
	public void inProgressShowsStatesAndPullDownReloads() throws Exception {
		NewMainActivity main = orders();
		tab(main, 1);
		waitFor(() -> row(1, S303) != null);
		// Order 303 still has both actions open, while 304 has both shown as done and disabled.
		View r303 = row(1, S303), r304 = row(1, S304);
		assertEquals("牛肉面", text(r303, R.id.order_name));
		assertEquals("2024-05-01 12:10", text(r303, R.id.order_time_finish));
		assertEquals("呼叫跑腿", text(r303, R.id.order_legwork_btn));
		assertTrue(r303.findViewById(R.id.order_legwork_btn).isEnabled());
		assertEquals("商家配送", text(r303, R.id.order_send_btn));
		assertEquals("已发货", text(r304, R.id.order_legwork_btn));
		assertFalse(r304.findViewById(R.id.order_legwork_btn).isEnabled());
		assertEquals("已送出", text(r304, R.id.order_send_btn));
		assertFalse(r304.findViewById(R.id.order_send_btn).isEnabled());

		// Accepting 301 on the server only shows after the pull, as does the paid-errand state of
		// 303, which disables its button.
		server.row("orders", "id", "301").addProperty("accept_status", 1);
		server.row("orders", "id", "303").addProperty("relpay_status", 1);
		pull(1);
		waitFor(() -> row(1, S301) != null);
		assertEquals("已付跑腿费", text(row(1, S303), R.id.order_legwork_btn));
		assertFalse(row(1, S303).findViewById(R.id.order_legwork_btn).isEnabled());
	}

	@Test
	public void eachTabEndsItsSpinnerWhenALoadFails() throws Exception {
		NewMainActivity main = orders();
		// Visiting tabs 2 and 1 first makes all three pages exist before going offline.
		tab(main, 2);
		tab(main, 1);
		// 断网时离开再回来: 重新加载失败; 断网下拉和联网下拉都结束刷新
		network(false);
		leaveAndComeBack(main);
		waitFor(() -> !busy(main));
		// For each tab, an offline pull must end, and an online pull must start and then end.
		for (int tab = 0; tab < 3; tab++) {
			final int t = tab;
			pullDownOffline(pullList(t));
			pull(t);
			assertTrue(pullList(t).isRefreshing());
			waitFor(() -> !busy(main) && !pullList(t).isRefreshing());
		}
	}

	@Test
	public void callErrandAsksThenShowsCalled() throws Exception {
		NewMainActivity main = orders();
		tab(main, 1);
		waitFor(() -> row(1, S303) != null);
		row(1, S303).findViewById(R.id.order_legwork_btn).performClick();
		// Cancel sends nothing: the screen is not busy and call_status stays 0.
		answer(R.id.text_cancel);
		assertFalse(busy(main));
		assertEquals(0, order("303", "call_status"));

		row(1, S303).findViewById(R.id.order_legwork_btn).performClick();
		// OK calls the errand, disables the button and shows a toast; after the pull, the server's
		// call_status 1 keeps that state.
		answer(R.id.text_ok);
		waitFor(() -> "已叫跑腿".equals(text(row(1, S303), R.id.order_legwork_btn)));
		assertFalse(row(1, S303).findViewById(R.id.order_legwork_btn).isEnabled());
		assertEquals("已呼叫跑腿", toast());

		idleFor(2000);
		pull(1);
		waitFor(() -> !busy(main));
		assertEquals(1, order("303", "call_status"));
		assertEquals("已叫跑腿", text(row(1, S303), R.id.order_legwork_btn));
		assertFalse(row(1, S303).findViewById(R.id.order_legwork_btn).isEnabled());
	}

	@Test
	public void cancelAsksThenOrderShowsAsCancelled() throws Exception {
		NewMainActivity main = orders();
		tab(main, 1);
		waitFor(() -> row(1, S303) != null);
		// Confirmed cancel removes the row from tab 1 and sets cancle_status 1, as the server
		// field is spelled.
		row(1, S303).findViewById(R.id.order_un_btn).performClick();
		answer(R.id.text_ok);
		waitFor(() -> row(1, S303) == null);
		assertEquals("订单已取消", toast());
		assertEquals(1, order("303", "cancle_status"));

		idleFor(2000);
		tab(main, 2);
		// After a pull, the cancelled order shows on the finished tab with the cancelled label.
		pull(2);
		waitFor(() -> row(2, S303) != null);
		assertEquals("已取消", text(row(2, S303), R.id.order_isfinish_btn));
	}

	@Test
	public void markSentAsksThenShowsSent() throws Exception {
		NewMainActivity main = orders();
		tab(main, 1);
		waitFor(() -> row(1, S303) != null);
		row(1, S303).findViewById(R.id.order_send_btn).performClick();
		// Confirmed sending sets send_status 1 and disables the button.
		answer(R.id.text_ok);
		waitFor(() -> "已送出".equals(text(row(1, S303), R.id.order_send_btn)));
		assertFalse(row(1, S303).findViewById(R.id.order_send_btn).isEnabled());
		assertEquals("已开始配送", toast());
		assertEquals(1, order("303", "send_status"));
		// a rebind (a scroll, another row leaving) keeps it
		((BaseAdapter) ((HeaderViewListAdapter) list(1).getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		// Lets the forced rebind run before the row is read again.
		idleFor(100);
		assertEquals("已送出", text(row(1, S303), R.id.order_send_btn));
		assertFalse(row(1, S303).findViewById(R.id.order_send_btn).isEnabled());
	}

	@Test
	public void finishAsksThenOrderShowsAsFinished() throws Exception {
		NewMainActivity main = orders();
		tab(main, 1);
		waitFor(() -> row(1, S304) != null);
		// Finishing 304 removes it from tab 1 and sets finish_status 1; the pull on tab 2 then
		// shows it as finished.
		row(1, S304).findViewById(R.id.order_finish_btn).performClick();
		answer(R.id.text_ok);
		waitFor(() -> row(1, S304) == null);
		assertEquals("订单已完成", toast());
		assertEquals(1, order("304", "finish_status"));

		idleFor(2000);
		tab(main, 2);
		pull(2);
		waitFor(() -> row(2, S304) != null);
		assertEquals("已完成", text(row(2, S304), R.id.order_isfinish_btn));
	}

	@Test
	@Config(qualifiers = "h800dp")
	public void finishedTabLabelsEachEndAndOpensTheDetail() throws Exception {
		NewMainActivity main = orders();
		tab(main, 2);
		waitFor(() -> row(2, S305) != null);
		assertEquals("已完成", text(row(2, S305), R.id.order_isfinish_btn));
		assertEquals("多加米饭", text(row(2, S305), R.id.order_remark));
		// Orders 306 and 307 are matched by number and show the cancelled and rejected labels.
		assertEquals("已取消", text(row(2, "2024043017000306"), R.id.order_isfinish_btn));
		assertEquals("已拒单", text(row(2, "2024043016000307"), R.id.order_isfinish_btn));

		// Clicking the row opens the detail screen for that order number.
		row(2, S305).performClick();
		OrderDetailActivity detail = next(OrderDetailActivity.class);
		waitFor(() -> S305.equals(text(detail.getWindow().getDecorView(), R.id.order_id)));
	}

	@Test
	public void detailShowsTheOrderAndCallsTheCustomer() throws Exception {
		// An empty box_fee must show as 0 in the detail.
		server.row("orders", "id", "302").addProperty("box_fee", "");
		// 两道菜的小计 9.90 + 0.20
		JsonArray goods = server.row("orders", "id", "302").getAsJsonArray("goods");
		goods.get(0).getAsJsonObject().addProperty("total", "9.90");
		goods.get(1).getAsJsonObject().addProperty("total", "0.20");
		orders();
		row(0, S302).findViewById(R.id.order_btn_next).performClick();
		OrderDetailActivity detail = next(OrderDetailActivity.class);
		View screen = detail.getWindow().getDecorView();
		waitFor(() -> text(screen, R.id.order_custom).length() > 0);
		assertEquals("李四", text(screen, R.id.order_custom));
		assertEquals("13900000002", text(screen, R.id.order_tel));
		assertEquals(S302, text(screen, R.id.order_id));
		assertEquals("2024-05-01 12:05", text(screen, R.id.order_time_ding));
		assertEquals("2024-05-01 12:40", text(screen, R.id.order_time_send));
		ListView dishes = (ListView) screen.findViewById(R.id.order_detail_lv);
		assertEquals(2, dishes.getCount());
		assertEquals("番茄蛋汤", text(dishes.getChildAt(1), R.id.order_dishes_name));
		assertEquals("x1", text(dishes.getChildAt(1), R.id.order_dishes_count));
		assertEquals("0.20", text(dishes.getChildAt(1), R.id.order_dishes_price));
		// The item total is the sum of the two subtotals, 9.90 + 0.20 = 10.10, while the paid
		// amount stays the order's 36.00.
		assertEquals("\uffe510.10", text(screen, R.id.order_price));
		assertEquals("货到付款", text(screen, R.id.order_pay_type));
		assertEquals("\uffe536.00", text(screen, R.id.order_pay_price));
		assertEquals("光明街20号", text(screen, R.id.order_detail_address));
		assertEquals("5.00", text(screen, R.id.order_legwork));
		assertEquals("0", text(screen, R.id.order_lunchbox));

		click(detail, R.id.order_tel);
		// Cancelling the call prompt must start nothing.
		answer(R.id.text_cancel);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		click(detail, R.id.order_tel);
		answer(R.id.text_ok);
		// OK starts an ACTION_CALL intent to the customer's phone.
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000002", call.getDataString());
	}

	@Test
	public void messagesMarkReadDeleteAndUpdateTheCount() throws Exception {
		NewMainActivity main = orders();
		TextView count = (TextView) main.findViewById(R.id.text_titlebar_menu);
		// The title-bar count shows 2 before the message screen opens.
		waitFor(() -> "2".equals(count.getText().toString()));
		click(main, R.id.image_titlebar_menu);
		// The message screen is started for a result with request code 100; it is built by hand
		// from the same intent.
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(100, started.requestCode);
		OrderMsgActivity msgs = Robolectric.buildActivity(OrderMsgActivity.class, started.intent).setup().get();
		ListView list = ((PullToRefreshListView) msgs.findViewById(R.id.obspace_lv)).getRefreshableView();
		waitFor(() -> row(list, "603") != null);
		assertEquals("您有新订单 2024050112050302，请及时处理", text(row(list, "602"), R.id.msg_info));
		assertEquals(View.GONE, row(list, "603").findViewById(R.id.msg_read_iv).getVisibility());

		// A long click deletes message 602 from the server as well as from the list.
		row(list, "602").performLongClick();
		waitFor(() -> row(list, "602") == null);
		assertNull(server.row("news", "id", "602"));
		// 603 的行复用了未读 601 的行: 点已读消息不发请求
		row(list, "603").performClick();
		// Runs pending fragment work so any request the click started would show up as busy.
		msgs.getSupportFragmentManager().executePendingTransactions();
		assertFalse(busy(msgs));

		// Clicking unread 601 marks it read on the server and hides its unread mark.
		row(list, "601").performClick();
		waitFor(() -> row(list, "601").findViewById(R.id.msg_read_iv).getVisibility() == View.GONE);
		assertEquals(1, server.row("news", "id", "601").get("read_status").getAsInt());
		row(list, "603").performLongClick();
		waitFor(() -> row(list, "603") == null);
		// After 603 is deleted, the row reused for 601 must still hide the mark.
		assertEquals(View.GONE, row(list, "601").findViewById(R.id.msg_read_iv).getVisibility());
		// 断网时下拉, 离开后回来再下拉: 刷新都结束
		PullToRefreshListView pull = (PullToRefreshListView) msgs.findViewById(R.id.obspace_lv);
		// An offline pull, then leaving and coming back, then an online pull must each end their
		// spinner.
		pullDownOffline(pull);
		leaveAndComeBack(msgs);
		pullDown(pull);
		assertTrue(pull.isRefreshing());
		waitFor(() -> !pull.isRefreshing());

		// Handing back a cancelled result must make the main screen reload the count, now 0.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
		waitFor(() -> "0".equals(count.getText().toString()));
	}

	@Test
	public void serverRefusalsShowTheReasonAndChangeNothing() throws Exception {
		NewMainActivity main = orders();
		// the customer cancelled while the list was open
		server.row("orders", "id", "301").addProperty("cancle_status", 1);
		// Accepting an order the server already cancelled shows its refusal, keeps the row on tab
		// 0 and leaves accept_status 0.
		row(0, S301).findViewById(R.id.order_btn_yes).performClick();
		waitFor(() -> "订单已处理".equals(toast()));
		assertNotNull(row(0, S301));
		assertEquals(0, ((ViewPager) main.findViewById(R.id.order_vp)).getCurrentItem());
		assertEquals(0, order("301", "accept_status"));

		idleFor(2000);
		tab(main, 1);
		waitFor(() -> row(1, S303) != null);
		// Finishing 303 on the server makes the errand call refused, so the button keeps its
		// label, stays enabled and call_status stays 0.
		server.row("orders", "id", "303").addProperty("finish_status", 1);
		row(1, S303).findViewById(R.id.order_legwork_btn).performClick();
		answer(R.id.text_ok);
		waitFor(() -> "订单当前状态不能呼叫跑腿".equals(toast()));
		assertEquals("呼叫跑腿", text(row(1, S303), R.id.order_legwork_btn));
		assertTrue(row(1, S303).findViewById(R.id.order_legwork_btn).isEnabled());
		assertEquals(0, order("303", "call_status"));
	}
}
