/*
 * Parses the whole reply object into one record of the subclass's type T and hands it to the
 * abstract onSuccess(T). T comes from the generic superclass, so instances must be subclasses that
 * name T.
 */
package com.dorrivex.baihuishop.other;

import com.google.gson.Gson;
import com.dorrivex.baihuishop.base.BaseActivity;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseDao;
import com.dorrivex.baihuishop.utils.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

/** 本类只处理 服务器返回的json是 一个对象的情况*/
public abstract class MyDetailCallBack<T extends BaseDao> extends BaseCallBack {
	public MyDetailCallBack(BaseActivity activity) {
		super(activity);
	}

	public MyDetailCallBack(BaseActivity activity, boolean isShowLoadDialog) {
		super(activity, isShowLoadDialog);
	}

	@Override
	public void onSuccess(JSONObject result) {
		T data = null;
		try {
			Type type = getClass().getGenericSuperclass();
			Type actualTypeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];

			Class<T> t = (Class<T>) actualTypeArgument;
			// An empty object yields an empty record of the subclass's type T.
			if (result.length() == 0) {
				data = new Gson().fromJson("{}", t);
			} else {
				LogUtils.i("objectCall\ufffd\ufffd\ufffd\ufffd\u00f5\ufffd\ufffd\ufffdjson\ufffd\ufffd:"+ result.toString());
				Gson gson = new Gson();
				// Each key of the reply is matched to a field of T; keys that T lacks are skipped
				// by Gson.
				data = gson.fromJson(result.toString(), t);
				LogUtils.i("objectCall\ufffd\ufffd\ufffd\ufffd\u00f5\ufffd\ufffd\u0136\ufffd\ufffd\ufffd:"+data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Reached even after an exception, so implementations must accept null: reflection or
		// parse errors leave data null.
		onSuccess(data);
	}

	public abstract void onSuccess(T data);
}
