/*
 * Splash screen that either logs the user in again from saved credentials or sends them to the
 * login screen. initialize reads the name, phone and DES-encoded password from preferences. After
 * a 2000 ms delay it either opens LoginActivity or calls sendLogin with the decoded password. On
 * success the returned user goes into GlobalParams.currUser, the preferences are rewritten and
 * NewMainActivity opens; on error the login screen opens instead, and each path finishes this
 * activity.
 */
package com.dorrivex.baihuishop;

import com.dorrivex.baihuishop.base.BaseActivity;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.UserDao;
import com.dorrivex.baihuishop.engine.UserEngine;
import com.dorrivex.baihuishop.other.ObjectCallBack;
import com.dorrivex.baihuishop.utils.DES;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.utils.LogUtils;
import com.dorrivex.baihuishop.utils.StringUtils;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.view.user.LoginActivity;

import org.json.JSONObject;

public class OpenActivity extends BaseActivity {

	@Override
	protected int getContentView() {
		return R.layout.activity_open;
	}

	@Override
	protected void initialize() {
		super.initialize();
		String name = getPreferences().getString("user_info_name", "");
		String pwd = getPreferences().getString("user_info_pwd", "");
		String phone = getPreferences().getString("user_info_phone", "");
		LogUtils.i("获取密码");
		LogUtils.i("获取name:" + name);
		LogUtils.i("获取phone:" + phone);
		// Any empty value means there is no usable saved login; the empty-string defaults make
		// absent keys count as empty too.
		if (StringUtils.isEmpty(name) || StringUtils.isEmpty(pwd) || StringUtils.isEmpty(phone)) {
			openLoginActivity();
		} else {
			pwd = new DES().authcode(pwd, "DECODE", "0102030405060708");
			LogUtils.i("获取密码");
			// Needed because the anonymous Runnable can only capture effectively final locals, and
			// pwd was reassigned above.
			final String finalPwd = pwd;
			UIUtils.runOnUiDelayed(new Runnable() {
				@Override
				public void run() {
					sendLogin(phone, finalPwd);
				}
			}, 2000);
		}
	}

	private void openLoginActivity() {
		UIUtils.runOnUiDelayed(new Runnable() {
			@Override
			public void run() {
				UIUtils.startActivity(LoginActivity.class);
				finish();
			}
		}, 2000);
	}

	/**
	 * name receives the saved phone from initialize; password is the decoded plain text, which is
	 * re-encoded with the same key before it is saved.
	 */
	private void sendLogin(String name, final String password) {
		UserEngine engine = EngineFactory.getEngine(UserEngine.class);
		engine.login(name, password, new ObjectCallBack<UserDao>(this) {
			@Override
			public void onSuccess(UserDao data) {
				GlobalParams.currUser = data;
				DES des = new DES();
				savePreferences("user_info_name", data.name);
				savePreferences("user_info_phone", data.phone);
				savePreferences("user_info_pwd", des.authcode(password, "ENCODE", "0102030405060708"));
				LogUtils.i("保存密码");
				UIUtils.startActivity(NewMainActivity.class);
				finish();
			}

			@Override
			public void onError(JSONObject result, String message, int code) {
				super.onError(result, message, code);
				openLoginActivity();
			}
		});
	}
}
