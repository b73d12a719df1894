/*
 * Pull-to-refresh list of the shop's users, with a header holder that shows their count.
 * initialize adds the header, hooks pull-down to initData and loads once. initData skips the
 * request and calls onError when the user's shop id is empty or "0". A successful load sets the
 * header to the list size and fills or refills the adapter. Either error callback shows a count of
 * zero, stops the spinner, turns pull-to-refresh off and detaches the list adapter.
 */
package com.dorrivex.baihuishop.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.VipListAdapter;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.VipItem;
import com.dorrivex.baihuishop.engine.UserEngine;
import com.dorrivex.baihuishop.holder.VipHeaderHolder;
import com.dorrivex.baihuishop.other.ArrayCallBack;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.utils.StringUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class VipFragment extends BaseFragment {

	@ViewInject(R.id.obspace_lv)
	private PullToRefreshListView listView;

	/**
	 * Built on the first successful load and set to null in onStop, so the first load after the
	 * fragment comes back builds a new one.
	 */
	private BaseListAdapter adapter;
	private VipHeaderHolder mHeaderHolder;

	@Override
	protected int getContentView() {
		return R.layout.layout_listview;
	}

	@Override
	protected void initialize() {
		super.initialize();
		mHeaderHolder = new VipHeaderHolder();
		// On older Android versions addHeaderView must come before setAdapter; here the first
		// setAdapter happens only in the success callback, so this order holds.
		listView.getRefreshableView().addHeaderView(mHeaderHolder.getRootView());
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

	@Override
	protected void initData() {
		super.initData();
		// Example: a user with shopid "0" never triggers getShopsUser and sees a count of 0.
		if (StringUtils.isEmpty(GlobalParams.currUser.shopid) || GlobalParams.currUser.shopid.equals("0")) {
			onError();
			return;
		}

		UserEngine engine = EngineFactory.getEngine(UserEngine.class);
		engine.getShopsUser(new ArrayCallBack<VipItem>(baseActivity) {
			@Override
			public void onSuccess(ArrayList<VipItem> data) {
				super.onSuccess(data);
				// Example: 12 users give the header text "12".
				mHeaderHolder.setData(String.valueOf(data.size()));
				// The first load creates the adapter; later loads replace its data. A pull-down
				// may also be a first load (onStop clears the adapter), so the spinner ends either way.
				if (adapter == null) {
					adapter = new VipListAdapter(data);
					listView.setAdapter(adapter);
				} else {
					adapter.setData(data);
				}
				listView.onRefreshComplete();
			}

			@Override
			public void onError(String errorMessage, String errorDetail, int errorCode) {
				super.onError(errorMessage, errorDetail, errorCode);
				// The qualified name calls the fragment's private onError; a bare call would
				// resolve to this callback's own onError overloads.
				VipFragment.this.onError();
			}

			@Override
			public void onError(JSONObject result, String message, int code) {
				// This error path skips the superclass handler and goes straight to the fragment's
				// reset.
				VipFragment.this.onError();
			}

		});
	}

	private void onError() {
		mHeaderHolder.setData("0");
		listView.onRefreshComplete();
		// Once disabled, pull-down no longer calls initData; nothing in this class sets the mode
		// back.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);
		listView.setAdapter(null);
	}

	@Override
	public void onStop() {
		super.onStop();
		// The next successful load then creates a new VipListAdapter.
		adapter = null;
	}

}
