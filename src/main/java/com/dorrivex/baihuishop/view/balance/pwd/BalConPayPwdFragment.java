/*
 * Second step of setting a pay password: the user re-enters the password chosen on the previous
 * screen, which arrives in the arguments under PARAM_PWD_NEW. Tapping finish checks both values.
 * If they match, it sends the password with the current user's phone number through UserEngine. On
 * success it shows a toast, marks the shared user as having a pay password, opens
 * BalMyBankActivity and finishes the host activity.
 */
package com.dorrivex.baihuishop.view.balance.pwd;

import android.os.Bundle;
import android.view.View;

import com.torbero.pwd.GridPasswordView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.engine.UserEngine;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.utils.StringUtils;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.view.balance.bank.BalMyBankActivity;

import org.json.JSONObject;

public class BalConPayPwdFragment extends BaseFragment {
    /**
     * Argument key written by BalSetPayPwdFragment when its grid fills up.
     */
    public static final String PARAM_PWD_NEW = "param_pwd_new";
    @ViewInject(R.id.password)
    private GridPasswordView password;

    @Override
    protected int getContentView() {
        return R.layout.fragment_bal_conpaypwd;
    }

    @OnClick(R.id.iv_finish)
    public void setPayPwd(View view) {
        String conPwd = password.getPassWord();
        // getArguments must be non-null; the bundle is supplied by BalSetPayPwdFragment.
        Bundle bundle = getArguments();
        String pwd = bundle.getString(PARAM_PWD_NEW);
        if (inputJudge(pwd, conPwd)) {
            UserEngine engine = EngineFactory.getEngine(UserEngine.class);
            // The first-entered value is the one sent; conPwd is used only for the comparison.
            engine.setPayPassword(GlobalParams.currUser.phone, pwd, new BaseCallBack(baseActivity) {
                @Override
                public void onSuccess(JSONObject result) {
                    ToastDialog.showSuccess(baseActivity, R.string.dialog_success_pwd_setpay);
                    // Setting the flag to 1 records locally that a pay password now exists,
                    // without reloading the user.
                    GlobalParams.currUser.paypassword = 1;
                    UIUtils.startActivity(BalMyBankActivity.class);
                    // Finishing removes the password screens, so going back from the bank screen
                    // does not return here.
                    baseActivity.finish();
                }
            });

        }
    }

    @Override
    protected void initialize() {
        super.initialize();
        // Both callbacks are empty, so typing on this screen triggers nothing until finish is
        // tapped.
        password
                .setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

                    @Override
                    public void onMaxLength(String psw) {
                    }

                    @Override
                    public void onChanged(String psw) {
                    }
                });
    }

    /**
     * 说明：判断是否为空和可以输入<br/>
     *
     * @param newPwd
     * @param cifPwd
     * @return boolean
     */
    public boolean inputJudge(String newPwd, String cifPwd) {
        // Starts false and becomes true only when both values are non-empty and equal.
        boolean judge = false;
        // Collects every emptiness message so both can be shown in one error, each followed by a
        // newline.
        StringBuffer buffer = new StringBuffer();
        if (StringUtils.isEmpty(newPwd)) {
            buffer.append(UIUtils.getString(R.string.dialog_err_pwd_new)).append("\n");
        }
        if (StringUtils.isEmpty(cifPwd)) {
            buffer.append(UIUtils.getString(R.string.dialog_err_pwd_ci)).append("\n");
        }
        // Any collected message means a value was empty, so the equality check is skipped.
        if (!StringUtils.isEmpty(buffer.toString())) {
            ToastDialog.showError(baseActivity, buffer.toString());
        } else {
            // For example "123456" against "123465" shows the mismatch error and returns false.
            if (!newPwd.equals(cifPwd)) {
                ToastDialog.showError(baseActivity, R.string.dialog_err_pwd);
            } else {
                judge = true;
            }
        }
        return judge;
    }
}
