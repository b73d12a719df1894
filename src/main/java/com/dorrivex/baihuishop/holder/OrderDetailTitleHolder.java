/*
 * Shows the header of an order detail (contact name, phone, order number and two time strings) and
 * turns a tap on the phone number into a phone call. The tap first opens a confirmation prompt.
 * Only the positive button builds an ACTION_CALL intent for the linkphone of the bound order.
 */
package com.dorrivex.baihuishop.holder;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseActivity;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.dao.OrderDetail;
import com.dorrivex.baihuishop.dialog.PromptDialog;
import com.dorrivex.baihuishop.utils.UIUtils;

public class OrderDetailTitleHolder extends BaseHolder<OrderDetail> {

	@ViewInject(R.id.order_custom)
	private TextView order_custom;
	@ViewInject(R.id.order_tel)
	private TextView order_tel;
	@ViewInject(R.id.order_id)
	private TextView order_id;
	@ViewInject(R.id.order_time_ding)
	private TextView order_time_ding;
	@ViewInject(R.id.order_time_send)
	private TextView order_time_send;

	@Override
	protected void refresh(OrderDetail data) {
		order_custom.setText(data.linkman);
		order_tel.setText(data.linkphone);
		order_id.setText(data.order_sn);
		order_time_ding.setText(data.choosetime);
		order_time_send.setText(data.service);
	}

	@Override
	public int getContentView() {
		return R.layout.item_order_detail_title;
	}

	@OnClick(R.id.order_tel)
	public void tel(View view) {

		PromptDialog.show(activity, R.string.dialog_title, R.string.order_call_phone, new PromptDialog.OnClickListener() {

			@Override
			public void onClick(PromptDialog dialog, int which) {

				if (which == DialogInterface.BUTTON_POSITIVE) {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_CALL);
					// The number is read from data when the button is pressed, not when refresh
					// ran, so it is the order bound at that moment. An empty linkphone yields the
					// URI tel: with no digits.
					intent.setData(Uri.parse("tel:" + data.linkphone));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					UIUtils.startActivity(intent);
				}

			}
		});
	}

	public OrderDetailTitleHolder(BaseActivity activity) {
		super(activity);
	}

}
