/*
 * Top-level pager adapter that gives BasePagerAdapter the fragment classes of the home screen's
 * pages.
 */
package com.dorrivex.baihuishop.adapter;

import android.support.v4.app.FragmentManager;

import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.BasePagerAdapter;
import com.dorrivex.baihuishop.view.BalanceFragment;
import com.dorrivex.baihuishop.view.MoreFragment;
import com.dorrivex.baihuishop.view.MyDishesFragment;
import com.dorrivex.baihuishop.view.OrderFragment;
import com.dorrivex.baihuishop.view.SetLegworkFragment;
import com.dorrivex.baihuishop.view.SetLunchboxFragment;
import com.dorrivex.baihuishop.view.VipFragment;
import com.dorrivex.baihuishop.view.info.InfoFragment;

public class HomePagerAdapter extends BasePagerAdapter {
	public HomePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/**
	 * Eight classes, from InfoFragment at index 0 to MoreFragment at index 7; inserting or
	 * reordering an entry shifts the index of every later page.
	 */
	@Override
	public Class<? extends BaseFragment>[] setFrgments() {
		return new Class[]{
				InfoFragment.class, OrderFragment.class, MyDishesFragment.class, BalanceFragment.class,
				VipFragment.class, SetLegworkFragment.class, SetLunchboxFragment.class, MoreFragment.class

		};
	}
}
