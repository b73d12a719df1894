/*
 * First screen of UpdatePwdActivity, where the user picks which password to change. The login
 * button opens UpdatePwdEditFragment. The other opens UpdatePwdBanFragment, the pay-password menu.
 * Both go through UpdatePwdActivity.showFragment, so the host must be that activity.
 */
package com.dorrivex.baihuishop.view.info;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.widget.MyLongButton;

public class UpdatePwdFragment extends BaseFragment {
    @ViewInject(R.id.update_pwd_login)
    private MyLongButton update_pwd_login;

    @ViewInject(R.id.update_pwd_ban)
    private MyLongButton update_pwd_ban;

    @Override
    protected int getContentView() {
        return R.layout.fragment_pwd;
    }

    @Override
    protected void initialize() {
        super.initialize();

        update_pwd_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UpdatePwdActivity) baseActivity).showFragment(new UpdatePwdEditFragment());
            }
        });

        update_pwd_ban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UpdatePwdActivity) baseActivity).showFragment(new UpdatePwdBanFragment());
            }
        });
    }
}
