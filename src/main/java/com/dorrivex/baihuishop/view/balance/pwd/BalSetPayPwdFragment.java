/*
 * First step of setting a pay password: once the grid reports its maximum length, the entered
 * value is put in a bundle and the host SetPayActivity switches to the confirmation fragment. The
 * cast means this fragment only works inside SetPayActivity.
 */
package com.dorrivex.baihuishop.view.balance.pwd;

import android.os.Bundle;

import com.torbero.pwd.GridPasswordView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;

public class BalSetPayPwdFragment extends BaseFragment {
    @ViewInject(R.id.password)
    private GridPasswordView password;

    @Override
    protected int getContentView() {
        return R.layout.fragment_bal_setpaypwd;
    }

    @Override
    protected void initialize() {
        super.initialize();
        password
                .setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

                    @Override
                    public void onMaxLength(String psw) {
                        // Moves on as soon as the grid is full, so no button press is needed;
                        // false keeps the confirmation step off the back stack.
                        Bundle bundle = new Bundle();
                        // The key is the one BalConPayPwdFragment reads back to compare against
                        // the second entry.
                        bundle.putString(BalConPayPwdFragment.PARAM_PWD_NEW, psw);
                        ((SetPayActivity) baseActivity).showFragment(1, bundle, false);
                    }

                    @Override
                    public void onChanged(String psw) {
                    }
                });
    }

}
