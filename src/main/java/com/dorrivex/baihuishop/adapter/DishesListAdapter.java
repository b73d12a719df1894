/*
 * List adapter for DishesItem rows that creates a DishesHolder per position, all sharing one edit
 * flag.
 */
package com.dorrivex.baihuishop.adapter;

import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.dao.DishesItem;
import com.dorrivex.baihuishop.holder.DishesHolder;

import java.util.List;

//菜品列表
public class DishesListAdapter extends BaseListAdapter<DishesItem> {
	/**
	 * Fixed at construction and handed to every DishesHolder, so all rows of one adapter show the
	 * same mode.
	 */
	private boolean isEdit;

    public DishesListAdapter(List<DishesItem> data, boolean isEdit) {
        super(data);
		this.isEdit = isEdit;
    }

    @Override
    public BaseHolder<DishesItem> getHolder(int position) {
        return new DishesHolder(isEdit);
    }
}
