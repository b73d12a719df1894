/*
 * Hosts pay-password setup as two fragments in one frame container: index 0 for the first entry
 * and index 1 for confirmation. It starts at index 0 without a back-stack entry.
 * BalSetPayPwdFragment then calls showFragment with index 1, a bundle holding the new password,
 * and false.
 */
package com.dorrivex.baihuishop.view.balance.pwd;

import android.os.Bundle;

import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.TitleBaseActivity;

public class SetPayActivity extends TitleBaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.layout_frame;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Opens the first-entry screen without adding it to the back stack.
        showFragment(0, null, false);
    }

    /**
     * 说明：简化使用 默认加入回退栈<br/>
     */
    public void showFragment(int index) {
        // This single-argument form passes no bundle, so it cannot carry the password to index 1.
        showFragment(index, null, true);
    }

    /**
     * @param index
     * @param bundle
     * @param isaddStack boolean  true 加入回退栈 反之不加
     */
    public void showFragment(int index, Bundle bundle, boolean isaddStack) {
        BaseFragment fragment = null;
        // Indices other than 0 or 1 leave fragment null, so nothing is shown.
        switch (index) {
            case 0:
                fragment = new BalSetPayPwdFragment();
                break;
            case 1:
                fragment = new BalConPayPwdFragment();
                break;
        }
        if (fragment != null) {
            replaceFragment(fragment, bundle, R.id.framelayout, isaddStack);
        }
    }
}
