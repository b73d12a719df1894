/*
 * Base activity that applies the no-title theme, sets the layout id from getContentView, then runs
 * initialize, which binds annotated views with the xUtils ViewUtils; subclasses supply the layout
 * and may extend initialize. It also keeps one private preferences store, opened on first use,
 * with string and boolean writers. Fragment helpers each begin and commit one transaction and push
 * it on the back stack unless told not to. An OK result for request code 301 calls the onReLogin
 * hook.
 */
package com.dorrivex.baihuishop.base;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.lidroid.xutils.ViewUtils;
import com.dorrivex.baihuishop.R;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity
{
	public static final int REQUEST_LOGING = 100;

	private SharedPreferences preferences;
	protected FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// initContentView runs first so the layout already exists when initialize binds views to
		// it.
		initContentView();
		initialize();
	}

	/**
	 * 添加activity xml布局
	 */
	protected void initContentView()
	{
		// The theme is set before setContentView so the inflated views pick it up.
		setTheme(R.style.theme_NoTitleBar);
		setContentView(getContentView());
	}

	/**
	 * 设置界面布局 xml
	 * 
	 * @return
	 */
	protected abstract int getContentView();

	/**
	 * 初始化
	 */
	protected void initialize()
	{
		ViewUtils.inject(this);
	}

	/**
	 * 添加String 类型到sharepreferences
	 * 
	 * @param key
	 * @param value
	 */
	public SharedPreferences savePreferences(String key, String value)
	{
		// commit writes synchronously; the returned store is the same cached instance that
		// getPreferences just filled in.
		getPreferences().edit().putString(key, value).commit();
		return preferences;
	}

	/**
	 * 添加Boolean 类型到sharepreferences
	 * 
	 * @param key
	 * @param value
	 */
	public SharedPreferences savePreferences(String key, boolean value)
	{
		getPreferences().edit().putBoolean(key, value).commit();
		return preferences;
	}

	/**
	 * 获取sharepreferences xml 文件
	 * 
	 * @return
	 */
	public SharedPreferences getPreferences()
	{
		// Opened once and cached in the field, which is why the save methods can return the field
		// after calling this.
		if (preferences == null)
			preferences = getSharedPreferences("brearly.xml", MODE_PRIVATE);
		return preferences;
	}

	/**
	 * 获取当前activity
	 * 
	 * @return
	 */
	public BaseActivity getActivity()
	{
		return this;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result with request code 301 reaches onReLogin; any other code, or a
		// cancelled result, gets only the framework handling.
		if (resultCode == RESULT_OK)
		{
			if (requestCode == 301)
			{
				onReLogin();
			}
		}
	}

	/**
	 * Empty by default; subclasses override it to react once the re-login result has come back.
	 */
	protected void onReLogin()
	{
	}

	/**
	 * 添加fragment 到当前activity
	 * 
	 * @param fragment
	 *            fragment
	 * @param bundle
	 *            需要传递的数据
	 * @param contentId
	 *            添加到id
	 */
	public void addFragment(BaseFragment fragment, Bundle bundle, int contentId)
	{
		// Each call starts a new transaction and overwrites the shared field; arguments are set
		// before commit, and a null bundle leaves the fragment with null arguments.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(contentId, fragment);
		fragment.setArguments(bundle);
		transaction.addToBackStack("");// 将当前gragment加入压栈
		transaction.commit();
	}

	public void addFragment(BaseFragment fragment, int contentId)
	{
		addFragment(fragment, null, contentId);
	}

	public void replaceFragment(BaseFragment fragment, Bundle bundle, int contentId)
	{
		replaceFragment(fragment, bundle, contentId, true);
	}

	public void replaceFragment(BaseFragment fragment, Bundle bundle, int contentId, boolean addToBack)
	{
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(contentId, fragment);
		fragment.setArguments(bundle);
		// With addToBack false, the back key cannot bring back the fragment that was replaced.
		if (addToBack)
			transaction.addToBackStack("");// 将当前gragment加入压栈
		transaction.commit();
	}

	public void replaceFragment(BaseFragment fragment, int contentId)
	{
		replaceFragment(fragment, null, contentId);
	}

	public void replaceFragment(BaseFragment fragment, int contentId, boolean addToBack)
	{
		replaceFragment(fragment, null, contentId, addToBack);
	}
}
