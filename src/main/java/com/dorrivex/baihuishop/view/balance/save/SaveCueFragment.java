package com.dorrivex.baihuishop.view.balance.save;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.SaveCueListAdapter;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.SaveCueItem;
import com.dorrivex.baihuishop.engine.BankEngine;
import com.dorrivex.baihuishop.other.ArrayCallBack;

import java.util.ArrayList;

/**
 * Lists the deal records that the server returns for type "1", with pull-down to refresh.
 */
public class SaveCueFragment extends BaseFragment {
    private BaseListAdapter adapter;
    @ViewInject(R.id.obspace_lv)
    private PullToRefreshListView mListView;

    @Override
    protected int getContentView() {
        return R.layout.layout_listview;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // This loads the first page before the refresh listener is attached, so the first load
        // does not come from a pull.
        initData();
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                initData();
            }

            // Pull-up is left empty, so there is no paging and only the records from one request
            // are shown.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        BankEngine engine = EngineFactory.getEngine(BankEngine.class);
        // SAVE_TYPE_CUE is the record type sent to getDealRecord; SavePayFragment asks for
        // SAVE_TYPE_PAY with the same item class.
        engine.getDealRecord(BankEngine.SAVE_TYPE_CUE, new ArrayCallBack<SaveCueItem>(baseActivity) {
            @Override
            public void onSuccess(ArrayList<SaveCueItem> data) {
                super.onSuccess(data);
                // The first response creates the adapter. Later responses only swap its data. A
                // pull-down may also be the first response (the first load failed), so the spinner
                // ends either way.
                if (adapter == null) {
                    adapter = new SaveCueListAdapter(data);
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
