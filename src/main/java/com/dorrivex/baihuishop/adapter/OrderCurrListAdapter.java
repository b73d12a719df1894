/*
 * List adapter for current OrderItem rows; each OrderCurrHolderNew is given the activity passed to
 * the constructor and this adapter instance.
 */
package com.dorrivex.baihuishop.adapter;

import android.support.v4.app.FragmentActivity;

import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.dao.OrderItem;
import com.dorrivex.baihuishop.holder.OrderCurrHolderNew;

import java.util.List;

//当前订单列表
public class OrderCurrListAdapter extends BaseListAdapter<OrderItem> {
    public OrderCurrListAdapter(List<OrderItem> data, FragmentActivity activity) {
        super(data, activity);
    }

    @Override
    public BaseHolder<OrderItem> getHolder(int position) {
        return new OrderCurrHolderNew(activity, this);

    }
}
