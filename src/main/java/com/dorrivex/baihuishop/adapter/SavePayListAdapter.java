/*
 * List adapter that also takes SaveCueItem rows but renders each one with a new SavePayHolder.
 */
package com.dorrivex.baihuishop.adapter;

import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.dao.SaveCueItem;
import com.dorrivex.baihuishop.holder.SavePayHolder;

import java.util.List;

public class SavePayListAdapter extends BaseListAdapter<SaveCueItem> {

	public SavePayListAdapter(List<SaveCueItem> data) {
		super(data);
	}

	@Override
	public BaseHolder<SaveCueItem> getHolder(int position) {
		return new SavePayHolder();
	}
}
