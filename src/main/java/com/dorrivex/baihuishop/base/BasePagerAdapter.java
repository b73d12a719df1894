/*
 * Pager adapter that builds each page from a class array supplied by subclasses. A fragment is
 * created by reflection the first time its position is requested and reused from the position map
 * afterwards, and the page count is the array's length.
 */
package com.dorrivex.baihuishop.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * fragment adapter 基类
 */
public abstract class BasePagerAdapter extends FragmentStatePagerAdapter
{
	/**
	 * This field initializer runs before the subclass constructor body, so setFrgments cannot rely
	 * on subclass fields being set.
	 */
	public Class<? extends BaseFragment>[] fragments = setFrgments();
	public Map<Integer, BaseFragment> fragmentMap = new HashMap<Integer, BaseFragment>();

	public BasePagerAdapter(FragmentManager fm)
	{
		super(fm);
	}

	/**
	 * 列表fragment init此方法
	 * 
	 * @return
	 */
	public abstract Class<? extends BaseFragment>[] setFrgments();

	@Override
	public Fragment getItem(int position)
	{
		Fragment fragment = null;
		if (fragmentMap.containsKey(position))
		{
			fragment = fragmentMap.get(position);
		}
		else
		{
			Class<? extends BaseFragment> fragmentClass = fragments[position];
			try
			{
				// Needs a public no-argument constructor; if creation fails, the trace is printed,
				// nothing is cached and null is returned for that position.
				BaseFragment newInstance = fragmentClass.newInstance();
				fragmentMap.put(position, newInstance);
				fragment = newInstance;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return fragment;
	}

	@Override
	public int getCount()
	{
		return fragments.length;
	}

}
