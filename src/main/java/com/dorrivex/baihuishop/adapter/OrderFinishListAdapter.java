/*
 * List adapter for finished OrderItem rows that returns a new OrderFinishHolder for every
 * position.
 */
package com.dorrivex.baihuishop.adapter;

import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.dao.OrderItem;
import com.dorrivex.baihuishop.holder.OrderFinishHolder;

import java.util.List;

//已完成订单列表
public class OrderFinishListAdapter extends BaseListAdapter<OrderItem> {
	public OrderFinishListAdapter(List<OrderItem> data) {
		super(data);
	}

	@Override
	public BaseHolder<OrderItem> getHolder(int position) {
		return new OrderFinishHolder();

	}
}
