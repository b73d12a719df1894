/*
 * Runs the withdrawal flow in one activity by swapping fragments in and out of a single frame
 * container. The activity starts on the bank card list. The fragments then call back into
 * showFragment with an index to move on: 1 opens the amount screen for a chosen card and 2 opens
 * the success screen. The title bar's back button passes the press to the activity's normal back
 * handling.
 */
package com.dorrivex.baihuishop.view.balance.cue;

import android.os.Bundle;
import android.view.View;

import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.TitleBaseActivity;

/**
 * 类说明：提现界面
 */
public class BalCueActivity extends TitleBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.layout_frame;
    }

    @Override
    protected void initialize() {
        super.initialize();

        setBackButton(R.drawable.back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Index 0 is the card list, and false keeps this first screen off the back stack.
        showFragment(0, null, false);
    }

    /**
     * 说明：简化使用 默认加入回退栈<br/>
     */
    public void showFragment(int index) {
        showFragment(index, null, true);
    }

    /**
     * @param index
     * @param bundle
     * @param isaddStack boolean  true 加入回退栈 反之不加
     */
    public void showFragment(int index, Bundle bundle, boolean isaddStack) {
        BaseFragment fragment = null;
        // Any index other than 0, 1 or 2 leaves fragment null, so the call shows nothing.
        switch (index) {
            case 0:
                fragment = new BalCueListFragment();
                break;
            case 1:
                fragment = new BalCueCodeFragment();
                break;
            case 2:
                fragment = new BalCueCodeSucFragment();
                break;
        }
        if (fragment != null) {
            replaceFragment(fragment, bundle, R.id.framelayout, isaddStack);
        }
    }

}
