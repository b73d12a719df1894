/*
 * Second step of adding a card. It reads the card number, type and bank name from its arguments
 * and shows the type and name. It then collects the holder's name, phone and ID number. An
 * agreement checkbox enables or disables the submit button. On submit, inputJudge validates the
 * fields, and the values are packed into a BankCardItem. That item is passed as a Serializable to
 * the verification step through the host activity.
 */
package com.dorrivex.baihuishop.view.balance.bank;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.dao.BankCardItem;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.utils.StringUtils;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.view.more.UserDealActivity;

public class BalAddBankInfoFragment extends BaseFragment {
	
	public static final String PARAMS_BANK_CARD = "params_bank_card";//传的银行卡
	public static final String PARAMS_BANK_TYPE = "params_bank_type"; //传的银行卡类型
	public static final String PARAMS_BANK_NAME = "params_bank_name"; //传的银行卡名称
	/**
	 * Filled from the arguments in initialize. Only card is read back at submit; type and bank
	 * name are re-read from their labels instead.
	 */
	private String card,type,bankname;
	
	@ViewInject(R.id.add_bank_info_idcard_ed)
	private EditText info_idcard_ed;
	@ViewInject(R.id.add_bank_info_name_ed)
	private EditText info_name_ed;
	@ViewInject(R.id.add_bank_info_phone_ed)
	private EditText info_phone_ed;
	@ViewInject(R.id.add_bank_info_ctype)
	private TextView add_bank_info_ctype;
	@ViewInject(R.id.add_bank_info_type)
	private TextView add_bank_info_type;
	@ViewInject(R.id.add_bank_info_check)
	private CheckBox add_bank_info_check;
	@ViewInject(R.id.down_btn)
	private Button down_btn;
	
	@Override
	protected int getContentView() {
		return R.layout.fragment_bal_addinfo;
	}

	@Override
	protected void initialize() {
		super.initialize();
		
		// Unchecking the agreement box disables submit; checking it enables it again.
		add_bank_info_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				down_btn.setEnabled(isChecked);
			}
		});
		
		// The button starts enabled and the box starts checked, so the form can be submitted
		// without touching the box.
		down_btn.setEnabled(true);
		add_bank_info_check.setChecked(true);
		
		// The fragment must be shown with a Bundle, as BalAddBankFragment does, or getArguments()
		// returns null and this throws.
		card = getArguments().getString(PARAMS_BANK_CARD);
		type = getArguments().getString(PARAMS_BANK_TYPE);
		bankname = getArguments().getString(PARAMS_BANK_NAME);
		add_bank_info_type.setText(bankname);
		add_bank_info_ctype.setText(type);
	}
	
	@OnClick(R.id.down_btn)
	public void openGetVerify(View v){
		String name = info_name_ed.getText().toString();
		String phone = info_phone_ed.getText().toString();
		String idcard = info_idcard_ed.getText().toString();
		// Nothing is built or sent unless inputJudge returns true; it has already shown the error
		// toast otherwise.
		if(inputJudge(phone,name,idcard)){
			BankCardItem item = new BankCardItem();
			item.card = card;
			item.name = name;
			item.bankphone = phone;
			item.idCard = idcard;
			// These labels hold the bank name and type set in initialize, so the item carries the
			// values passed in.
			item.bankname = add_bank_info_type.getText().toString().trim();
			item.cardtype = add_bank_info_ctype.getText().toString().trim();
			
			Bundle args = new Bundle();
			// The key is BalGetVerifyFragment's constant, which that fragment reads back with get
			// in its initialize.
			args.putSerializable(BalGetVerifyFragment.PARAMS_BANK_INFO, item);
			BalMyBankActivity activity = (BalMyBankActivity) baseActivity;
			activity.showFragment(BalMyBankActivity.TAG_ADD_BANK_GETVERIFY, args, true);
		}
	}
	
	@OnClick(R.id.add_bank_info_protocol_text)
	public void openUserDeal(View v){
		// Opens UserDealActivity, linked from the agreement text next to the checkbox.
		UIUtils.startActivity(UserDealActivity.class);
	}
	
	/** 判断手机号、姓名、身份证号是否为空，格式是否正确 */
	public boolean inputJudge(String phone, String name, String idcard) {
		// Empty-field messages are gathered into one toast, each followed by a newline. For
		// example, empty phone and ID give two lines in a single error.
		boolean isSuccess = false;
		StringBuffer buffer = new StringBuffer();
		if (StringUtils.isEmpty(phone)) {
			buffer.append(UIUtils.getString(R.string.dialog_null_phone)).append("\n");
		}
		if (StringUtils.isEmpty(name)) {
			buffer.append(UIUtils.getString(R.string.dialog_null_name)).append("\n");
		}
		if (StringUtils.isEmpty(idcard)) {
			buffer.append(UIUtils.getString(R.string.dialog_null_idcard)).append("\n");
		}
		if (!StringUtils.isEmpty(buffer.toString())) {
			ToastDialog.showError(baseActivity, buffer.toString());
			return isSuccess;
		}
		// Format checks run only once all three fields are non-empty. The phone is checked before
		// the ID, so only the first bad format is reported. The name has no format check.
		if (!StringUtils.isPhone(phone)) {
			ToastDialog.showError(baseActivity, R.string.dialog_err_phone);
			return isSuccess;
		}
		
		if (!StringUtils.isIdCard(idcard)) {
			ToastDialog.showError(baseActivity, R.string.dialog_err_idcard);
			return isSuccess;
		}
		isSuccess = true;
		return isSuccess;
	}
}
