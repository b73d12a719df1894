/*
 * Lists the user's bank cards in a pull-to-refresh list, with a BankAddFootHolder view as its
 * footer. The list loads once in initialize and again on each pull-down; pull-up does nothing. The
 * first successful load creates a BalanceCueAdapter. Later loads replace its data, and onStop
 * drops the adapter so the next load builds a new one.
 */
package com.dorrivex.baihuishop.view.balance.bank;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.BalanceCueAdapter;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.BankCardItem;
import com.dorrivex.baihuishop.engine.BankEngine;
import com.dorrivex.baihuishop.holder.BankAddFootHolder;
import com.dorrivex.baihuishop.other.ArrayCallBack;
import com.dorrivex.baihuishop.utils.UIUtils;

import java.util.ArrayList;

/**
 * 银行列表
 */
public class BalBankListFragment extends BaseFragment {
	
	/**
	 * Both fields are injected from the same view id, so they refer to one list view. Setup uses
	 * mlistView, while loading and refresh use mListView.
	 */
	@ViewInject(R.id.obspace_lv)
	private PullToRefreshListView mListView;
	@ViewInject(R.id.obspace_lv)
	private PullToRefreshListView mlistView;
	private BaseListAdapter adapter;

	@Override
	protected int getContentView() {
		return R.layout.layout_listview;
	}

	@Override
	protected void initialize() {
		super.initialize();
		// 10dp is converted to pixels and applied as padding on all four sides.
		int margin = UIUtils.dip2px(10);
		mlistView.setPadding(margin, margin, margin, margin);
		
		// The footer is added before initData can set an adapter; older ListView versions require
		// footers to be added before setAdapter.
		BankAddFootHolder holder = new BankAddFootHolder();
		holder.setData((BalMyBankActivity) baseActivity);
		mlistView.getRefreshableView().addFooterView(holder.getRootView());
		
		initData();
		
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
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
		BankEngine bankEngine = EngineFactory.getEngine(BankEngine.class);
		// TYPE_BANK selects the bank-card list from BankEngine.
		bankEngine.getBankList(BankEngine.TYPE_BANK, new ArrayCallBack<BankCardItem>(baseActivity) {
			@Override
			public void onSuccess(ArrayList<BankCardItem> array) {
				super.onSuccess(array);
				// The first load creates the adapter; later loads only swap its data. A pull-down may
				// also be a first load (onStop clears the adapter), so the spinner ends either way.
				if (adapter == null) {
					adapter = new BalanceCueAdapter(array);
					mListView.setAdapter(adapter);
				} else {
					adapter.setData(array);
				}
				mListView.onRefreshComplete();
			}

			@Override
			public void onError(String errorMessage, String errorDetail, int errorCode) {
				super.onError(errorMessage, errorDetail, errorCode);
				// A failed request ends the pull spinner too.
				mListView.onRefreshComplete();
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		// Setting this to null makes the next successful load create and attach a fresh adapter
		// rather than reuse the old one.
		adapter = null;
	}
}
