/*
 * Binds one BankCardItem to a row: bank name, card type and a masked card number.
 */
package com.dorrivex.baihuishop.holder;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.dao.BankCardItem;
import com.dorrivex.baihuishop.utils.UIUtils;

/**
 * 银行卡: 银行名, 卡类型, 卡号尾号
 */
public class BankItemHolder extends BaseHolder<BankCardItem> {

	@ViewInject(R.id.balance_name)
	private TextView balance_name;
	@ViewInject(R.id.balance_type)
	private TextView balance_type;
	@ViewInject(R.id.balance_code)
	private TextView balance_code;

	/**
	 * The card string needs at least four characters: for a 16-character card the start index is
	 * 12, so characters 12 to 15 go into the cue_card text; a shorter string makes substring
	 * throw.
	 */
	@Override
	protected void refresh(BankCardItem data) {
		balance_name.setText(data.bankname);
		balance_type.setText(data.cardtype);
		// 只显示卡号后四位
		balance_code.setText(UIUtils.getString(R.string.cue_card, data.card.substring(data.card.length() - 4)));
	}

	@Override
	public int getContentView() {
		return R.layout.item_balance_cue;
	}

}
