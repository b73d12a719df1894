/*
 * Resets the pay password using the phone number and an SMS verification code. The GetCodeButton
 * checks the phone and asks UserEngine.getVerify to send a code. The ensure button reads the
 * phone, code and new password, checks them in inputJudge and sends them to findPaypassword. The
 * host activity closes on success. Each path reads the phone field again when it runs.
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
import com.dorrivex.baihuishop.widget.GetCodeButton;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdEditFragment extends BaseFragment {
    @ViewInject(R.id.forget_pwd_phone_ed)
    private EditText forget_pwd_phone_ed;
    @ViewInject(R.id.forget_pwd_code_ed)
    private EditText forget_pwd_code_ed;
    @ViewInject(R.id.forget_pwd_ed)
    private EditText forget_pwd_ed;

    @ViewInject(R.id.forget_pwd_btn)
    private GetCodeButton forget_pwd_btn;

    @Override
    protected int getContentView() {
        return R.layout.fragment_balance_pwd_forget;
    }

    @Override
    protected void initialize() {
        super.initialize();
        // The boolean return tells GetCodeButton whether the request went ahead. It is false for a
        // missing or malformed phone. It is true once getVerify has been issued, which is before
        // any response arrives.
        forget_pwd_btn.setOnGetCodeClickListener(new GetCodeButton.onGetCodeClickListener() {
            @Override
            public boolean onClick() {
                String phone = forget_pwd_phone_ed.getText().toString().trim();
                // An empty phone and a malformed phone both show the same dialog_err_phone
                // message.
                if (StringUtils.isEmpty(phone)) {
                    ToastDialog.showError(baseActivity, R.string.dialog_err_phone);
                    return false;
                } else if (!StringUtils.isPhone(phone)) {
                    ToastDialog.showError(baseActivity, R.string.dialog_err_phone);
                    return false;
                } else {
                    UserEngine engine = EngineFactory.getEngine(UserEngine.class);
                    engine.getVerify(phone, new BaseCallBack(baseActivity) {
                        @Override
                        public void onSuccess(JSONObject result) {
                            try {
                                result.getString("data");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The success toast shows even when data is absent, because the
                            // JSONException is only printed.
                            ToastDialog.showSuccess(baseActivity, "获取验证码成功！");
                        }
                    });
                }
                return true;
            }
        });
    }

    @OnClick(R.id.lo_btn_ensure)
    public void forgetPwd(View v) {
        String phone = forget_pwd_phone_ed.getText().toString().trim();
        String code = forget_pwd_code_ed.getText().toString().trim();
        String pwd = forget_pwd_ed.getText().toString().trim();


        // Nothing is sent unless inputJudge passes, and inputJudge has already shown its own error
        // message.
        if (inputJudge(phone, code, pwd)) {
            UserEngine engine = EngineFactory.getEngine(UserEngine.class);
            engine.findPaypassword(phone, code, pwd, new BaseCallBack(baseActivity) {
                @Override
                public void onSuccess(JSONObject result) {
                    ToastDialog.showSuccess(baseActivity, R.string.dialog_success_pwd_forget);
                    // This finishes the host activity, which is UpdatePwdActivity when reached
                    // from UpdatePwdBanFragment, so the whole password flow closes.
                    baseActivity.finish();
                }
            });
        }
    }

    /**
     * Gathers one message line for each empty field and shows them together. The phone format is
     * checked only after all three fields are filled. Example: an empty phone and an empty code
     * give a two-line error, and isPhone is never called. It returns true only when nothing is
     * empty and the phone passes isPhone.
     */
    public boolean inputJudge(String phone, String code, String pwd) {
        StringBuffer buffer = new StringBuffer();
        if (StringUtils.isEmpty(phone)) {
            buffer.append(UIUtils.getString(R.string.dialog_null_phone)).append("\n");
        }
        if (StringUtils.isEmpty(code)) {
            buffer.append(UIUtils.getString(R.string.dialog_err_verify)).append("\n");
        }
        if (StringUtils.isEmpty(pwd)) {
            buffer.append(UIUtils.getString(R.string.dialog_err_pwd_new)).append("\n");
        }

        // The buffer has text exactly when at least one field was empty, and each message in it
        // ends with a newline.
        if (!StringUtils.isEmpty(buffer.toString())) {
            ToastDialog.showError(baseActivity, buffer.toString());
            return false;
        } else if (!StringUtils.isPhone(phone)) {
            ToastDialog.showError(baseActivity, R.string.dialog_err_phone);
            return false;
        }
        return true;
    }
}
