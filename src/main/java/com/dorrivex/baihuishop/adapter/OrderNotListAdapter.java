/*
 * List adapter for unpaid OrderItem rows; each OrderNotHolder receives the activity, this adapter
 * and the OrderFragment given at construction.
 */
package com.dorrivex.baihuishop.adapter;

import android.support.v4.app.FragmentActivity;

import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.dao.OrderItem;
import com.dorrivex.baihuishop.holder.OrderNotHolder;
import com.dorrivex.baihuishop.view.OrderFragment;

import java.util.List;

//未支付订单列表
public class OrderNotListAdapter extends BaseListAdapter<OrderItem> {
	/**
	 * The OrderFragment from the constructor, shared by every holder this adapter creates.
	 */
	OrderFragment baseFragment;
	public OrderNotListAdapter(List<OrderItem> data, FragmentActivity activity, OrderFragment fragment) {
		super(data, activity);
		baseFragment=fragment;
	}

	@Override
	public BaseHolder<OrderItem> getHolder(int position) {
		return new OrderNotHolder(activity,this,baseFragment);
	}
}
