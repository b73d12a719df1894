/*
 * Shows the current user's avatar, name, phone and balance, and sends three buttons to other
 * screens. On each resume it fills the profile views straight from GlobalParams.currUser and asks
 * UserEngine for the balance. When the reply arrives, the callback stores the "data" string back
 * on currUser before showing it, so other screens read the new value. The pay and cue buttons both
 * check currUser.paypassword and open SetPayActivity unless it equals 1.
 */
package com.dorrivex.baihuishop.view;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.engine.UserEngine;
import com.dorrivex.baihuishop.helper.ImageLoaderHelper;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.view.balance.bank.BalMyBankActivity;
import com.dorrivex.baihuishop.view.balance.cue.BalCueActivity;
import com.dorrivex.baihuishop.view.balance.pwd.SetPayActivity;
import com.dorrivex.baihuishop.view.balance.save.SaveActivity;
import com.dorrivex.baihuishop.widget.CircleImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceFragment extends BaseFragment {

	@ViewInject(R.id.bal_header)
	private CircleImageView bal_header;
	@ViewInject(R.id.bal_name)
	private TextView bal_name;
	@ViewInject(R.id.bal_tel)
	private TextView bal_tel;
	@ViewInject(R.id.bal_num)
	private TextView bal_num;

	@Override
	protected int getContentView() {
		return R.layout.fragment_balance;
	}

	@Override
	protected void initialize() {
		super.initialize();

	}

	@Override
	public void onResume() {
		super.onResume();
		// The balance request runs on every resume, so coming back from another screen refreshes
		// the figure. The name, phone and avatar below are set at once and do not wait for the
		// reply.
		UserEngine engine = EngineFactory.getEngine(UserEngine.class);
		engine.userBalance(new BaseCallBack(baseActivity) {

			@Override
			public void onSuccess(JSONObject result) {
				try {
					// If "data" is missing, the JSONException is only printed, and both
					// currUser.balance and the label keep their old values. Example: data "12.50"
					// is shown as ￥12.50.
					GlobalParams.currUser.balance = result.getString("data");
					bal_num.setText("￥" + GlobalParams.currUser.balance);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});

		bal_header.setImageUrl(GlobalParams.currUser.header_img, ImageLoaderHelper.getInstance());
		bal_name.setText(GlobalParams.currUser.name);// 用户名
		bal_tel.setText(GlobalParams.currUser.phone);// 用户电话
	}

	@OnClick(R.id.bal_pay)
	public void pay(View v) {
		// 判断用户有没有提现密码
		if (GlobalParams.currUser.paypassword == 1) {
			// Reached only when paypassword is exactly 1; 0 and every other value go to
			// SetPayActivity.
			UIUtils.startActivity(BalMyBankActivity.class);
		} else {
			UIUtils.startActivity(SetPayActivity.class);
		}

	}

	/**
	 * 余额提现
	 * 
	 * @param v
	 */
	@OnClick(R.id.bal_cue)
	public void cue(View v) {
		// 判断用户有没有提现密码
		if (GlobalParams.currUser.paypassword == 1) {
			// Same gate as pay: without a paypassword of 1 the user is sent to set one first.
			UIUtils.startActivity(BalCueActivity.class);
		} else {
			UIUtils.startActivity(SetPayActivity.class);
		}
	}

	/**
	 * 账单流水
	 * 
	 * @param v
	 */
	@OnClick(R.id.bal_save)
	public void save(View v) {
		// Unlike pay and cue, this button does no password check.
		UIUtils.startActivity(SaveActivity.class);
	}

}
