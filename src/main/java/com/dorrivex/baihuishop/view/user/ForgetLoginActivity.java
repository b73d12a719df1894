/*
 * First step of password recovery. The get-code button validates the phone and asks UserEngine to
 * send a code, and the code the server returns is kept in currCode. Tapping next checks the typed
 * phone and code against that stored value and, if they pass, opens ForgetLoginSetActivity with
 * both in a Bundle. A successful getVerify must come first: until then currCode is null and any
 * typed code is rejected. When the next screen returns, with any result, this activity finishes as
 * well.
 */
package com.dorrivex.baihuishop.view.user;

import android.content.Intent;
import android.os.Bundle;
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
import com.dorrivex.baihuishop.widget.GetCodeButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：忘记密码校验手机验证码页面
 */
public class ForgetLoginActivity extends TitleBaseActivity {
	@ViewInject(R.id.forget_pwd_phone_ed)
	private EditText phone_ed;
	@ViewInject(R.id.forget_pwd_code_ed)
	private EditText code_ed;
	@ViewInject(R.id.forget_pwd_btn)
	private GetCodeButton forget_pwd_btn;

	// 当前的验证码
	private String currCode;

	@Override
	protected int getContentView() {
		return R.layout.activity_forget_login;
	}

	@Override
	protected void initialize() {
		super.initialize();

		// 设置获取验证码按钮点击监听
		forget_pwd_btn.setOnGetCodeClickListener(new GetCodeButton.onGetCodeClickListener() {

			@Override
			public boolean onClick() {
				// 获取发送验证码的手机号
				String phone = phone_ed.getText().toString().trim();
				// An empty phone and a malformed phone get the same error message. In both cases
				// false is handed back to GetCodeButton.
				if (StringUtils.isEmpty(phone)) {
					ToastDialog.showError(ForgetLoginActivity.this, R.string.dialog_err_phone);
					return false;
				} else if (!StringUtils.isPhone(phone)) {
					ToastDialog.showError(ForgetLoginActivity.this, R.string.dialog_err_phone);
					return false;
				} else {
					// 从工厂获取实例对象
					UserEngine engine = EngineFactory.getEngine(UserEngine.class);

					// The server's answer arrives later through the callback. Only a successful
					// response touches currCode.
					engine.getVerify(phone, new BaseCallBack(ForgetLoginActivity.this) {

						/**
						 * 成功回调，保存服务器返回的验证码
						 */
						@Override
						public void onSuccess(JSONObject result) {
							try {
								// Each successful request replaces the stored code, so only the
								// latest one can match. If "data" is missing, the exception is
								// printed, currCode keeps its old value, and the success toast
								// still shows.
								currCode = result.getString("data");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							ToastDialog.showSuccess(ForgetLoginActivity.this, "获取验证码成功！");
						}

					});
					// True is returned as soon as the request is issued, before the server has
					// answered.
					return true;
				}
			}
		});

	}

	/**
	 * 打开输入新密码的页面
	 * 
	 */
	@OnClick(R.id.forget_pwd_de_btn)
	public void openSetPwd(View view) {

		// Both inputs are trimmed, so a typed "1234 " is compared as "1234".
		String phone = phone_ed.getText().toString().trim();
		String code = code_ed.getText().toString().trim();
		// 输入的手机号和验证码校验是否通过
		if (inputJudge(phone, code)) {
			Bundle bundle = new Bundle();
			// These keys are the ones ForgetLoginSetActivity reads in its initialize, so both
			// extras must be put here.
			bundle.putString(ForgetLoginSetActivity.PARAM_PHONE, phone);
			bundle.putString(ForgetLoginSetActivity.PARAM_CODE, code);

			Intent intent = new Intent(this, ForgetLoginSetActivity.class);
			intent.putExtras(bundle);

			// onActivityResult does not check request code 100.
			startActivityForResult(intent, 100);
		}

	}

	/**
	 * 手机号和验证码输入的校验
	 * 
	 */
	public boolean inputJudge(String phone, String code) {
		boolean flag = false;
		// Both emptiness messages are collected so they can appear together in one dialog, one per
		// line.
		StringBuffer buffer = new StringBuffer();
		// 账号
		if (StringUtils.isEmpty(phone)) {
			buffer.append(UIUtils.getString(R.string.dialog_null_phone)).append("\n");
		}
		// 验证码
		if (StringUtils.isEmpty(code)) {
			buffer.append(UIUtils.getString(R.string.dialog_err_verify)).append("\n");
		}
		// 显示错误信息
		if (!StringUtils.isEmpty(buffer.toString())) {
			ToastDialog.showError(this, buffer.toString());
			return flag;
		}

		// The phone format is checked only once both fields are non-empty.
		if (!StringUtils.isPhone(phone)) {
			ToastDialog.showError(this, R.string.dialog_err_phone);
			return flag;
		}

		// The comparison is exact and case-sensitive. For example, if the server returned "1234",
		// then "123" or "1235" fails, and so does any code before a code has been received.
		if (!code.equals(currCode)) {
			ToastDialog.showError(this, R.string.dialog_err_verify2);
			return flag;
		}

		flag = true;
		return flag;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This finishes regardless of requestCode or resultCode, so backing out of the
		// new-password screen closes this screen too.
		finish();
	}

}
