/*
 * Checks the dishes page, which has a read-only grid, an edit grid switched by the title-bar icon,
 * and a recover button that puts every dish back on sale. dishes waits for the grid to hold an
 * adapter of the wanted class that has not been seen before, then measures and lays it out at 480
 * by 2000 so its children exist for rows to read. shown records every adapter returned, so a grid
 * still holding its old list is not taken as the reload. Tests tap a dish's mark and then read
 * sell_status from the server's goods rows.
 */
package com.dorrivex.baihuishop;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;

import com.dorrivex.baihuishop.adapter.DishesEditListAdapter;
import com.dorrivex.baihuishop.adapter.DishesListAdapter;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J21-J23: the dishes page (menu item 2) against the server replacement.
 */
public class DishJobsTest extends AppTestBase {

	/** Chooses a menu item and lets the pager finish its scroll, so pages out of reach are destroyed. */
	private void menu(NewMainActivity main, int position) {
		ListView menu = (ListView) main.findViewById(R.id.menu_lv);
		// Clicks the menu row at the given position.
		menu.performItemClick(menu.getChildAt(position), position, position);
		// the pager moves on when it is drawn
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_vp);
		// 40 rounds of 20 ms idle plus computeScroll advance the pager scroll, because nothing
		// draws the pager during the test.
		for (int i = 0; i < 40; i++) {
			idleFor(20);
			pager.computeScroll();
		}
	}

	/** Every list shown so far: the read-only grid comes back with its old list until the reload. */
	private final List<ListAdapter> shown = new ArrayList<>();

	/** Waits until the grid shows a new list of the given kind (each load sets a new adapter). */
	private GridView dishes(NewMainActivity main, Class<? extends ListAdapter> kind) throws Exception {
		waitFor(() -> {
			GridView g = (GridView) main.findViewById(R.id.obspace_gv);
			// The grid is null until the page's view exists; the adapter check rejects lists
			// already returned.
			return g != null && kind.isInstance(g.getAdapter()) && !shown.contains(g.getAdapter());
		});
		GridView g = (GridView) main.findViewById(R.id.obspace_gv);
		// Without a measure and layout, the grid creates no child rows, and rows would return an
		// empty list.
		g.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		g.layout(0, 0, 480, 2000);
		// Remembering the adapter makes the next call wait for a fresh one.
		shown.add(g.getAdapter());
		return g;
	}

	/** Each shown dish as "name|sold|state", with "+" or "x" when its mark shows. */
	private List<String> rows(GridView grid) {
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View row = grid.getChildAt(i);
			ImageView mark = (ImageView) row.findViewById(R.id.dishes_cm);
			// The mark adds nothing when hidden; otherwise the ic_delete drawable gives "x", and
			// any other drawable gives "+".
			String m = mark.getVisibility() != View.VISIBLE ? "" : "|"
					+ (shadowOf(mark.getDrawable()).getCreatedFromResId() == android.R.drawable.ic_delete ? "x" : "+");
			rows.add(text(row, R.id.dishes_title) + "|" + text(row, R.id.dishes_info) + "|" + text(row, R.id.dishes_state) + m);
		}
		return rows;
	}

	private int icon(NewMainActivity main) {
		return shadowOf(((ImageView) main.findViewById(R.id.image_titlebar_menu)).getDrawable()).getCreatedFromResId();
	}

	private int status(String id) {
		// Per the asserts below, 1 pairs with the on-sale label and 0 with the off-sale one.
		return server.row("goods", "id", id).get("sell_status").getAsInt();
	}

	@Test
	public void myDishesListsTheShopsDishes() throws Exception {
		NewMainActivity main = signIn();
		menu(main, 2);
		GridView grid = dishes(main, DishesListAdapter.class);
		assertEquals("我的菜品", text(main.getWindow().getDecorView(), R.id.text_titlebar_title));
		assertEquals(R.drawable.dishes_edit_icon, icon(main));
		assertEquals("[红烧肉饭|已售 128 份|在售, 牛肉面|已售 96 份|在售, 番茄蛋汤|已售 60 份|在售, "
				+ "柠檬茶|已售 35 份|已下架, 红豆糕|已售 12 份|已下架]", rows(grid).toString());
		// The first dish's rating bar must show 4.5.
		assertEquals(4.5f, ((RatingBar) grid.getChildAt(0).findViewById(R.id.dishes_rating)).getRating(), 0);
	}

	@Test
	public void editListChangesSaleStatus() throws Exception {
		NewMainActivity main = signIn();
		menu(main, 2);
		dishes(main, DishesListAdapter.class);
		click(main, R.id.image_titlebar_menu);
		GridView grid = dishes(main, DishesEditListAdapter.class);
		assertEquals(R.drawable.dishes_edit_suc, icon(main));
		// Tapping the mark of dish 401, which is on sale, sets status 0; its row then shows off
		// sale with the "+" mark.
		grid.getChildAt(0).findViewById(R.id.dishes_cm).performClick();
		waitFor(() -> status("401") == 0 && rows(grid).get(0).equals("红烧肉饭|已售 128 份|已下架|+"));
		// Dish 404 goes the other way, from 0 to 1, and its mark turns to "x".
		grid.getChildAt(3).findViewById(R.id.dishes_cm).performClick();
		waitFor(() -> status("404") == 1 && rows(grid).get(3).equals("柠檬茶|已售 35 份|在售|x"));

		// Back in read-only mode, the reloaded list keeps both changes.
		click(main, R.id.image_titlebar_menu);
		GridView list = dishes(main, DishesListAdapter.class);
		assertEquals(R.drawable.dishes_edit_icon, icon(main));
		assertEquals("[红烧肉饭|已售 128 份|已下架, 牛肉面|已售 96 份|在售, 番茄蛋汤|已售 60 份|在售, "
				+ "柠檬茶|已售 35 份|在售, 红豆糕|已售 12 份|已下架]", rows(list).toString());
	}

	@Test
	public void recoverPutsAllDishesBackOnSale() throws Exception {
		NewMainActivity main = signIn();
		menu(main, 2);
		dishes(main, DishesListAdapter.class);
		assertEquals("恢复", text(main.getWindow().getDecorView(), R.id.text_titlebar_menu2));
		click(main, R.id.text_titlebar_menu2);
		assertEquals("菜品已全部恢复上架", toast(main));
		// Recover must set status 1 on all five goods rows; the id is the assert message.
		for (String id : new String[]{"401", "402", "403", "404", "405"}) {
			assertEquals(id, 1, status(id));
		}
		// A new read-only list is loaded after recover, showing every dish on sale.
		GridView grid = dishes(main, DishesListAdapter.class);
		assertEquals("[红烧肉饭|已售 128 份|在售, 牛肉面|已售 96 份|在售, 番茄蛋汤|已售 60 份|在售, "
				+ "柠檬茶|已售 35 份|在售, 红豆糕|已售 12 份|在售]", rows(grid).toString());
	}

	/** S12: leaving the page in edit mode and coming back shows the read-only list, and one tap edits again. */
	@Test
	public void editModeAfterLeavingThePage() throws Exception {
		NewMainActivity main = signIn();
		menu(main, 2);
		dishes(main, DishesListAdapter.class);
		click(main, R.id.image_titlebar_menu);
		dishes(main, DishesEditListAdapter.class);
		// Going to page 0 and back must bring the read-only grid and the edit icon back, even
		// though edit mode was on.
		menu(main, 0);
		menu(main, 2);
		dishes(main, DishesListAdapter.class);
		assertEquals(R.drawable.dishes_edit_icon, icon(main));
		click(main, R.id.image_titlebar_menu);
		dishes(main, DishesEditListAdapter.class);
		assertEquals(R.drawable.dishes_edit_suc, icon(main));
		// 恢复 from the edit list reloads the edit list
		click(main, R.id.text_titlebar_menu2);
		// Recover from the edit grid loads a new edit grid, where dish 404 is on sale again.
		assertEquals("柠檬茶|已售 35 份|在售|x", rows(dishes(main, DishesEditListAdapter.class)).get(3));
	}

	@Test
	public void saleStatusOfARemovedDishShowsTheError() throws Exception {
		NewMainActivity main = signIn();
		menu(main, 2);
		dishes(main, DishesListAdapter.class);
		click(main, R.id.image_titlebar_menu);
		GridView grid = dishes(main, DishesEditListAdapter.class);
		// The dish is taken off the server before the tap, so the server answers with an error
		// toast and the row stays as it was.
		server.table("goods").remove(server.row("goods", "id", "401"));
		grid.getChildAt(0).findViewById(R.id.dishes_cm).performClick();
		assertEquals("菜品不存在", toast(main));
		assertEquals("红烧肉饭|已售 128 份|在售|x", rows(grid).get(0));
	}
}
