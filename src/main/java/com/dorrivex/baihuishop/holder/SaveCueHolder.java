/*
 * Fills one record row: a short date from the timestamp, the pay text as the name, and the value
 * prefixed with a minus sign.
 */
package com.dorrivex.baihuishop.holder;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.dao.SaveCueItem;
import com.dorrivex.baihuishop.utils.StringUtils;

public class SaveCueHolder extends BaseHolder<SaveCueItem> {

	@ViewInject(R.id.cue_save_num)
	private TextView cue_save_num;
	@ViewInject(R.id.cue_save_name)
	private TextView cue_save_name;
	@ViewInject(R.id.cue_save_date)
	private TextView cue_save_date;

	@Override
	protected void refresh(SaveCueItem data) {
		cue_save_date.setText(StringUtils.TimeStamp2ShortDate(data.time));
		cue_save_name.setText(data.pay);
		// The sign is fixed: a value of 20 displays as -20 with no check on the data.
		cue_save_num.setText("-" + data.value);
	}

	@Override
	public int getContentView() {
		return R.layout.item_cue_save;
	}

}
