/*
 * Keeps a list of rows and lets one BaseHolder per row view show each item; setData, addData and
 * removeData change the list and then notify the list view so it redraws.
 */
package com.dorrivex.baihuishop.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表 adapter 基类，每一行由一个 holder 显示
 */
public abstract class BaseListAdapter<T> extends BaseAdapter
{
	protected List<T> data;
	protected FragmentActivity activity;

	public BaseListAdapter(List<T> data)
	{
		this.data = data;
	}

	public BaseListAdapter(List<T> data, FragmentActivity activity)
	{
		this(data);
		this.activity = activity;
	}

	/**
	 * 替换全部数据
	 */
	public void setData(List<T> data)
	{
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * 追加一页数据
	 */
	public void addData(List<T> data)
	{
		// Appends to the current list object, so it needs a non-null list that allows adding; with
		// null data addAll cannot run.
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * 删除一条数据
	 */
	public void removeData(T item)
	{
		data.remove(item);
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		// A null list counts as zero rows, so setData(null) empties the view.
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position)
	{
		return data.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		BaseHolder<T> holder;
		// A recycled row carries its holder as the tag (set in BaseHolder).
		if (convertView == null)
		{
			holder = getHolder(position);
		}
		else
		{
			holder = (BaseHolder<T>) convertView.getTag();
		}
		// The position is stored before binding, so the holder knows its row while setData runs.
		holder.position = position;
		holder.setData(data.get(position));
		return holder.getRootView();
	}

	/**
	 * 每一行的 holder
	 */
	public abstract BaseHolder<T> getHolder(int position);
}
