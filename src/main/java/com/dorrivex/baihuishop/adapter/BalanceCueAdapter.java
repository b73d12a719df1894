/*
 * List adapter for BankCardItem rows that returns a fresh BankItemHolder for every position,
 * ignoring the position value.
 */
package com.dorrivex.baihuishop.adapter;

import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.dao.BankCardItem;
import com.dorrivex.baihuishop.holder.BankItemHolder;

import java.util.List;

public class BalanceCueAdapter extends BaseListAdapter<BankCardItem> {

	public BalanceCueAdapter(List<BankCardItem> data) {
		super(data);
	}

	@Override public BaseHolder<BankCardItem> getHolder(int position) {
		return new BankItemHolder();
	}
}
