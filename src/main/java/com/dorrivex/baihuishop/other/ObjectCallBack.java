package com.dorrivex.baihuishop.other;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseDao;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Iterator;

import org.json.JSONObject;

/** 本类只处理 服务器返回的json是 一个对象的情况*/
public abstract class ObjectCallBack<T extends BaseDao> extends BaseCallBack {
	public ObjectCallBack(FragmentActivity activity, boolean isShowLoadDialog) {
		super(activity, isShowLoadDialog);
	}

	public ObjectCallBack(FragmentActivity activity) {
		super(activity);
	}

	@Override
	public void onSuccess(JSONObject result) {
		T data = null;
		try {
			Type type = getClass().getGenericSuperclass();
			Type actualTypeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];

			Class<T> t = (Class<T>) actualTypeArgument;
			if (result.length() == 0) {
				// 空对象时给出一个空的 T 记录
				data = new Gson().fromJson("{}", t);
			} else {
				Gson gson = new Gson();
				String json = "";
				// 先取第一个记录,值为简单类型时解析整个对象
				Iterator<String> it = result.keys();
				String next = null;
				if (it.hasNext()) {
					next = it.next();
					Object value = result.opt(next);
					// When the first key holds a simple value (text, number, boolean or null) the
					// object is taken as the record itself, otherwise the first key's nested value is
					// parsed; later keys are ignored.
					if (value instanceof String || value instanceof Number || value instanceof Boolean || value == JSONObject.NULL) {
						json = result.toString();
					} else {
						json = result.opt(next).toString();
					}
				}

				// With no keys json stays empty, and Gson returns null for empty input.
				data = gson.fromJson(json, t);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached after any exception as well, so subclasses must accept a null data.
		onSuccess(data);
	}

	public abstract void onSuccess(T data);
}
