/*
 * Pay-password menu. One button opens UpdatePayPwdEditFragment to change the password using the
 * old one. The other opens ForgetPwdEditFragment to reset it with an SMS code. Both go through
 * UpdatePwdActivity.showFragment, so the casts require that activity as the host.
 */
package com.dorrivex.baihuishop.view.info;

import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.widget.MyLongButton;

public class UpdatePwdBanFragment extends BaseFragment {
    @ViewInject(R.id.update_pwd_ban_forget)
    private MyLongButton update_pwd_ban_forget;
    @ViewInject(R.id.update_pwd_ban)
    private MyLongButton update_pwd_ban;

    @Override
    protected int getContentView() {
        return R.layout.fragment_balance_pwd;
    }

    @Override
    protected void initialize() {
        super.initialize();
        update_pwd_ban.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UpdatePwdActivity) baseActivity).showFragment(new UpdatePayPwdEditFragment());
            }
        });

        update_pwd_ban_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((UpdatePwdActivity) baseActivity).showFragment(new ForgetPwdEditFragment());
            }
        });
    }
}
