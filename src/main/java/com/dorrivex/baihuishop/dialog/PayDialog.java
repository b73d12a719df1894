/*
 * Password dialog for a payment; the layout passed in must contain text_content, cancel_btn and a
 * GridPasswordView with the id password. The amount is formatted into the pay_dialog_money string,
 * and the keyboard is asked to show at once. When the password view reports its maximum length,
 * the dialog closes and the listener set through setListener gets the whole entry. The cancel
 * button closes it without calling the listener.
 */
package com.dorrivex.baihuishop.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dorrivex.baihuishop.R;
import com.torbero.pwd.GridPasswordView;

/**
 * 〈支付密码弹窗〉 Shows the amount and takes the 6-digit pay password; the full password is handed
 * to the listener and the dialog closes.
 */
public class PayDialog extends Dialog {

	private int layout;
	private String money;
	private InputDialogListener listener;

	public PayDialog(Context context, int theme, int layout, String money) {
		super(context, theme);
		this.layout = layout;
		this.money = money;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		TextView text_content = (TextView) findViewById(R.id.text_content);
		text_content.setText(getContext().getString(R.string.pay_dialog_money, money));
		// 关闭
		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		GridPasswordView password = (GridPasswordView) findViewById(R.id.password);
		password.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {

			@Override
			public void onMaxLength(String psw) {
				// 输入完成：关闭弹窗并交出密码
				dismiss();
				// The listener is optional; without one the entered password is dropped, and
				// because dismiss already ran the dialog is closed when onOK runs.
				if (listener != null) {
					listener.onOK(psw);
				}
			}

			@Override
			public void onChanged(String psw) {
			}
		});
	}

	public void setListener(InputDialogListener listener) {
		this.listener = listener;
	}

	public interface InputDialogListener {

		void onOK(String password);
	}
}
