/*
 * Hosts the bank card screens in one frame. showFragment maps an integer tag to a new fragment and
 * swaps it into R.id.framelayout through replaceFragment. It opens on the bank list. The add flow
 * runs TAG_ADD_BANK, then TAG_ADD_BANK_INFO, then TAG_ADD_BANK_GETVERIFY, then back to
 * TAG_USER_BANK_LIST, each step passing its data as Bundle arguments.
 */
package com.dorrivex.baihuishop.view.balance.bank;

import android.os.Bundle;
import android.view.View;

import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.TitleBaseActivity;

public class BalMyBankActivity extends TitleBaseActivity {
	/**
	 * Tags are used only by the switch in showFragment.
	 */
	public static final int TAG_USER_BANK_LIST = 0; // 银行列表
	public static final int TAG_ADD_BANK = 3;// 添加银行卡
	public static final int TAG_ADD_BANK_INFO = 4; // 添加银行卡
	public static final int TAG_ADD_BANK_GETVERIFY = 5;// 获取验证码
	public static final int TAG_ADD_BANK_ONE = 6; // 添加银行卡
	public static final int TAG_USER_BANK = 7; // 我的银行卡

	@Override
	protected int getContentView() {
		return R.layout.layout_frame;
	}

	@Override
	protected void initialize() {
		super.initialize();
		// The title bar's back button behaves like the system back key.
		setBackButton(R.drawable.back, new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		

		// The first screen is shown with false for isAdd; the other calls pass true.
		showFragment(TAG_USER_BANK_LIST, null, false);
	}

	/**
	 * Shorthand for showing a fragment without arguments, with isAdd set to true.
	 */
	public void showFragment(int tag) {
		showFragment(tag, null, true);
	}

	public void showFragment(int tag, Bundle args, boolean isAdd) {
		BaseFragment fragment = null;
		// 通过tag 创建fragment
		switch (tag) {

		case TAG_ADD_BANK_ONE: // 银行列表添加页
			fragment = new BalAddBankOneFragment();
			break;

		case TAG_USER_BANK_LIST:// 银行列表
			fragment = new BalBankListFragment();
			break;

		case TAG_ADD_BANK: // 添加银行卡
			fragment = new BalAddBankFragment();
			break;

		case TAG_ADD_BANK_INFO: // 添加银行卡
			fragment = new BalAddBankInfoFragment();
			break;

		case TAG_ADD_BANK_GETVERIFY: // 获取验证码
			fragment = new BalGetVerifyFragment();
			break;

		case TAG_USER_BANK: // 我的银行卡
			fragment = new BalBankFragment();
			break;
		// An unknown tag returns without changing the screen.
		default:
			return;
		}
		
		// A new fragment is created on every call, so no state carries over from an earlier
		// instance; args may be null.
		replaceFragment(fragment, args, R.id.framelayout, isAdd);
	}
}
