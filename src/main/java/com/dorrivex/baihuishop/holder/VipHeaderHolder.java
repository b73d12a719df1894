/*
 * Puts the bound string, unchanged, into the vip_count text view of the fragment_vip layout.
 */
package com.dorrivex.baihuishop.holder;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseHolder;

public class VipHeaderHolder extends BaseHolder<String> {

	@ViewInject(R.id.vip_count)
	private TextView textView;

	@Override
	protected void refresh(String data) {
		// No formatting is applied here, so the caller passes the final text.
		textView.setText(data);
	}

	@Override
	public int getContentView() {
		return R.layout.fragment_vip;
	}

}
