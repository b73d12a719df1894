/*
 * Activity base, built on TitleBaseActivity, that shows BaseDao items in a pull-to-refresh list
 * filled by a subclass's requestData. A pull-down resets currpager to 0 and empties the current
 * items, and a pull-up moves to the next page. Subclasses hand each reply to requestSuccess, which
 * creates the adapter on the first page and appends afterwards. On failure they call requestBusy.
 * Both stop the refresh indicator.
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

/**
 * 带有ListView与下拉刷新的Activity基类,
 * 
 * @param <T>
 *            泛型
 */
public abstract class ListBaseActivity<T extends BaseDao> extends TitleBaseActivity implements
		AdapterView.OnItemClickListener
{

	protected PullToRefreshListView mListView;
	protected ArrayList<T> mDatas = null;

	protected BaseListAdapter mAdapter;
	protected BaseEngine engine;
	protected int num = 3;
	protected int currpager = 0;

	@Override
	protected void initialize()
	{
		super.initialize();
		initView();
		// initView comes before initData so the list exists before the first request is sent.
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData()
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

	/**
	 * 初始化控件
	 */
	private void initView()
	{
		// Looked up in the activity's content view, which BaseActivity.onCreate sets before
		// initialize is called.
		mListView = (PullToRefreshListView) findViewById(getListViewId());
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>()
		{
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
			{
				// Since mAdapter already exists after a pull-down, the page-0 reply refills the
				// emptied items through addData.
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
				// For example, after the first page and two pull-ups, requestData sees currpager
				// 2.
				currpager++;
				requestData();
			}
		});

		mListView.setOnItemClickListener(this);

	}

	protected abstract int getListViewId();

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}

	protected void requestSuccess(ArrayList<T> data)
	{
		LogUtils.i("获取需求成功！" + data);
		if (mAdapter == null)// 第一次加载数据时mAdapter为null
		{
			// mDatas keeps the list from the first page only; later pages are appended through the
			// adapter.
			mDatas = data;
			mAdapter = getAdapter();
			mAdapter.setData(mDatas);
			mListView.setAdapter(mAdapter);
		}
		else
		{
			LogUtils.i("获取需求添加数据！！" + data);
			mAdapter.addData(data);
		}
		// Reached on both paths so the pull indicator stops either way.
		mListView.onRefreshComplete();
	}

	protected abstract BaseListAdapter getAdapter();

	protected void requestBusy(JSONObject result, String message)
	{
		// Only stops the indicator; currpager keeps any value a pull-up gave it.
		mListView.onRefreshComplete();
	}
}
