/*
 * Shows a balance screen whose button asks the host BalCueActivity to open the amount screen at
 * index 1, with no bundle and with a back-stack entry. It casts getActivity, so it only works
 * inside BalCueActivity.
 */
package com.dorrivex.baihuishop.view.balance.cue;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.widget.MyLongButton;

/**
 * 类说明：余额提现
 */
public class BalCueFragment extends BaseFragment {

    /**
     * Injected by xUtils; its click is handled by onCode.
     */
    @ViewInject(R.id.cue_code_lbtn)
    private MyLongButton cue_code_lbtn;
    @ViewInject(R.id.bal_num)
    private TextView bal_num;


    @Override
    protected int getContentView() {
        return R.layout.fragment_cue;
    }


    /**
     * 说明：提现界面<br/>
     */
    @OnClick(R.id.cue_code_lbtn)
    public void onCode(View v) {
        ((BalCueActivity) getActivity()).showFragment(1);
    }

}
