package com.dorrivex.baihuishop.view.balance.save;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.SavePayListAdapter;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.SaveCueItem;
import com.dorrivex.baihuishop.engine.BankEngine;
import com.dorrivex.baihuishop.other.ArrayCallBack;

import java.util.ArrayList;

/**
 * Same flow as SaveCueFragment, but it asks for record type "5" and uses SavePayListAdapter.
 */
public class SavePayFragment extends BaseFragment {
    /**
     * Both this field and mListView are bound to R.id.obspace_lv. Only mListView is used by the
     * code below.
     */
    @ViewInject(R.id.obspace_lv)
    PullToRefreshListView listView;
    private BaseListAdapter adapter;

    @Override
    protected int getContentView() {
        return R.layout.layout_listview;
    }

    @Override
    protected void initialize() {
        super.initialize();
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

    @ViewInject(R.id.obspace_lv)
    private PullToRefreshListView mListView;

    @Override
    protected void initData() {
        super.initData();
        BankEngine engine = EngineFactory.getEngine(BankEngine.class);
        // The list is loaded with record type SAVE_TYPE_PAY; the item class is the same as in the
        // SAVE_TYPE_CUE list.
        engine.getDealRecord(BankEngine.SAVE_TYPE_PAY, new ArrayCallBack<SaveCueItem>(baseActivity) {
            @Override
            public void onSuccess(ArrayList<SaveCueItem> data) {
                super.onSuccess(data);
                // The first response creates and attaches the adapter. A refresh only replaces the
                // data. A pull-down may also be the first response, so the spinner stops either way.
                if (adapter == null) {
                    adapter = new SavePayListAdapter(data);
                    mListView.setAdapter(adapter);
                } else {
                    adapter.setData(data);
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
}
