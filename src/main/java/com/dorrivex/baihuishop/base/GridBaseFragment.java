/*
 * Fragment base for a pull-to-refresh grid whose pages are loaded by a subclass's requestData. A
 * pull-down resets currpager to 0 and empties the adapter's items before requesting again, and a
 * pull-up increments currpager and requests the next page. Subclasses pass each page to
 * requestSuccess, which creates the adapter on the first page and appends later ones. On failure
 * they call requestBusy. Both end the refresh indicator.
 */
package com.dorrivex.baihuishop.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.dorrivex.baihuishop.utils.LogUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * GridView类型Fragment基类
 * 
 * @param <T>
 *            泛型
 */

public abstract class GridBaseFragment<T> extends BaseFragment implements AdapterView.OnItemClickListener
{
	protected PullToRefreshGridView mGridView;
	protected ArrayList<T> mDatas = null;

	protected BaseListAdapter mAdapter;
	protected BaseEngine engine;
	protected int num = 6;
	/**
	 * Page index starting at 0; after the first load and two pull-ups, requestData sees 2.
	 */
	protected int currpager = 0;

	@Override
	protected void initialize()
	{
		super.initialize();
		// The grid is found before the first request goes out, so it exists when a reply calls
		// requestSuccess or requestBusy.
		initView();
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
		mGridView = (PullToRefreshGridView) rootView.findViewById(getGridViewId());
		mGridView.setMode(PullToRefreshBase.Mode.BOTH);// 设置模式，允许下拉刷新和上拉加载更多
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView)
			{
				// After a pull-down the adapter already exists, so the reply for page 0 refills
				// the emptied list through addData.
				currpager = 0;
				// mAdapter is only created by the first successful request, so there is nothing to
				// clear until then.
				if (mAdapter != null)
					mAdapter.data.clear();
				requestData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView)
			{
				currpager++;
				requestData();
			}
		});
		mGridView.setOnItemClickListener(this);
	}

	protected abstract int getGridViewId();

	protected void requestSuccess(ArrayList<T> data)
	{
		LogUtils.i("request");
		if (mAdapter == null)
		{
			// mDatas keeps the list passed with the first page; later pages go through addData
			// instead.
			mDatas = data;
			mAdapter = getAdapter();
			mAdapter.setData(mDatas);
			mGridView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			LogUtils.i("setAdapter");
		}
		else// 如果不是第一次加载数据则为追加数据
		{
			LogUtils.i("addData"+data);
			mAdapter.addData(data);
		}
		// Reached on both paths, so the pull indicator stops whether the adapter was just created
		// or extended.
		mGridView.onRefreshComplete();
	}

	/**
	 * 获取当前业务的BaseListAdapter
	 */
	protected abstract BaseListAdapter getAdapter();

	protected void requestBusy(JSONObject result, String message)
	{
		// Only stops the indicator; a currpager already advanced by a pull-up keeps its value.
		mGridView.onRefreshComplete();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{}
}
