/*
 * Lists the orders fetched with list argument "1" and keeps them current through three paths into
 * initData: a pull-down, every onResume, and a timer that repeats every five minutes between
 * onResume and onStop. Each successful request either builds the adapter or swaps its data. onStop
 * drops the adapter so the next result builds a fresh one. The timer is a single RefreshRunnable
 * kept in a field, so the instance started in onResume is the one onStop cancels.
 */
package com.dorrivex.baihuishop.view.order;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.OrderCurrListAdapter;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.OrderItem;
import com.dorrivex.baihuishop.engine.OrderEngine;
import com.dorrivex.baihuishop.other.ArrayCallBack;
import com.dorrivex.baihuishop.utils.LogUtils;
import com.dorrivex.baihuishop.utils.UIUtils;

import java.util.ArrayList;

public class OrderCurrFragment extends BaseFragment {

	@ViewInject(R.id.obspace_lv)
	PullToRefreshListView listView;

	private BaseListAdapter adapter;

	private RefreshRunnable runnable;

	@Override
	protected int getContentView() {
		return R.layout.fragment_order_curr;
	}

	@Override
	protected void initialize() {
		super.initialize();
		
		// Only pull-down does anything; pull-up is left empty, so the list has no paging.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		
		OrderEngine engine = EngineFactory.getEngine(OrderEngine.class);
		LogUtils.i("获取处理中订单");
		engine.getOrderList("1", new ArrayCallBack<OrderItem>(baseActivity) {

			@Override
			public void onSuccess(ArrayList<OrderItem> data) {
				super.onSuccess(data);
				LogUtils.i("获取处理中订单成功");
				// A null adapter means the first load since the last stop, so a new adapter is
				// built; later loads reuse it. A pull-down may also be that first load, so the
				// pull-to-refresh spinner ends either way.
				if (adapter == null) {
					adapter = new OrderCurrListAdapter(data, baseActivity);
					listView.setAdapter(adapter);
				} else {
					adapter.setData(data);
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
	public void onResume() {
		super.onResume();
		LogUtils.i("OrderNotFragment onResume");
		 // Loads at once on resume, since the timer below fires only after its first delay.
		 initData();
		 
		 if (runnable == null) {
			 runnable = new RefreshRunnable();
		 }
		 LogUtils.i("开始定时刷新");
		 runnable.start();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing the adapter here makes the next successful load create a new
		// OrderCurrListAdapter instead of calling setData.
		adapter = null;
		if (runnable != null) {
			runnable.stop();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * run re-posts itself after each reload, so one start gives a reload every 300000 ms
	 * (1000*60*5) until stop hands the same instance to UIUtils.UiRemoveCallbacks.
	 */
	private class RefreshRunnable implements Runnable {
		@Override
		public void run() {
			LogUtils.i("定时刷新任务执行");
			initData();
			UIUtils.runOnUiDelayed(this, 1000*60*5);
		}

		public void start() {
			// The first run is delayed rather than run at once because onResume has just called
			// initData.
			UIUtils.runOnUiDelayed(this, 1000*60*5);
		}
		public void stop() {
			UIUtils.UiRemoveCallbacks(this);
		}
	}
}
