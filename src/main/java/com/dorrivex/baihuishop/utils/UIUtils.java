/*
 * Static UI helpers that hang off the application context instead of an Activity: resource lookup,
 * dp-to-pixel conversion, delayed work on the main thread, and activity launches. One Handler
 * bound to the main looper serves both posting and cancelling, so a Runnable passed to
 * runOnUiDelayed can be removed with UiRemoveCallbacks.
 */
package com.dorrivex.baihuishop.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.dorrivex.baihuishop.BaseApplication;

/**
 * 不依赖Activity的界面工具：全局Context、资源、主线程执行、打开界面
 */
public class UIUtils {

	/**
	 * Bound to the main looper, so posted callbacks run on the UI thread whichever thread posts
	 * them.
	 */
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static Context getContext() {
		return BaseApplication.getContext();
	}

	public static String getString(int resId) {
		return getContext().getString(resId);
	}

	public static String getString(int resId, Object... formatArgs) {
		return getContext().getString(resId, formatArgs);
	}

	public static int getColor(int resId) {
		return getContext().getResources().getColor(resId);
	}

	public static int dip2px(int dip) {
		float density = getContext().getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 3 dp at density 1.5 is 4.5, becomes 5.0
		// and gives 5 instead of 4.
		return (int) (dip * density + 0.5f);
	}

	/**
	 * 延时在主线程执行
	 */
	public static void runOnUiDelayed(Runnable r, long delayMillis) {
		handler.postDelayed(r, delayMillis);
	}

	public static void UiRemoveCallbacks(Runnable r) {
		handler.removeCallbacks(r);
	}

	public static void startActivity(Class<?> clazz) {
		startActivity(new Intent(getContext(), clazz));
	}

	public static void startActivity(Class<?> clazz, Bundle bundle) {
		Intent intent = new Intent(getContext(), clazz);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 用Application打开界面，需要新任务标记
	 */
	public static void startActivity(Intent intent) {
		// The application context has no task of its own, so starting an activity from it needs
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getContext().startActivity(intent);
	}
}
