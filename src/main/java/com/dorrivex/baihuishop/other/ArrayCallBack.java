/*
 * Turns a server reply whose "data" field holds a JSON array into an ArrayList of the subclass's
 * element type T. onSuccess(JSONObject) reads "data", finds T by reflection and passes the parsed
 * list to onSuccess(ArrayList), which subclasses override. Any exception on the way ends in
 * onError.
 */
package com.dorrivex.baihuishop.other;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseDao;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.utils.LogUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/** 处理 服务器返回json数据是 数组的类型*/
public class ArrayCallBack<T extends BaseDao> extends BaseCallBack {
	/**当前页数*/
	private int pageIndex;

	public ArrayCallBack(FragmentActivity activity, boolean isShowLoadDialog) {
		super(activity, isShowLoadDialog);
	}

	public ArrayCallBack(FragmentActivity activity) {
		super(activity);
	}
	/**成功将数据转化为集合*/
	public void onSuccess(ArrayList<T> data) {
		LogUtils.i("成功将数据转成集合");
	}

	/** 集合没有数据*/
	public void onNull() {
		ToastDialog.showError(getActivity(), R.string.dialog_success_null);
	}

	@Override
	public void onSuccess(JSONObject result) {
		LogUtils.i("访问网络成功");
		ArrayList<T> data;

		//获取data数据
		Object opt = result.opt("data");
		try {
			String json = opt.toString();
			// A missing "data" field leaves opt null, so toString throws and onError runs; an
			// empty string calls no callback at all.
			if (!json.isEmpty()) {
				// T is read from the generic superclass, so the callback must be a subclass that
				// names T, such as new ArrayCallBack<Item>(activity){...}; otherwise the cast
				// throws.
				Type superclass = getClass().getGenericSuperclass();
				System.out.println("type = " + superclass);
				Type[] types = ((ParameterizedType) superclass).getActualTypeArguments();
				System.out.println("types = " + Arrays.toString(types));
				Type type = $Gson$Types.newParameterizedTypeWithOwner(null, ArrayList.class, (Class<?>)types[0]);
				data = new Gson().fromJson(json, type);
				onSuccess(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
			onError("", "", 0);
		}
	}
}
