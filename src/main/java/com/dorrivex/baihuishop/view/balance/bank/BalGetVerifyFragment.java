/*
 * Last step of adding a card. It takes the BankCardItem built by the info step and shows its phone
 * number in the prompt. The code button asks BankEngine to send a code for that phone and card.
 * Submit writes the entered code onto the item and calls addBank. After the success toast closes,
 * the host switches back to the bank card list.
 */
package com.dorrivex.baihuishop.view.balance.bank;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseFragment;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.BankCardItem;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.engine.BankEngine;
import com.dorrivex.baihuishop.utils.StringUtils;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.widget.GetCodeButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加银行卡 获取验证码界面
 * 
 * 
 */
public class BalGetVerifyFragment extends BaseFragment {

	public static final String PARAMS_BANK_INFO = "PARAMS_BANK_INFO";
	
	@ViewInject(R.id.bal_code_ed)
	private EditText bal_code_ed;
	@ViewInject(R.id.bak_verify_text)
	private TextView bak_verify_text;
	@ViewInject(R.id.bal_code_btn)
	private GetCodeButton getCodeButton;
	
	private BankCardItem item;
	
	@Override
	protected int getContentView() {
		return R.layout.fragment_bal_getverify;
	}
	
	@OnClick(R.id.down_btn)
	public void addBank(View v){
		// The code is trimmed, so a code made only of spaces counts as empty.
		final String code = bal_code_ed.getText().toString().trim();
		//银行的所有信息
		if(item == null){
			ToastDialog.showError(baseActivity, R.string.dialog_err_info);
		}
		// An empty code shows an error and sends nothing.
		if(StringUtils.isEmpty(code)){
			ToastDialog.showError(baseActivity, R.string.dialog_err_verify);
		}else{
			// The code is stored on the same item read from the arguments, so each submit
			// overwrites the previous code.
			item.verify = code;
		
			BankEngine bankEngine = EngineFactory.getEngine(BankEngine.class);
			bankEngine.addBank(item, new BaseCallBack(baseActivity) {
				
				@Override
				public void onSuccess(JSONObject result) {
					ToastDialog.showSuccess(baseActivity, R.string.dialog_success_bank, new ToastDialog.OnCloseListener() {
						@Override
						public void onClose() {
							BalMyBankActivity activity = (BalMyBankActivity) baseActivity;
							// The one-argument showFragment passes no arguments and true for
							// isAdd.
							activity.showFragment(BalMyBankActivity.TAG_USER_BANK_LIST);
						}
					});
				}
			});
		}
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Requires a Bundle holding a BankCardItem under PARAMS_BANK_INFO, as
		// BalAddBankInfoFragment supplies; without one, initialize throws.
		item = (BankCardItem) getArguments().get(PARAMS_BANK_INFO);
		// The bank phone is formatted into R.string.bak_verify_text.
		bak_verify_text.setText(UIUtils.getString(R.string.bak_verify_text, item.bankphone));
		
		getCodeButton.setOnGetCodeClickListener(new GetCodeButton.onGetCodeClickListener() {
			@Override
			public boolean onClick() {
				BankEngine bankEngine = EngineFactory.getEngine(BankEngine.class);
				// The phone and card number stored on the item are sent together for the code
				// request.
				bankEngine.getVerify(item.bankphone,item.card, new BaseCallBack(baseActivity) {
					@Override
					public void onSuccess(JSONObject result) {
						try {
							result.getString("data");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						ToastDialog.showSuccess(baseActivity, "获取验证码成功！");
					}
				});
				// Returns true as soon as the request is started, before any reply arrives.
				return true;
			}
		});
	}
}
