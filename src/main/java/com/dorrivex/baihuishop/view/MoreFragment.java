/*
 * Settings screen with logout, a ringtone on/off toggle stored as "0" or "1", and links to two
 * info pages. The toggle and logout both write strings into one private SharedPreferences file
 * that getPreferences opens on first use. Logout also clears the push alias through a Handler:
 * setAlias posts MSG_SET_ALIAS, the handler calls JPushInterface.setAliasAndTags, and on result
 * code 6002 the callback posts the same alias again after one minute. Those retries repeat until
 * some other code comes back.
 */
package com.dorrivex.baihuishop.view;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.view.more.AboutUsActivity;
import com.dorrivex.baihuishop.view.more.UserDealActivity;
import com.dorrivex.baihuishop.view.user.LoginActivity;
import com.dorrivex.baihuishop.widget.MyLongButton;

import java.util.Set;

public class MoreFragment extends BaseFragment {

	/**
	 * Holds "0" or "1" as read in onResume; unMusic flips it and writes the same value under
	 * "user_open_music".
	 */
	private String state;// 铃声开启关闭

	@ViewInject(R.id.more_unmusic)
	private MyLongButton more_unmusic;

	private static final int MSG_SET_ALIAS = 1001;

	@Override
	protected int getContentView() {
		return R.layout.fragment_more;
	}

	@OnClick(R.id.more_unLogin)
	public void unLogin(View v) {
		// The three saved login values are blanked to empty strings rather than removed, so the
		// keys stay present.
		savePreferences("user_info_name", "");
		savePreferences("user_info_phone", "");
		savePreferences("user_info_pwd", "");
		UIUtils.startActivity(LoginActivity.class);
		baseActivity.finish();
		// The alias is cleared through the handler after finish; the handler uses the application
		// context, not the finishing activity.
		setAlias("");
	}

	@OnClick(R.id.more_unmusic)
	public void unMusic(View v) {
		// Any state other than "0", null included, counts as on, so the tap switches it to "0".
		if ("0".equals(state)) {
			state = "1";
			savePreferences("user_open_music", "1");
			more_unmusic.setTitle(UIUtils.getString(R.string.more_music));
		} else {
			state = "0";
			savePreferences("user_open_music", "0");
			more_unmusic.setTitle(UIUtils.getString(R.string.more_unmusic));
		}
	}

	@OnClick(R.id.more_openMe)
	public void openMe(View v) {
		UIUtils.startActivity(AboutUsActivity.class);
	}

	@OnClick(R.id.more_openNum)
	public void openNum(View v) {
		UIUtils.startActivity(UserDealActivity.class);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A missing key defaults to "0", so a first run shows the more_unmusic title.
		state = getPreferences().getString("user_open_music", "0");
		if ("0".equals(state)) {
			more_unmusic.setTitle(UIUtils.getString(R.string.more_unmusic));
		} else {
			more_unmusic.setTitle(UIUtils.getString(R.string.more_music));
		}
	}

	private void setAlias(String alias) {
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, alias));
	}

	private TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
			case 0:
				break;
			case 6002:
				// 设置超时，一分钟后重试
				mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
				break;
			}
		}

	};

	@SuppressLint("HandlerLeak")
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				// msg.obj carries the alias string; tags are passed as null.
				JPushInterface.setAliasAndTags(baseActivity.getApplicationContext(), (String) msg.obj, null,
						mAliasCallback);
				break;
			}
		}
	};
	private SharedPreferences preferences;

	public SharedPreferences savePreferences(String key, String value) {
		getPreferences().edit().putString(key, value).commit();
		// commit() writes synchronously. The return value is the cached field, which
		// getPreferences has just filled, so callers get that same instance.
		return preferences;
	}

	public SharedPreferences savePreferences(String key, boolean value) {
		getPreferences().edit().putBoolean(key, value).commit();
		return preferences;
	}

	public SharedPreferences getPreferences() {
		if (preferences == null) {
			// Created on first use and reused after that; baseActivity must already be set.
			preferences = baseActivity.getSharedPreferences("brearly.xml", baseActivity.MODE_PRIVATE);
		}
		return preferences;
	}

}
