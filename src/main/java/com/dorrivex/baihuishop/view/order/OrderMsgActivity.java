/*
 * Shows order messages in a pull-to-refresh list. initData requests them through
 * OrderMsgEngine.getMsg, both from initialize and from each pull-down. A success builds an
 * OrderMsgListAdapter the first time and later calls setData on it. onStop drops the adapter, so
 * the next load after the activity returns builds a new one.
 */
package com.dorrivex.baihuishop.view.order;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.OrderMsgListAdapter;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.base.TitleBaseActivity;
import com.dorrivex.baihuishop.dao.OrderMsgItem;
import com.dorrivex.baihuishop.engine.OrderMsgEngine;
import com.dorrivex.baihuishop.other.ArrayCallBack;
import com.dorrivex.baihuishop.utils.LogUtils;

import java.util.ArrayList;

/**
 * 订单消息列表界面
 * 
 * 
 */
public class OrderMsgActivity extends TitleBaseActivity {

	@ViewInject(R.id.obspace_lv)
	private PullToRefreshListView listView;

	private OrderMsgListAdapter adapter;

	@Override
	protected void initialize() {
		super.initialize();
		LogUtils.i("订单消息列表页面初始化");
		// Pull-down reloads everything; pull-up is empty, so there is no paging.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});

		initData();
	}

	protected void initData() {
		OrderMsgEngine engine = EngineFactory.getEngine(OrderMsgEngine.class);
		LogUtils.i("订单消息列表页面初始化数据");
		engine.getMsg(new ArrayCallBack<OrderMsgItem>(this) {
			@Override
			public void onSuccess(ArrayList<OrderMsgItem> data) {
				super.onSuccess(data);
				// The first load creates the adapter; later loads reuse it. A pull-down may also be a
				// first load (onStop clears the adapter), so the spinner ends either way.
				if (adapter == null) {
					// OrderMsgActivity.this is needed because a plain this here would be the
					// anonymous callback, not the activity.
					adapter = new OrderMsgListAdapter(data, OrderMsgActivity.this);
					listView.setAdapter(adapter);
					LogUtils.i("订单消息列表页面初始化数据成功");
				} else {
					adapter.setData(data);
					LogUtils.i("订单消息列表页面初始化数据成功，设置数据");
				}
				listView.onRefreshComplete();
			}

			@Override
			public void onError(String errorMessage, String errorDetail, int errorCode) {
				super.onError(errorMessage, errorDetail, errorCode);
				// A failed request ends the pull spinner too.
				listView.onRefreshComplete();
			}
		});
	}

	@Override
	protected int getContentView() {
		return R.layout.layout_listview;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Only the field is cleared; the list keeps its old adapter and rows until the next
		// successful load sets a new one.
		adapter = null;
	}

}
