/*
 * Fills one payment record row: the user through the save_pay_uid format string, the pay text, the
 * commission with a minus sign, a short date, and the value with a sign chosen by status.
 */
package com.dorrivex.baihuishop.holder;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.dao.SaveCueItem;
import com.dorrivex.baihuishop.utils.StringUtils;
import com.dorrivex.baihuishop.utils.UIUtils;

public class SavePayHolder extends BaseHolder<SaveCueItem> {

	@ViewInject(R.id.save_pay_uid)
	private TextView save_pay_uid;
	@ViewInject(R.id.save_pay_name)
	private TextView save_pay_name;
	@ViewInject(R.id.save_pay_com)
	private TextView save_pay_com;
	@ViewInject(R.id.save_pay_num)
	private TextView save_pay_num;
	@ViewInject(R.id.save_pay_date)
	private TextView save_pay_date;

	@Override
	protected void refresh(SaveCueItem data) {
		save_pay_uid.setText(UIUtils.getString(R.string.save_pay_uid, data.user));
		save_pay_name.setText(data.pay);
		save_pay_com.setText("-" + data.commission);
		save_pay_date.setText(StringUtils.TimeStamp2ShortDate(data.time));
		// A status of 1 shows a value of 50 as +50. Every other status, including 0, shows -50.
		if (data.status == 1) {
			save_pay_num.setText("+" + data.value);
		} else {
			save_pay_num.setText("-" + data.value);
		}
	}

	@Override
	public int getContentView() {
		return R.layout.item_pay_save;
	}

}
