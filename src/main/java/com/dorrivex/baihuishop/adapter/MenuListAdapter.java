/*
 * List adapter for MenuItem rows that returns a new MenuItemHolder for every position; the
 * constructor accepts only an ArrayList.
 */
package com.dorrivex.baihuishop.adapter;

import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.dao.MenuItem;
import com.dorrivex.baihuishop.holder.MenuItemHolder;

import java.util.ArrayList;

public class MenuListAdapter extends BaseListAdapter<MenuItem> {
	public MenuListAdapter(ArrayList<MenuItem> data) {
		super(data);
	}

	@Override public BaseHolder<MenuItem> getHolder(int position) {
		return new MenuItemHolder();
	}
}
