/*
 * Covers the member list, the errand and lunch-box fees, the new-order ringtone switch and the two
 * web pages behind the "more" page. menu selects a side-menu item, reads the addresses of the
 * requests queued at that moment into requested, draws the window repeatedly so the pager scrolls,
 * and returns the page view from MainPagerFactory. requested is cleared on every menu call, so it
 * only ever holds the last page's requests. dialogs waits for ToastDialog or NoTBDialog fragments,
 * keeps their messages and taps them away, so the next call sees only new dialogs.
 */
package com.dorrivex.baihuishop;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.android.http.RequestManager;
import com.android.volley.toolbox.NetworkImageView;
import com.dorrivex.baihuishop.dialog.NoTBDialog;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.utils.MainPagerFactory;
import com.dorrivex.baihuishop.view.more.AboutUsActivity;
import com.dorrivex.baihuishop.view.more.UserDealActivity;
import com.dorrivex.baihuishop.view.user.LoginActivity;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * J30-J35: members, errand and lunch-box fees, the new-order ringtone, about us and the user agreement.
 */
public class MoreJobsTest extends AppTestBase {

	/** Addresses of the requests sent while the last page opened. */
	private List<String> requested = new ArrayList<>();

	/** Chooses a menu item and returns the page it shows. */
	private View menu(NewMainActivity main, int position) {
		ListView menu = (ListView) main.findViewById(R.id.menu_lv);
		// A null view is passed; only the position and id matter here.
		menu.performItemClick(null, position, position);
		requested.clear();
		// reads the requests under way and cancels none
		RequestManager.getInstance().getRequestQueue().cancelAll(r -> requested.add(r.getUrl()) && false);
		// the pager scrolls while it draws
		Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		// 25 rounds of idle plus a full draw let the pager's scroll run to its end.
		for (int i = 0; i < 25; i++) {
			idleFor(20);
			main.getWindow().getDecorView().draw(canvas);
		}
		// Returns the page fragment's view for that menu position.
		return MainPagerFactory.getFragment(position).getView();
	}

	/** The messages of the dialogs that show (ToastDialog, NoTBDialog), once one shows; then taps them away. */
	private List<String> dialogs(NewMainActivity main) throws Exception {
		List<String> texts = new ArrayList<>();
		List<Fragment> shown = new ArrayList<>();
		waitFor(() -> {
			// Each new dialog fragment with a view is read once; shown stops one being counted
			// twice across polls.
			for (Fragment f : main.getSupportFragmentManager().getFragments()) {
				if (f != null && f.isAdded() && f.getView() != null && !shown.contains(f)
						&& (f instanceof ToastDialog || f instanceof NoTBDialog)) {
					shown.add(f);
					// A ToastDialog holds its text in text_content and a NoTBDialog in
					// text_message.
					texts.add(text(f.getView(), f instanceof ToastDialog ? R.id.text_content : R.id.text_message));
				}
			}
			return !texts.isEmpty();
		});
		for (Fragment f : shown) {
			// Tapping a dialog's view dismisses it; the idle lets the dismissal finish.
			f.getView().performClick();
		}
		idleFor(100);
		return texts;
	}

	/** The member rows the list shows, as "name|avatar address". */
	private List<String> members(ListView list) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// Header and footer rows have no vip_name and are skipped.
			if (row.findViewById(R.id.vip_name) != null) {
				rows.add(text(row, R.id.vip_name) + "|"
						+ ((NetworkImageView) row.findViewById(R.id.vip_header_iv)).getImageURL());
			}
		}
		return rows;
	}

	private void addMember(String id, String name, long time) {
		// Copies member 501 so the new row has every field the list reads, then sets id, name and
		// time.
		JsonObject m = server.row("members", "id", "501").deepCopy();
		m.addProperty("id", id);
		m.addProperty("name", name);
		m.addProperty("time", time);
		server.table("members").add(m);
	}

	@Test
	public void membersPageCountsAndListsTheShopsMembers() throws Exception {
		NewMainActivity main = signIn();
		View page = menu(main, 4);
		waitFor(() -> text(page, R.id.vip_count).equals("3"));
		assertEquals("我的会员", text(main.getWindow().getDecorView(), R.id.text_titlebar_title));
		PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.obspace_lv);
		String img = "|" + server.getBaseUrl() + "/img/member.png";
		// Three members, each with the same avatar address built from the server's base address.
		assertEquals(Arrays.asList("王五" + img, "李四" + img, "张三" + img), members(list.getRefreshableView()));
		// The third row shows the member's time, formatted to the minute.
		assertEquals("2024-04-29 14:13", text(list.getRefreshableView().getChildAt(2), R.id.vip_time));

		// The added member has a larger time than the others and must appear first after the pull.
		addMember("509", "赵六", 1715000000);
		pullDown(list);
		waitFor(() -> text(page, R.id.vip_count).equals("4"));
		idleFor(500);
		assertEquals("赵六" + img, members(list.getRefreshableView()).get(0));
		assertFalse(list.isRefreshing());
	}

	@Test
	public void membersReloadAfterTheAppComesBackAndFallBackToZeroWhenTheServerIsGone() throws Exception {
		NewMainActivity main = signIn();
		View page = menu(main, 4);
		PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.obspace_lv);
		waitFor(() -> text(page, R.id.vip_count).equals("3"));
		// the screen goes off and on: the page keeps its view, onStop drops the adapter
		leaveAndComeBack(main);
		addMember("509", "赵六", 1715000000);
		pullDown(list);
		waitFor(() -> text(page, R.id.vip_count).equals("4"));
		assertFalse(list.isRefreshing());

		// With the server stopped, the pull must end with the count at 0, pulling disabled and
		// nothing busy.
		server.stop();
		pullDown(list);
		waitFor(() -> text(page, R.id.vip_count).equals("0"));
		idleFor(500);
		assertFalse(list.isRefreshing());
		assertEquals(PullToRefreshBase.Mode.DISABLED, list.getMode());
		assertFalse(busy(main));
	}

	@Test
	public void errandFeeIsCheckedSentAndKept() throws Exception {
		NewMainActivity main = signIn();
		View page = menu(main, 5);
		EditText fee = (EditText) page.findViewById(R.id.Legwork_ed);
		// The hint shows the fee stored on the server.
		assertEquals("5.00", fee.getHint().toString());
		page.findViewById(R.id.dialog_submit).performClick();
		// Submitting an empty field shows only the errand error message.
		assertEquals("[" + main.getString(R.string.Legwork_err) + "]", dialogs(main).toString());

		// 6.5 is accepted: the hint takes the typed text, the field is emptied and the server
		// stores 6.50.
		fee.setText("6.5");
		page.findViewById(R.id.dialog_submit).performClick();
		waitFor(() -> fee.getHint().toString().equals("6.5"));
		assertEquals("", fee.getText().toString());
		// 提示框还在时转屏
		NewMainActivity turned = turn(main);
		// The success dialog must still be there on the rotated activity.
		assertEquals("[" + main.getString(R.string.dialog_submit_success) + "]", dialogs(turned).toString());
		assertEquals("6.50", server.row("shops", "id", "201").get("errand").getAsString());
	}

	@Test
	public void lunchboxFeeIsCheckedAndSent() throws Exception {
		NewMainActivity main = signIn();
		View page = menu(main, 6);
		EditText fee = (EditText) page.findViewById(R.id.lunchbox_ed);
		assertEquals("1.00", fee.getHint().toString());
		page.findViewById(R.id.dialog_submit).performClick();
		assertEquals("[" + main.getString(R.string.lunchbox_err) + "]", dialogs(main).toString());

		fee.setText("2");
		page.findViewById(R.id.dialog_submit).performClick();
		waitFor(() -> fee.getHint().toString().equals("2"));
		assertEquals("[" + main.getString(R.string.dialog_submit_success) + "]", dialogs(main).toString());
		assertEquals("2.00", server.row("shops", "id", "201").get("box_fee").getAsString());
		// The signed-in user's lunch-box fee holds the typed text "2", while the server holds
		// 2.00.
		assertEquals("2", GlobalParams.currUser.box_fee);
	}

	@Test
	public void aFeeTheServerRefusesKeepsTheOldOne() throws Exception {
		NewMainActivity main = signIn();
		View page = menu(main, 6);
		EditText fee = (EditText) page.findViewById(R.id.lunchbox_ed);
		// A lone dot yields a format-error dialog, and the hint, the cached user and the server
		// row all keep 1.00.
		fee.setText(".");
		page.findViewById(R.id.dialog_submit).performClick();
		assertEquals("[费用格式不正确]", dialogs(main).toString());
		assertEquals("1.00", fee.getHint().toString());
		assertEquals("1.00", GlobalParams.currUser.box_fee);
		assertEquals("1.00", server.row("shops", "id", "201").get("box_fee").getAsString());
	}

	@Test
	public void aUserWithoutAShopSeesNoMembersAndCannotSetFees() throws Exception {
		// Signs in through the login screen with a second account; no member or fee request may be
		// sent for it.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		type(login, R.id.login_uname_ed, "13800000001");
		type(login, R.id.login_pwd_ed, "123456");
		click(login, R.id.login_btn);
		NewMainActivity main = next(NewMainActivity.class);
		waitFor(() -> !busy(main));
		idleFor(2000);

		View members = menu(main, 4);
		// The list of addresses is the assert message, to show what was requested if the check
		// fails.
		assertFalse(requested.toString(), requested.toString().contains("/shops/getShopsUser/"));
		assertEquals("0", text(members, R.id.vip_count));
		assertEquals(PullToRefreshBase.Mode.DISABLED, ((PullToRefreshListView) members.findViewById(R.id.obspace_lv)).getMode());

		// Pairs each fee page's menu position with its input field.
		int[][] pages = {{5, R.id.Legwork_ed}, {6, R.id.lunchbox_ed}};
		for (int[] p : pages) {
			View page = menu(main, p[0]);
			((EditText) page.findViewById(p[1])).setText("3");
			page.findViewById(R.id.dialog_submit).performClick();
			// Both fee pages refuse with the shop error message and leave shop 201's fees
			// unchanged.
			assertEquals("[" + main.getString(R.string.dialog_err_shop) + "]", dialogs(main).toString());
		}
		assertEquals("5.00", server.row("shops", "id", "201").get("errand").getAsString());
		assertEquals("1.00", server.row("shops", "id", "201").get("box_fee").getAsString());
	}

	@Test
	public void ringtoneSwitchFlipsAndIsKept() throws Exception {
		NewMainActivity main = signIn();
		View page = menu(main, 7);
		View button = page.findViewById(R.id.more_unmusic);
		assertEquals(main.getString(R.string.more_unmusic), text(button, R.id.center_item_title));
		// One tap flips the title and stores "1" under user_open_music.
		button.performClick();
		assertEquals(main.getString(R.string.more_music), text(button, R.id.center_item_title));
		assertEquals("1", main.getSharedPreferences("brearly.xml", 0).getString("user_open_music", null));

		// Going to page 0 and back gives a new button view, which must read its state from the
		// stored setting.
		menu(main, 0);
		View again = menu(main, 7).findViewById(R.id.more_unmusic);
		assertNotSame(button, again);
		assertEquals(main.getString(R.string.more_music), text(again, R.id.center_item_title));
		// A second tap flips it back and stores "0".
		again.performClick();
		assertEquals(main.getString(R.string.more_unmusic), text(again, R.id.center_item_title));
		assertEquals("0", main.getSharedPreferences("brearly.xml", 0).getString("user_open_music", null));
	}

	@Test
	public void aboutUsLoadsThePageTheServerNames() throws Exception {
		NewMainActivity main = signIn();
		menu(main, 7).findViewById(R.id.more_openMe).performClick();
		AboutUsActivity about = next(AboutUsActivity.class);
		WebView web = (WebView) about.findViewById(R.id.webview);
		// Waits until the web view has been given an address, then checks it is the about page on
		// the server.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(server.getBaseUrl() + "/page/about.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void userAgreementLoadsThePageTheServerNames() throws Exception {
		NewMainActivity main = signIn();
		menu(main, 7).findViewById(R.id.more_openNum).performClick();
		UserDealActivity deal = next(UserDealActivity.class);
		WebView web = (WebView) deal.findViewById(R.id.webview);
		// The agreement page is loaded from the server's base address as well.
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(server.getBaseUrl() + "/page/deal.html", shadowOf(web).getLastLoadedUrl());
	}
}
