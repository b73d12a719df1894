/*
 * Second step of password recovery. initialize reads the phone and code passed by
 * ForgetLoginActivity. Tapping finish checks that the new password and its confirmation are filled
 * in and equal, then sends phone, code and password to UserEngine.findBackPassword. On success a
 * dialog is shown; closing it sets RESULT_OK and finishes, which makes the first step finish in
 * turn.
 */
package com.dorrivex.baihuishop.view.user;

import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.base.TitleBaseActivity;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.engine.UserEngine;
import com.dorrivex.baihuishop.utils.StringUtils;
import com.dorrivex.baihuishop.utils.UIUtils;

import org.json.JSONObject;

/**
 * 描述：忘记密码输入新密码，提交修改的页面
 */
public class ForgetLoginSetActivity extends TitleBaseActivity {
	@ViewInject(R.id.forget_pwd_ed)
	private EditText pwd_ed;
	@ViewInject(R.id.forget_pwd_cof_ed)
	private EditText cof_ed;

	/**
	 * These extra keys are shared with the caller. If either extra is absent, the matching field
	 * stays null and is sent as such.
	 */
	public static final String PARAM_PHONE = "param_phone";
	public static final String PARAM_CODE = "param_code";
	private String phone, code;

	@Override
	protected int getContentView() {
		return R.layout.activity_forget_login_new;
	}

	@OnClick(R.id.finish_btn)
	public void setPwd(View view) {
		String pwd = pwd_ed.getText().toString().trim();
		String cof = cof_ed.getText().toString().trim();

		// No request is made unless both passwords pass inputJudge.
		if (inputJudge(pwd, cof)) {
			UserEngine engine = EngineFactory.getEngine(UserEngine.class);
			engine.findBackPassword(phone, code, pwd, new BaseCallBack(this) {

				@Override
				public void onSuccess(JSONObject result) {
					ToastDialog.showSuccess(ForgetLoginSetActivity.this, R.string.dialog_success_pwd_forget, new ToastDialog.OnCloseListener() {

						@Override
						public void onClose() {
							// The result is set only after the success dialog closes, so the
							// caller is not resumed early.
							setResult(RESULT_OK);
							finish();
						}
					});
				}

			});

		}
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Both values are read at setup, so they are available before any click.
		code = getIntent().getStringExtra(PARAM_CODE);
		phone = getIntent().getStringExtra(PARAM_PHONE);
	}

	/**
	 * 新密码输入的校验
	 * 
	 */
	public boolean inputJudge(String newPwd, String cifPwd) {
		boolean flag = false;
		// Messages are gathered so that two empty fields are reported in one dialog.
		StringBuffer buffer = new StringBuffer();
		// 新密码
		if (StringUtils.isEmpty(newPwd)) {
			buffer.append(UIUtils.getString(R.string.dialog_err_pwd_new)).append("\n");
		}
		// 确认密码
		if (StringUtils.isEmpty(cifPwd)) {
			buffer.append(UIUtils.getString(R.string.dialog_err_pwd_ci)).append("\n");
		}
		// 显示错误信息
		if (!StringUtils.isEmpty(buffer.toString())) {
			ToastDialog.showError(this, buffer.toString());
		} else {
			// The passwords are compared only after both are non-empty. They were trimmed in
			// setPwd, so surrounding spaces do not cause a mismatch.
			if (newPwd.equals(cifPwd)) {
				flag = true;
			} else {
				ToastDialog.showError(this, R.string.dialog_err_pwd);
			}
		}

		return flag;
	}

}
