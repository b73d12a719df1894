package com.dorrivex.baihuishop.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.ViewUtils;
import com.dorrivex.baihuishop.view.user.LoginActivity;

/**
 * fragment 基类
 */
public abstract class BaseFragment extends Fragment
{
	protected View rootView;
	/**
	 * The host activity; every screen that shows a BaseFragment is a BaseActivity.
	 */
	protected BaseActivity baseActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment manager adds the view to the container
		// itself.
		rootView = inflater.inflate(getContentView(), container, false);
		// Injection runs before initialize so subclasses find their views there.
		ViewUtils.inject(this, rootView);
		// This cast throws ClassCastException if the fragment is hosted by any other activity
		// type.
		baseActivity = (BaseActivity) getActivity();
		// Runs on every onCreateView, so it runs again whenever the view is recreated, such as on
		// return from the back stack.
		initialize();
		return rootView;
	}

	/**
	 * 设置界面布局 xml
	 */
	protected abstract int getContentView();

	/**
	 * 初始化
	 */
	protected void initialize()
	{
	}

	/**
	 * 加载数据
	 */
	protected void initData()
	{
	}

	/**
	 * 退出登录：清除保存的账号密码和推送别名，回到登录页
	 */
	protected void unLogin()
	{
		// The values are overwritten with empty strings, not removed, so later reads get "" rather
		// than a missing key.
		baseActivity.savePreferences("user_info_name", "");
		baseActivity.savePreferences("user_info_phone", "");
		baseActivity.savePreferences("user_info_pwd", "");
		JPushInterface.setAliasAndTags(baseActivity.getApplicationContext(), "", null, null);
		// The main screen may still be below this one, so the whole task is cleared.
		Intent intent = new Intent(baseActivity, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		baseActivity.finish();
	}
}
