/*
 * List adapter for OrderMsgItem rows; only the second constructor passes an activity to the base
 * class, and getHolder gives the inherited activity plus this adapter to each OrderMsgHolder.
 */
package com.dorrivex.baihuishop.adapter;

import com.dorrivex.baihuishop.base.BaseActivity;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.dao.OrderMsgItem;
import com.dorrivex.baihuishop.holder.OrderMsgHolder;

import java.util.List;

public class OrderMsgListAdapter extends BaseListAdapter<OrderMsgItem> {
	public OrderMsgListAdapter(List<OrderMsgItem> data) {
		super(data);
	}

	@Override
	public BaseHolder<OrderMsgItem> getHolder(int position) {
		return new OrderMsgHolder(activity,this);
	}

	public OrderMsgListAdapter(List<OrderMsgItem> data, BaseActivity activity) {
		super(data, activity);
	}
}
