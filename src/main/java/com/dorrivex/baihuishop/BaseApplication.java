/*
 * Stores the application as a static Context for code that has none and initializes RequestManager
 * once per process, before any screen runs.
 */
package com.dorrivex.baihuishop;

import android.app.Application;
import android.content.Context;

import com.android.http.RequestManager;

/**
 * 应用入口：保存全局Context，初始化网络请求
 */
public class BaseApplication extends Application {

	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
		RequestManager.getInstance().init(this);
	}

	public static Context getContext() {
		return context;
	}
}
