/*
 * List adapter for SaveCueItem rows that returns a new SaveCueHolder for every position.
 */
package com.dorrivex.baihuishop.adapter;

import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.dao.SaveCueItem;
import com.dorrivex.baihuishop.holder.SaveCueHolder;

import java.util.List;

public class SaveCueListAdapter extends BaseListAdapter<SaveCueItem> {

	public SaveCueListAdapter(List<SaveCueItem> data) {
		super(data);
	}

	@Override
	public BaseHolder<SaveCueItem> getHolder(int position) {
		return new SaveCueHolder();
	}
}
