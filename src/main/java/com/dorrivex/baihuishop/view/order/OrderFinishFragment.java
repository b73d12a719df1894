/*
 * Lists the orders fetched with list argument "2" and opens OrderDetailActivity for a tapped row.
 * initData is called from initialize, from a pull-down and from every onResume. Each success
 * either builds an OrderFinishListAdapter or replaces its data. onStop drops the adapter, so the
 * first result after the fragment comes back builds a fresh one. Unlike OrderCurrFragment, there
 * is no timed refresh.
 */
package com.dorrivex.baihuishop.view.order;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.OrderFinishListAdapter;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.OrderItem;
import com.dorrivex.baihuishop.engine.OrderEngine;
import com.dorrivex.baihuishop.other.ArrayCallBack;
import com.dorrivex.baihuishop.utils.LogUtils;
import com.dorrivex.baihuishop.utils.UIUtils;

import java.util.ArrayList;

public class OrderFinishFragment extends BaseFragment {
	
	@ViewInject(R.id.obspace_lv)
	PullToRefreshListView listView;

	private BaseListAdapter adapter;

	@Override
	protected int getContentView() {
		return R.layout.fragment_order_finish;
	}

	@Override
	protected void initialize() {
		super.initialize();
		
		initData();
		
		// Pull-down reloads the whole list; pull-up is empty, so there is no paging.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				initData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			}
		});
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// Read from the list, which still shows its rows after onStop cleared the adapter.
				OrderItem data = (OrderItem) adapterView.getItemAtPosition(position);
				
				// Only id and sn are passed; the show-button extra is left out, so
				// OrderDetailActivity reads its default of false.
				Bundle params = new Bundle();
				params.putString(OrderDetailActivity.PARAMS_ORDER_ID, data.id);
				params.putString(OrderDetailActivity.PARAMS_ORDER_SN, data.order_sn);
				UIUtils.startActivity(OrderDetailActivity.class, params);
			}
		});
	}

	@Override
	protected void initData() {
		super.initData();
		
		OrderEngine engine = EngineFactory.getEngine(OrderEngine.class);
		LogUtils.i("获取已完成订单");
		// Only the list argument differs from OrderCurrFragment's request: "2" here against "1"
		// there.
		engine.getOrderList("2", new ArrayCallBack<OrderItem>(baseActivity) {

			@Override
			public void onSuccess(ArrayList<OrderItem> data) {
				super.onSuccess(data);
				LogUtils.i("获取已完成订单成功");
				// The first result after creation or onStop builds the adapter; later ones replace
				// its data. Either may come from a pull-down, so the refresh spinner ends either way.
				if (adapter == null) {
					adapter = new OrderFinishListAdapter(data);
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
		LogUtils.i("OrderFinishFragment onResume");
		// Reloads each time the fragment resumes, so returning from the detail screen fetches the
		// list again.
		initData();
	}

	@Override
	public void onStop() {
		super.onStop();
		// With the adapter cleared, the next successful load calls setAdapter with a new adapter
		// instead of setData.
		adapter = null;
		
	}

}
