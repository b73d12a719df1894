/*
 * Three-page order screen: a ViewPager fed by OrderPagerFactory, with a SimpleTabs strip kept in
 * step in both directions. Tab clicks and select move the pager. A page change moves the tab
 * highlight, and landing on page 1 also calls initData on that page's fragment, so it reloads each
 * time it is shown.
 */
package com.dorrivex.baihuishop.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.utils.OrderPagerFactory;
import com.dorrivex.baihuishop.view.order.OrderCurrFragment;
import com.dorrivex.baihuishop.widget.SimpleTabs;

public class OrderFragment extends BaseFragment implements SimpleTabs.OnItemClickListener {
	@ViewInject(R.id.order_vp)
	private ViewPager order_vp;

	@ViewInject(value = R.id.order_simpleTabs)
	private SimpleTabs order_simpleTabs;
	private MainPagerAdapter adapter;

	@Override
	protected int getContentView() {
		return R.layout.fragment_order;
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The child fragment manager is used because the pages are nested inside this fragment.
		adapter = new MainPagerAdapter(getChildFragmentManager());
		order_vp.setAdapter(adapter);
		order_simpleTabs.setCurrentItem(0);
		order_simpleTabs.setOnItemClickListener(this);
		order_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageSelected(int position) {
				order_simpleTabs.setCurrentItem(position);
				if (position == 1) {
					// The factory must return an OrderCurrFragment for position 1, or this cast
					// throws ClassCastException.
					OrderCurrFragment fragment = (OrderCurrFragment) OrderPagerFactory.getFragment(position);
					fragment.initData();
				}
			}
		});

	}

	class MainPagerAdapter extends FragmentStatePagerAdapter {

		public MainPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 2 are requested, matching getCount.
			return OrderPagerFactory.getFragment(position);

		}

		@Override
		public int getCount() {
			// Fixed at three pages; positions from SimpleTabs and select must stay within 0 to 2.
			return 3;
		}

	}

	/**
	 * The position is a page index from 0 to 2.
	 */
	public void select(int position) {
		order_vp.setCurrentItem(position);
	}

	@Override
	public void onItemClick(View view, int position) {
		// Changing the page fires onPageSelected, which also moves the tab highlight.
		order_vp.setCurrentItem(position);
	}
}
