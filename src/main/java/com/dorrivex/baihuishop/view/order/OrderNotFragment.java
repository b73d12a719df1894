/*
 * Shows the new orders (status "0") in a pull-to-refresh list and lets the shop accept them all at
 * once. initData fetches the list through OrderEngine. The first answer builds an
 * OrderNotListAdapter tied to the parent OrderFragment, and later answers hand the new data to
 * that adapter. The list reloads on every resume, on pull-down and after a successful accept-all.
 * onStop drops the adapter, so the next load after coming back builds a fresh one.
 */
package com.dorrivex.baihuishop.view.order;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.OrderNotListAdapter;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.OrderItem;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.engine.OrderEngine;
import com.dorrivex.baihuishop.other.ArrayCallBack;
import com.dorrivex.baihuishop.utils.LogUtils;
import com.dorrivex.baihuishop.view.OrderFragment;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Lists new orders waiting for the shop to accept or reject them; each row does its own action.
 */
public class OrderNotFragment extends BaseFragment {

	@ViewInject(R.id.obspace_lv)
	PullToRefreshListView listView;

	private BaseListAdapter adapter;

	@Override
	protected int getContentView() {
		return R.layout.fragment_order_not;
	}

	@Override
	protected void initialize() {
		super.initialize();

		// Only pull-down does anything; the pull-up handler is empty.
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
	protected void initData() {
		super.initData();

		OrderEngine engine = EngineFactory.getEngine(OrderEngine.class);
		LogUtils.i("获取新订单");
		// "0" selects the new orders; "1" is in progress and "2" finished.
		engine.getOrderList("0", new ArrayCallBack<OrderItem>(baseActivity) {

			@Override
			public void onSuccess(ArrayList<OrderItem> data) {
				super.onSuccess(data);
				LogUtils.i("获取新订单成功");
				// The adapter is null on the first load and after onStop, so then a new one is
				// built and attached. Otherwise the attached adapter is reused with the new data.
				if (adapter == null) {
					// The rows switch the parent OrderFragment to tab 1 after an accept.
					adapter = new OrderNotListAdapter(data, baseActivity, (OrderFragment) getParentFragment());
					listView.setAdapter(adapter);
				} else {
					adapter.setData(data);
				}
				// Ends the spinner whether the load came from a pull or from onResume or
				// accept-all.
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

	/** 一键接单 **/
	@OnClick(R.id.order_accept_one_btn)
	public void acceptAll(View v) {
		OrderEngine engine = EngineFactory.getEngine(OrderEngine.class);
		// Only onSuccess is overridden, so a failed accept-all is left to BaseCallBack's own
		// handling.
		engine.setAllOrders(new BaseCallBack(baseActivity) {
			@Override
			public void onSuccess(JSONObject result) {
				ToastDialog.showSuccess(baseActivity, R.string.dialog_success_setall);
				// Reloads after the success toast so the list reflects what the server now returns
				// for status "0".
				initData();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.i("OrderNotFragment onResume");
		// Loads on each resume, so returning from another screen shows the current orders.
		initData();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Clearing the adapter makes the next successful load build a new one and set it on the
		// list, tied to the parent fragment at that time.
		adapter = null;
	}
}
