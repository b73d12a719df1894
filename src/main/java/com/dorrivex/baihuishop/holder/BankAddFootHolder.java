/*
 * Footer row of the bank card list whose data is the BalMyBankActivity itself; a tap on the row
 * asks that activity to show its TAG_ADD_BANK fragment.
 */
package com.dorrivex.baihuishop.holder;

import android.view.View;

import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.view.balance.bank.BalMyBankActivity;

/**
 * 银行卡列表底部: 添加银行卡
 */
public class BankAddFootHolder extends BaseHolder<BalMyBankActivity> {

	@Override
	protected void refresh(final BalMyBankActivity data) {
		rootView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				data.showFragment(BalMyBankActivity.TAG_ADD_BANK);
			}
		});
	}

	@Override
	public int getContentView() {
		return R.layout.item_bank_foot;
	}

}
