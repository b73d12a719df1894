/*
 * Changes the login password, given the old password and the new one typed twice. updatePwd reads
 * and trims the fields and checks them with inputJudge. It then calls UserEngine.updatePwd with
 * the new password first and the old one second. After the success toast closes, it calls the
 * inherited unLogin.
 */
package com.dorrivex.baihuishop.view.info;

import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.engine.UserEngine;
import com.dorrivex.baihuishop.utils.StringUtils;
import com.dorrivex.baihuishop.utils.UIUtils;

import org.json.JSONObject;

public class UpdatePwdEditFragment extends BaseFragment {
    @ViewInject(R.id.update_pwd_old)
    private EditText update_pwd_old;
    @ViewInject(R.id.update_pwd_new)
    private EditText update_pwd_new;
    @ViewInject(R.id.update_pwd_cif)
    private EditText update_pwd_cif;

    @Override
    protected int getContentView() {
        return R.layout.fragment_edit_pwd;
    }

    @OnClick({R.id.lo_btn_ensure})
    public void updatePwd(View view) {
        String oidPwd = update_pwd_old.getText().toString().trim();
        String newPwd = update_pwd_new.getText().toString().trim();
        String cifPwd = update_pwd_cif.getText().toString().trim();
        if (inputJudge(oidPwd, newPwd, cifPwd)) {
            UserEngine engine = EngineFactory.getEngine(UserEngine.class);
            // This is updatePwd rather than updatePaypassword; the form and its checks are the
            // same as in UpdatePayPwdEditFragment.
            engine.updatePwd(newPwd, oidPwd, new BaseCallBack(baseActivity) {
                @Override
                public void onSuccess(JSONObject result) {
                    ToastDialog.showSuccess(baseActivity, R.string.dialog_success_pwd_update, new ToastDialog.OnCloseListener() {
                        @Override
                        public void onClose() {
                            // The call is qualified with the outer instance because it sits inside
                            // two anonymous classes. It runs only after the toast has been closed.
                            UpdatePwdEditFragment.this.unLogin();
                        }
                    });
                }
            });
        }
    }

    /**
     * Same order as the pay form: empty fields first, all listed at once, then confirm mismatch,
     * then new equal to old. Example: old a1, new b2, confirm b3 fails with dialog_err_pwd. The
     * equality checks assume no field was empty, which the first check guarantees.
     */
    public boolean inputJudge(String oidPwd, String newPwd, String cifPwd) {
        StringBuffer buffer = new StringBuffer();
        if (StringUtils.isEmpty(oidPwd)) buffer.append(UIUtils.getString(R.string.dialog_err_pwd_oid)).append("\n");
        if (StringUtils.isEmpty(newPwd)) buffer.append(UIUtils.getString(R.string.dialog_err_pwd_new)).append("\n");
        if (StringUtils.isEmpty(cifPwd)) buffer.append(UIUtils.getString(R.string.dialog_err_pwd_ci)).append("\n");

        if (!StringUtils.isEmpty(buffer.toString())) {
            ToastDialog.showError(baseActivity, buffer.toString());
            return false;
        } else if (!newPwd.equals(cifPwd)) {
            ToastDialog.showError(baseActivity, R.string.dialog_err_pwd);
            return false;
        } else if (newPwd.equals(oidPwd)) {
            ToastDialog.showError(baseActivity, R.string.dialog_err_pwd2);
            return false;
        }
        return true;
    }
}
