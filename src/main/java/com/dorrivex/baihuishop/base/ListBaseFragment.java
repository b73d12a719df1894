/*
 * Fragment base for a pull-to-refresh list whose pages come from a subclass's requestData. A
 * pull-down resets currpager to 0 and clears the adapter's items before requesting, and a pull-up
 * increments currpager. Subclasses pass each page to requestSuccess, which builds the adapter on
 * the first page and appends later pages. On failure they call requestBusy. Both end the refresh
 * indicator.
 */
package com.dorrivex.baihuishop.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dorrivex.baihuishop.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class ListBaseFragment<T> extends BaseFragment implements
		AdapterView.OnItemClickListener
{
	
	protected PullToRefreshListView mListView;
	protected ArrayList<T> mDatas = null;

	protected BaseListAdapter mAdapter;
	protected BaseEngine engine;
	protected int num =4;
	/**
	 * Page index starting at 0; after the first load and one pull-up it is 1.
	 */
	protected int currpager = 0;

	@Override
	protected void initialize()
	{
		super.initialize();
		initView();
		// The list is looked up before initData sends the first request, so replies can reach
		// mListView.
		initData();
	}

	@Override
	protected void initData()
	{
		this.engine = getEngine();
		requestData();
	}

	/**
	 * 获取当前业务的Engine
	 */
	protected abstract BaseEngine getEngine();

	/**
	 * 从请求中获得数据
	 */
	protected abstract void requestData();

	private void initView()
	{
		mListView = (PullToRefreshListView) rootView.findViewById(getListViewId());
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// A pull-down keeps the existing adapter, so the page-0 reply refills the cleared
				// list through addData.
				currpager = 0;
				// mAdapter is only created by the first successful request, so there is nothing to
				// clear until then.
				if (mAdapter != null)
					mAdapter.data.clear();
				requestData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				currpager++;
				requestData();
			}
		});
		mListView.setOnItemClickListener(this);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{}

	protected abstract int getListViewId();

	protected void requestSuccess(ArrayList<T> data)
	{
		LogUtils.i("\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\u0279\ufffd\ufffd\ufffd" + data);
		if (mAdapter == null)
		{
			// mDatas holds the list from the first page; later pages go to addData.
			mDatas = data;
			mAdapter = getAdapter();
			mAdapter.setData(mDatas);
			mListView.setAdapter(mAdapter);
		}
		else
		{
			LogUtils.i("\ufffd\ufffd\u0221\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u0763\ufffd\ufffd\ufffd" + data);
			mAdapter.addData(data);
		}
		// Called on both paths so the indicator stops whether the adapter was created or extended.
		mListView.onRefreshComplete();
	}

	protected abstract BaseListAdapter getAdapter();

	protected void requestBusy(JSONObject result, String message)
	{
		// Only stops the indicator; a currpager advanced by a pull-up is left as it is.
		mListView.onRefreshComplete();
	}
}
