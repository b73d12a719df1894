/*
 * Pager adapter for the three order tabs, building each page by reflection from a fixed class
 * array. FragmentStatePagerAdapter calls getItem when a page must be created.
 */
package com.dorrivex.baihuishop.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.view.order.OrderCurrFragment;
import com.dorrivex.baihuishop.view.order.OrderFinishFragment;
import com.dorrivex.baihuishop.view.order.OrderNotFragment;

public class OrderPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Index order is tab order: 0 unpaid, 1 current, 2 finished; getCount uses the length, so
	 * adding a class adds a tab.
	 */
	public static final Class<? extends BaseFragment>[] fragments = new Class[]{OrderNotFragment.class, OrderCurrFragment.class, OrderFinishFragment.class};

	public OrderPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int i) {
		Fragment fragment = null;
		// An index outside 0 to 2 throws ArrayIndexOutOfBoundsException here, before the try
		// block.
		Class<? extends BaseFragment> fragmentClass = fragments[i];
		try {
			// Requires a public no-argument constructor; any failure is only printed and null is
			// returned.
			fragment = fragmentClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return fragments.length;
	}
}
