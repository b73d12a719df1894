/*
 * Sends the JSON object as a string body to BASE_URL plus the given path, tagging each request
 * with the callback's activity, so stopRequest with that activity cancels them.
 */
package com.dorrivex.baihuishop.helper;

import com.android.http.RequestManager;
import com.dorrivex.baihuishop.base.BaseCallBack;

import org.json.JSONObject;

/**
 * 网络请求：以JSON为请求体POST到服务器，请求以所在界面为标记
 */
public class HttpHelper {

	public static String BASE_URL = "http://localhost:8080";// 服务器地址

	public static void post(String url, JSONObject params, BaseCallBack callBack) {
		RequestManager.getInstance().post(BASE_URL + url, params.toString(), callBack, 0, callBack.getActivity());
	}

	/**
	 * 停止该界面未完成的请求
	 */
	public static void stopRequest(Object tag) {
		RequestManager.getInstance().cancel(tag);
	}
}
