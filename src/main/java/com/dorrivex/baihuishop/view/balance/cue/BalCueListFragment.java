/*
 * Lists the user's bank cards for withdrawal and passes the tapped card on to the amount screen.
 * initialize sets the padding and the click and pull listeners, then loads once, and pulling down
 * reloads through initData. The first successful load creates the adapter and later loads only
 * replace its data. onStop drops the adapter, so the next load after returning builds a new one.
 * Whether the request succeeds or fails, the refresh indicator is ended.
 */
package com.dorrivex.baihuishop.view.balance.cue;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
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
import com.dorrivex.baihuishop.other.ArrayCallBack;
import com.dorrivex.baihuishop.utils.LogUtils;
import com.dorrivex.baihuishop.utils.UIUtils;

import java.util.ArrayList;

/**
 * 类说明：提现列表页面
 */
public class BalCueListFragment extends BaseFragment implements
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.obspace_lv)
    private PullToRefreshListView mListView;

    /**
     * Null until the first successful load and again after onStop; initData uses this null check
     * to choose between creating and refilling.
     */
    private BaseListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.layout_listview;
    }

    @Override
    protected void initialize() {
        super.initialize();
        LogUtils.i("初始化提现列表页面");
        // dip2px converts 10 dp to pixels so the padding scales with screen density.
        int padding = UIUtils.dip2px(10);
        mListView.setPadding(padding, padding, padding, padding);
        mListView.setOnItemClickListener(this);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });
        // Loads at once on creation instead of waiting for the first pull.
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        BankEngine engine = EngineFactory.getEngine(BankEngine.class);
        // TYPE_BANK selects the kind of list requested from BankEngine.
        engine.getBankList(BankEngine.TYPE_BANK, new ArrayCallBack<BankCardItem>(baseActivity) {
            @Override
            public void onSuccess(ArrayList<BankCardItem> data) {
                super.onSuccess(data);

                // A null adapter means either the first load or a load after onStop, so a new
                // adapter is built and attached.
                if (adapter == null) {
                    adapter = new BalanceCueAdapter(data);
                    LogUtils.i("初始化提现列表数据，创建adapter");
                    mListView.setAdapter(adapter);
                } else {
                    LogUtils.i("初始化提现列表数据，重新设置数据");
                    // Otherwise only the data is swapped, keeping the same adapter on the list.
                    adapter.setData(data);
                }
                // Must run after every load, or the pull header stays in its refreshing state.
                mListView.onRefreshComplete();
            }

            @Override
            public void onError(String errorMessage, String errorDetail, int errorCode) {
                super.onError(errorMessage, errorDetail, errorCode);
                // A failed request ends the refresh indicator too.
                mListView.onRefreshComplete();
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The bundle carries the card to BalCueCodeFragment under its argument key, and true lets
        // the back key return to this list.
        Bundle bundle = new Bundle();
        // Read from the list, which counts its pull header, so position 1 maps to item 0; the list
        // still shows its rows after onStop cleared the adapter.
        bundle.putSerializable(BalCueCodeFragment.PARAMS_CARD_INFO, (BankCardItem) parent.getItemAtPosition(position));
        ((BalCueActivity) baseActivity).showFragment(1, bundle, true);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Clearing it here makes the next successful initData create and set a fresh adapter.
        adapter = null;
    }
}
