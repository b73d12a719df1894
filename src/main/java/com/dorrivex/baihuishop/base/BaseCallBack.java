/*
 * Request listener that shows a loading dialog while a call runs, parses the JSON reply and routes
 * it by its status field. Status 1 goes to the abstract onSuccess, -1 goes to onBusy with a local
 * network-error string, and any other value goes to onError, which maps known error codes to fixed
 * messages and shows an error toast. A body that is not a JSON object goes to the three-argument
 * onError, which only closes the dialog. Status, message and code from the latest reply stay in
 * fields.
 */
package com.dorrivex.baihuishop.base;

import android.support.v4.app.FragmentActivity;

import com.android.http.RequestManager;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.dialog.LoadDialog;
import com.dorrivex.baihuishop.dialog.ToastDialog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCallBack implements RequestManager.RequestListener
{
	/**
	 * Status from the latest reply; it is 0 when the field is missing, because optInt defaults to
	 * 0, and 0 leads to onError.
	 */
	public int success;
	public String message;
	private FragmentActivity activity;
	private LoadDialog dialog;
	private int errcode;

	public BaseCallBack(FragmentActivity activity)
	{
		this(activity, true);
	}

	/**
	 * With stopClick false, dialog stays null and every dismiss check below skips it.
	 */
	public BaseCallBack(FragmentActivity activity, boolean stopClick)
	{
		this.activity = activity;
		if (stopClick)
			dialog = LoadDialog.show(activity);
	}

	@Override
	public void onRequest()
	{
		// 正在请求
		System.out.println("BaseCallBack.onRequest");
	}

	@Override
	public void onSuccess(String result, Map<String, String> header, String url, int actionId)
	{
		// This runs before parsing, so the dialog closes whichever handler follows.
		if (dialog != null && !dialog.isCancelable() && !activity.isFinishing())
		{
			dialog.dismiss();
		}

		try
		{
			JSONObject jsonObject = new JSONObject(result);
			message = jsonObject.optString("errorMsg");
			success = jsonObject.optInt("status");
			errcode = jsonObject.optInt("errorCode");

			// The envelope fields are removed so the handlers get only the payload; for example
			// {status:1, errorMsg:"ok", data:[...]} reaches onSuccess as {data:[...]}.
			jsonObject.remove("errorMsg");
			jsonObject.remove("status");
			jsonObject.remove("errorCode");

			if (success == 1)
			{
				onSuccess(jsonObject);// 成功请返回正确的数据
			}
			else if (success == -1)
			{
				// The server's text is replaced by a local string for this status.
				message = getActivity().getString(R.string.dialog_network_error);
				onBusy(jsonObject, message);
			}
			else
			{
				onError(jsonObject, message, errcode);
			}
		}
		catch (JSONException e)
		{
			// Reached when the body is not a JSON object; the dialog was already dismissed above.
			onError(result, url, actionId);
		}
	}

	public FragmentActivity getActivity()

	{
		return activity;
	}

	@Override
	public void onError(String result, String url, int actionId)
	{
		// Subclasses that override this should call super so the loading dialog still closes.
		if (dialog != null && !dialog.isCancelable())
		{
			dialog.dismiss();
		}
	}

	public void onError(JSONObject result, String message, int errcode)
	{
		// Known codes replace the server text with a fixed message, so code 40005 shows the
		// password-length message; any other code keeps the errorMsg from the reply.
		switch (errcode)
		{
		case 40001:
			message = "数字签名错误!";
			break;
		case 40002:
			message = "不允许为空的字符串为空!";
			break;
		case 40003:
			message = "不合法的手机号码!";
			break;
		case 40004:
			message = "已存在手机号!";
			break;
		case 40005:
			message = "密码长度不符合（6-16）!";
			break;
		case 40006:
			message = "验证码不存在!";
			break;
		case 40007:
			message = "验证码失效（过期）";
			break;
		case 40008:
			message = "错误的验证码";
			break;
		case 40010:
			message = "错误的密码";
			break;
		case 40011:
			message = "不存在的手机号码";
			break;
		case 40012:
			message = "不存在的用户ID";
			break;
		case 40013:
			message = "错误的图片格式（允许jpg  ,jpeg,  gif,  png）";
			break;
		case 40014:
			message = "错误的旧密码";
			break;
		case 40015:
			message = "用户ID为空";
			break;
		case 40016:
			message = "配送地址为空";
			break;
		case 40017:
			message = "验证码已存在且未过期，不可重复获取";
			break;
		case 40018:
			message = "已存在地址";
			break;
		case 40019:
			message = "地址ID为空";
			break;
		case 40020:
			message = "手机号码为空";
			break;
		case 40021:
			message = "不存在的地址";
			break;
		case 40029:
			message = "提现金额超过了规定值";
			break;
		case 40030:
			message = "提现金额大于余额";
			break;
		case 40031:
			message = "必须6位数字密码";
			break;
		case 40032:
			message = "银行卡号不能为空";
			break;
		case 40033:
			message = "持卡人身份证不能为空";
			break;
		case 40034:
			message = "验证码为空";
			break;
		case 40035:
			message = "错误的支付密码";
			break;
		case 40037:
			message = "该银行卡已经绑定";
			break;
		case 40040:
			message = "不存在的店铺";
			break;
		case 40050:
			message = "不可删除的订单";
			break;
		case 40110:
			message = "登录账号错误";
			break;
		// These three codes share one message through fall-through.
		case 40130:
		case 40138:
		case 42005:
			message = "没有到提现时间";
			break;
		case 41000:
			message = "不存在的商家";
			break;
		case 42000:
			message = "抢单数超过了5";
			break;
		case 42001:
			message = "不存在的订单";
			break;
		case 42002:
			message = "订单未送达";
			break;
		case 42003:
			message = "代支付订单未支付";
			break;
		case 42004:
			message = "没有打印机";
			break;
		}
		// Only the local parameter was reassigned, so the public message field still holds the
		// server's text.
		ToastDialog.showError(getActivity(), message);
	}

	public void onBusy(JSONObject result, String message)
	{
		// Gets the network-error string set in onSuccess, not the server's text.
		ToastDialog.showError(getActivity(), message);
	}

	/**
	 * Called only for status 1, with the envelope fields already removed.
	 */
	public abstract void onSuccess(JSONObject result);
}
