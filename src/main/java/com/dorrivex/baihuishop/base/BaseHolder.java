/*
 * View holder base that inflates its layout and binds annotated views in the no-argument
 * constructor, then tags the root view with itself so an adapter can recover the holder from a
 * view. setData stores one item and calls refresh to draw it.
 */
package com.dorrivex.baihuishop.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.dorrivex.baihuishop.utils.UIUtils;

public abstract class BaseHolder<T>
{
	protected FragmentActivity activity;
	protected BaseListAdapter adapter;

	protected T data;
	protected View rootView;
	protected int position;

	public BaseHolder(FragmentActivity activity)
	{
		this();
		this.activity = activity;
	}

	public BaseHolder(FragmentActivity activity, BaseListAdapter adapter)
	{
		this();
		this.activity = activity;
		this.adapter = adapter;
	}

	/**
	 * Every other constructor calls this first, so initView and initialize run while activity and
	 * adapter are still null.
	 */
	public BaseHolder()
	{
		rootView = initView();
		initialize();
		rootView.setTag(this);
	}

	/**
	 * 初始化View
	 */
	protected View initView()
	{
		// Inflated with the context from UIUtils rather than the activity, and with no parent.
		View view = View.inflate(UIUtils.getContext(), getContentView(), null);
		ViewUtils.inject(this, view);
		return view;
	}

	public abstract int getContentView();

	public void setData(T data)
	{
		this.data = data;
		refresh(this.data);
	}

	/**
	 * 刷新界面
	 */
	protected abstract void refresh(T data);

	public View getRootView()
	{
		return rootView;
	}

	protected void initialize()
	{
		
	}
}
