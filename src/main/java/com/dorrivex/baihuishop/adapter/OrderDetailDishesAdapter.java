/*
 * List adapter for the OrderDetail.Goods entries of one order detail, creating a new
 * OrderDetailDishesHolder for each position.
 */
package com.dorrivex.baihuishop.adapter;

import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.dao.OrderDetail;
import com.dorrivex.baihuishop.holder.OrderDetailDishesHolder;

import java.util.List;

//订单详情内的菜品列表
public class OrderDetailDishesAdapter extends BaseListAdapter<OrderDetail.Goods> {
	public OrderDetailDishesAdapter(List<OrderDetail.Goods> data) {
		super(data);
	}

	@Override
	public BaseHolder<OrderDetail.Goods> getHolder(int position) {
		return new OrderDetailDishesHolder();
	}
}
