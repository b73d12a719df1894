/*
 * Shows the current user's balance and a titled button. Tapping the button switches the host
 * activity to the bank card list.
 */
package com.dorrivex.baihuishop.view.balance.bank;

import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.widget.MyLongButton;

/**
 * 银行卡主页
 * 
 * 
 */
public class BalBankFragment extends BaseFragment {
	@ViewInject(R.id.bal_num)
	private TextView bal_num;
	@ViewInject(R.id.cue_code_lbtn)
	private MyLongButton cue_code_lbtn;

	@Override
	protected int getContentView() {
		return R.layout.fragment_cue;
	}

	/**
	 * The one-argument showFragment passes no arguments and true for isAdd.
	 */
	@OnClick(R.id.cue_code_lbtn)
	public void onCode(View v){
		((BalMyBankActivity) getActivity()).showFragment(
				BalMyBankActivity.TAG_USER_BANK_LIST);
	}

	@Override
	protected void initialize() {
		super.initialize();
		
		// The title is R.string.cue_code formatted with the literal "我的".
		cue_code_lbtn.setTitle(UIUtils.getString(R.string.cue_code, "我的"));
		// Reads GlobalParams.currUser, so a current user must be set before this fragment
		// initializes.
		bal_num.setText(UIUtils.getString(R.string.order_price, GlobalParams.currUser.balance));
	}
}
