/*
 * Pager adapter handing BasePagerAdapter two pages, SaveCueFragment at index 0 and SavePayFragment
 * at index 1; reordering the array swaps their positions.
 */
package com.dorrivex.baihuishop.adapter;

import android.support.v4.app.FragmentManager;

import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.BasePagerAdapter;
import com.dorrivex.baihuishop.view.balance.save.SaveCueFragment;
import com.dorrivex.baihuishop.view.balance.save.SavePayFragment;

public class SavePagerAdapter extends BasePagerAdapter {
	public SavePagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Class<? extends BaseFragment>[] setFrgments() {
		return new Class[]{
				SaveCueFragment.class, SavePayFragment.class

		};
	}
}
