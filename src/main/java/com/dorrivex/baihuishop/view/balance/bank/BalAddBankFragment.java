/*
 * Collects a bank card number as the first step of adding a card. Input shorter than 16 characters
 * after trimming is rejected. Otherwise BankEngine looks up the card's type and bank name. On
 * success the number, type and name go in a Bundle to the host activity, which shows the
 * info-entry step. A too-short number and a failed lookup show the same error toast.
 */
package com.dorrivex.baihuishop.view.balance.bank;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.CardType;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.engine.BankEngine;
import com.dorrivex.baihuishop.other.ObjectCallBack;

import org.json.JSONObject;

/**
 * 添加银行卡信息
 * 
 * 
 */
public class BalAddBankFragment extends BaseFragment {

	@ViewInject(R.id.bal_add_bank_ed)
	private EditText editText;

	@Override
	protected int getContentView() {
		return R.layout.fragment_bal_addbank;
	}

	@Override
	protected void initialize() {
		super.initialize();
		
	}
	
	@OnClick(R.id.down_btn)
	public void startAddInfoFragment(View v){
		// Trimming means leading and trailing spaces do not count toward the 16-character minimum;
		// inner spaces are kept.
		final String bank = editText.getText().toString().trim();
		
		// Only the length is checked here, so "1234567890123456" passes and a 15-character entry
		// stops with a toast.
		if(bank.length() < 16){
			ToastDialog.showError(baseActivity,R.string.dialog_err_bank);
			return;
		}
		
		// The card number is captured as a final local so the callback can put it in the Bundle.
		BankEngine bankEngine = EngineFactory.getEngine(BankEngine.class);
		bankEngine.getBankCardType(bank, new ObjectCallBack<CardType>(baseActivity) {
			@Override
			public void onSuccess(CardType item) {
				
				Bundle args = new Bundle();
				args.putString(BalAddBankInfoFragment.PARAMS_BANK_CARD, bank);
				args.putString(BalAddBankInfoFragment.PARAMS_BANK_TYPE, item.cardType);
				args.putString(BalAddBankInfoFragment.PARAMS_BANK_NAME, item.bankName);
				// The host must be BalMyBankActivity or this cast throws.
				BalMyBankActivity activity = (BalMyBankActivity) baseActivity;
				// The Bundle keys are the constants that BalAddBankInfoFragment reads in its
				// initialize.
				activity.showFragment(BalMyBankActivity.TAG_ADD_BANK_INFO, args, true);
			}
			@Override
			public void onError(JSONObject result, String msg, int errorCode) {
				ToastDialog.showError(baseActivity,R.string.dialog_err_bank);
				
			}
		});
	}
}
