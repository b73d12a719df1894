/*
 * Takes a withdrawal amount for one bank card and submits it once the user enters a pay password.
 * initialize reads the card from the arguments and shows its bank name and last four digits. The
 * button handler checks the amount and opens a PayDialog. The dialog's OK callback sends the card
 * number, amount and password through BankEngine. On success the shared user's balance string is
 * reduced locally and the host moves to the success screen, so this fragment must be hosted by
 * BalCueActivity.
 */
package com.dorrivex.baihuishop.view.balance.cue;

import android.os.Bundle;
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
import com.dorrivex.baihuishop.dialog.PayDialog;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.engine.BankEngine;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.utils.StringUtils;
import com.dorrivex.baihuishop.utils.UIUtils;

import org.json.JSONObject;

public class BalCueCodeFragment extends BaseFragment {
    /**
     * Argument key under which the list screen passes the selected BankCardItem; initialize reads
     * it back.
     */
    public static final String PARAMS_CARD_INFO = "params_card_info";

    @ViewInject(R.id.cue_code_price)
    private EditText cue_code_price;

    @OnClick(R.id.cue_code_lbtn)
    public void onCue(View v) {
        // Kept in a field because the dialog callback later sends this same value and subtracts it
        // from the balance.
        money = cue_code_price.getText().toString().trim();
        // Empty input does nothing and shows no message.
        if (!StringUtils.isEmpty(money)) {
            // Only amounts below 5000 go on to the password dialog; for example "4999.5" proceeds,
            // while "5000" clears the field and shows an error.
            if ((Double.valueOf(money) < 5000)) {
                initDialog();
            } else {
                cue_code_price.setText("");
                ToastDialog.showError(baseActivity, R.string.dialog_err_cue);
            }
        }
    }

    private String money;
    @ViewInject(R.id.cue_code_name)
    private TextView cue_code_name;
    @ViewInject(R.id.cue_code_num)
    private TextView cue_code_num;
    private BankCardItem mBankCardItem;
    private PayDialog.InputDialogListener inputDialogListener;
    private PayDialog customDialog;

    @Override
    protected int getContentView() {
        return R.layout.fragment_cue_code;
    }

    /**
     * 说明：弹出支付密码对话框，确认后提现<br/>
     */
    private void initDialog() {
        // The dialog receives the amount along with its style and layout.
        customDialog = new PayDialog(baseActivity, R.style.mystyle,
                R.layout.view_dialog_pay, money);
        inputDialogListener = new PayDialog.InputDialogListener() {
            @Override
            public void onOK(String password) {

                BankEngine engine = EngineFactory.getEngine(BankEngine.class);
                // mBankCardItem is only set when the arguments carried a card, so this callback
                // relies on the fragment having been opened with one.
                engine.getMoney(mBankCardItem.card, money, password, new BaseCallBack(baseActivity) {
                    @Override
                    public void onSuccess(JSONObject result) {
                        //替换余额
                        Double currMoney = Double.valueOf(GlobalParams.currUser.balance) - Double.valueOf(money);
                        GlobalParams.currUser.balance = String.valueOf(currMoney);
                        ((BalCueActivity) baseActivity).showFragment(2);
                    }
                });
            }
        };
        customDialog.setListener(inputDialogListener);
        customDialog.show();
    }

    @Override
    protected void initialize() {
        super.initialize();
        // getArguments must be non-null here, so this fragment has to be created with a bundle.
        Bundle bundle = getArguments();
        Object obj = bundle.get(PARAMS_CARD_INFO);
        if (obj != null) {
            mBankCardItem = (BankCardItem) obj;
            cue_code_name.setText(mBankCardItem.bankname);
            // Needs a card number of at least four characters; a card ending in 1234 shows "1234"
            // through the cue_card format string.
            String substr = mBankCardItem.card.substring(mBankCardItem.card.length()-4);
            cue_code_num.setText(UIUtils.getString(R.string.cue_card, substr));
        }
    }
}
