/*
 * Fills a frame layout with the view of a BankAddFootHolder, the same holder the bank list uses as
 * its footer. The host activity is passed to the holder so it can act on it.
 */
package com.dorrivex.baihuishop.view.balance.bank;

import android.widget.FrameLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.holder.BankAddFootHolder;

/**
 * 添加银行卡信息
 * 
 * 
 */
public class BalAddBankOneFragment extends BaseFragment {

	@ViewInject(R.id.framelayout)
	private FrameLayout framelayout;

	@Override
	protected int getContentView() {
		return R.layout.fragment_bal_addbank_one;
	}

	@Override
	protected void initialize() {
		super.initialize();
		BankAddFootHolder holder = new BankAddFootHolder();
		// The host must be BalMyBankActivity or this cast throws.
		holder.setData((BalMyBankActivity) baseActivity);
		framelayout.addView(holder.getRootView());
		
	}
	
	
}
