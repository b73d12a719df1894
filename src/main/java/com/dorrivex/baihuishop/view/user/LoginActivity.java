/*
 * Login screen. The account and password must both be non-empty before UserEngine.login is called.
 * On success, the returned UserDao becomes GlobalParams.currUser, and the name, phone and
 * DES-encoded password are saved to preferences. The user id is then registered as a JPush alias,
 * NewMainActivity opens, and this screen finishes. On failure both fields are cleared. Alias
 * registration goes through mHandler, so a JPush timeout can post the same alias again after a
 * delay.
 */
package com.dorrivex.baihuishop.view.user;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.NewMainActivity;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.base.TitleBaseActivity;
import com.dorrivex.baihuishop.dao.UserDao;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.engine.UserEngine;
import com.dorrivex.baihuishop.other.ObjectCallBack;
import com.dorrivex.baihuishop.utils.DES;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.utils.LogUtils;
import com.dorrivex.baihuishop.utils.StringUtils;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.widget.CircleImageView;

import java.util.Set;

import org.json.JSONObject;

/**
 * 描述：登陆界面
 */
public class LoginActivity extends TitleBaseActivity {
	@ViewInject(R.id.login_uname_ed)
	private EditText login_uname_ed; // 账号
	@ViewInject(R.id.login_pwd_ed)
	private EditText login_pwd_ed; // 密码
	@ViewInject(R.id.login_forget_tv)
	private TextView login_forget_tv; // 忘记密码
	@ViewInject(R.id.login_ck)
	private CheckBox login_ck;
	@ViewInject(R.id.logo_iv)
	private CircleImageView logo_iv;
	@Override
	protected int getContentView() {
		return R.layout.activity_login;
	}

	/**
	 * 用户点击登陆
	 */
	@OnClick(R.id.login_btn)
	public void login(View view) {
		// 检验输入的合法性
		String username = login_uname_ed.getText().toString();
		// Unlike the recovery screens, neither value is trimmed here, so both are checked and sent
		// exactly as typed.
		String password = login_pwd_ed.getText().toString();

		// 输入的账户密码校验时候通过
		if (inputJudge(username, password)) {
			sendLogin(username, password);
		}
	}

	/**
	 * 密码输入的校验
	 */
	public boolean inputJudge(String phone, String pwd) {
		StringBuffer buffer = new StringBuffer();
		// 账号
		if (StringUtils.isEmpty(phone)) {
			buffer.append(UIUtils.getString(R.string.dialog_null_uname)).append("\n");
		}
		// 密码
		if (StringUtils.isEmpty(pwd)) {
			buffer.append(UIUtils.getString(R.string.dialog_null_pwd)).append("\n");
		}
		// 不为空，则显示错误信息
		if (!StringUtils.isEmpty(buffer.toString())) {
			// Both emptiness messages can appear in the same dialog.
			ToastDialog.showError(this, buffer.toString());
			return false;
		} else {
			return true;
		}
	}

	private void sendLogin(final String name, final String password) {
		UserEngine engine = EngineFactory.getEngine(UserEngine.class);
		engine.login(name, password, new ObjectCallBack<UserDao>(this) {

			@Override
			public void onSuccess(UserDao data) {
				// Stored globally before navigating, so the next screen already sees the logged-in
				// user.
				GlobalParams.currUser = data;
				ToastDialog.showSuccess(LoginActivity.this, "登录成功！");

				// 保存用户名、手机号和密码
				DES des = new DES();
				savePreferences("user_info_name", data.name);
				savePreferences("user_info_phone", data.phone);
				// The password encoded here is the one typed by the user and captured by this
				// callback. Nothing in the server's UserDao is used for it.
				savePreferences("user_info_pwd", des.authcode(password, "ENCODE", "0102030405060708"));
				LogUtils.i("保存密码");
				// The alias is the server-side user id. It is registered asynchronously through
				// mHandler.
				setAlias(data.id);
				UIUtils.startActivity(NewMainActivity.class);
				// Finishing after starting the main screen removes login from the back stack.
				finish();
			}

			@Override
			public void onError(JSONObject result, String message, int code) {
				// Base error handling runs first, and then both inputs are emptied so the user
				// must retype them.
				super.onError(result, message, code);
				login_uname_ed.setText("");
				login_pwd_ed.setText("");
			}
		});
	}

	/**
	 * 打开忘记密码的流程
	 */
	@OnClick(R.id.login_forget_tv)
	public void openForGet(View view) {
		UIUtils.startActivity(ForgetLoginActivity.class);
	}

	/******************************* 极光 **************************************/
	private static final String TAG = "LoginActivity";

	/**
	 * Message "what" value that mHandler treats as a request to set an alias, with the alias
	 * carried in msg.obj.
	 */
	private static final int MSG_SET_ALIAS = 1001;

	/**
	 * JPush calls this back with a result code for each alias request.
	 */
	private TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			String logs;
			switch (code) {
				case 0:
					logs = "Set tag and alias success";
					Log.i(TAG, logs);
					break;

				case 6002:
					logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
					Log.i(TAG, logs);
					// Only code 6002 is retried. The same alias is reposted after 1000 * 60 =
					// 60000 ms, with no limit on how many times a repeated timeout reschedules it.
					mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
					break;

				// Any other non-zero code is only logged, and the alias stays unset.
				default:
					logs = "Failed with errorCode = " + code;
					Log.e(TAG, logs);
			}
		}

	};

	/**
	 * Created without a Looper, so it runs on the thread that builds the activity. The first
	 * attempt and the delayed retries both pass through here.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				case MSG_SET_ALIAS:
					Log.d(TAG, "Set alias in handler.");
					// The alias comes from msg.obj and the tags argument is null. mAliasCallback
					// receives the outcome and may schedule a retry.
					JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
					break;
				default:
					Log.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	/**
	 * Posting a message rather than calling JPush directly lets the first attempt and any retry
	 * share the same code path.
	 */
	private void setAlias(String alias) {
		// 调用JPush API设置Alias
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	/******************************* 极光 **************************************/
	@Override
	protected void initialize() {
		super.initialize();

		// 设置忘记密码的文字样式
		login_forget_tv.setText(StringUtils.getHtmlStyleString(R.string.forgot_password));
		// The forgot-password link gets styled text from a string resource and a gray color at
		// setup.
		login_forget_tv.setTextColor(UIUtils.getColor(R.color.color_background_gray));
	}
}
