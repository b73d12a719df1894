/*
 * List adapter for DishesItem rows; getHolder builds a DishesEditHolder from the inherited
 * activity, which this adapter supplies through the two-argument super constructor.
 */
package com.dorrivex.baihuishop.adapter;

import android.support.v4.app.FragmentActivity;

import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.dao.DishesItem;
import com.dorrivex.baihuishop.holder.DishesEditHolder;

import java.util.List;

public class DishesEditListAdapter extends BaseListAdapter<DishesItem> {
    @Override
    public BaseHolder<DishesItem> getHolder(int position) {

        return new DishesEditHolder(activity);
    }

    public DishesEditListAdapter(List<DishesItem> data, FragmentActivity activity) {
        super(data, activity);
    }
}
