/*
 * Renders a row for an order still awaiting a decision: order number, address, and a price
 * prefixed with a currency sign. Its clicks all go through one onClick switch. Tapping the number
 * or the arrow opens the detail screen. Accept and reject send a status update through OrderEngine
 * and, once the server confirms, remove the order from this list. Only acceptance also calls
 * select(1) on the owning OrderFragment.
 */
package com.dorrivex.baihuishop.holder;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.OrderItem;
import com.dorrivex.baihuishop.engine.OrderEngine;
import com.dorrivex.baihuishop.utils.StringUtils;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.view.OrderFragment;
import com.dorrivex.baihuishop.view.order.OrderDetailActivity;

import org.json.JSONObject;

public class OrderNotHolder extends BaseHolder<OrderItem> implements View.OnClickListener {

	@ViewInject(R.id.order_id)
	private TextView order_id;
	@ViewInject(R.id.order_btn_next)
	private ImageView order_btn_next;
	@ViewInject(R.id.order_address)
	private TextView order_address;
	@ViewInject(R.id.order_price)
	private TextView order_price;
	@ViewInject(R.id.order_btn_yes)
	private Button order_btn_yes;
	@ViewInject(R.id.order_btn_no)
	private Button order_btn_no;

	/**
	 * Fragment that is notified after a successful accept. It is supplied by the only constructor.
	 */
	private OrderFragment baseFragment;

	@Override
	protected void refresh(OrderItem data) {

		order_id.setText(data.order_sn);

		order_address.setText(data.address);

		// An empty amount shows as the currency sign followed by 0.0 instead of a bare sign.
		if (StringUtils.isEmpty(data.amount)) {
			order_price.setText("\uffe5" + "0.0");
		} else {
			order_price.setText("\uffe5" + data.amount);
		}

		// The holder itself listens on all four views. onClick tells them apart by view id and
		// reads the currently bound data field, so no per-item listener is captured.
		order_id.setOnClickListener(this);
		order_btn_next.setOnClickListener(this);
		order_btn_yes.setOnClickListener(this);
		order_btn_no.setOnClickListener(this);

	}

	private void openDetail(OrderItem data) {
		Bundle bundle = new Bundle();
		bundle.putString("params_order_id", data.id);
		bundle.putString("params_order_sn", data.order_sn);
		// Sets the params_order_show_btn extra to true, which the finished-order rows never pass.
		bundle.putBoolean("params_order_show_btn", true);
		UIUtils.startActivity(OrderDetailActivity.class, bundle);
	}

	@Override
	public int getContentView() {
		return R.layout.item_order_not;
	}

	public OrderNotHolder(FragmentActivity activity, BaseListAdapter<OrderItem> adapter, OrderFragment baseFragment) {
		super(activity, adapter);
		this.baseFragment = baseFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.order_btn_next :
				openDetail(data);
				break;
			case R.id.order_id :
				openDetail(data);
				break;
			case R.id.order_btn_yes :
				handleOrder(data);
				break;
			case R.id.order_btn_no :
				noHandleOrder(data);
				break;

			default :
				break;
		}

	}

	public void handleOrder(final OrderItem orderItem) {
		OrderEngine engine = EngineFactory.getEngine(OrderEngine.class);
		// 1 = accept the order
		engine.updateOrderStatus(orderItem.id, orderItem.order_sn, OrderEngine.ACTION_HANDLE, new BaseCallBack(activity) {
			@Override
			public void onSuccess(JSONObject result) {
				adapter.removeData(orderItem);
				// After the row is removed, select(1) is called on the fragment. The reject path
				// skips this and only removes the row.
				baseFragment.select(1);

			}
		});
	}

	public void noHandleOrder(final OrderItem orderItem) {
		OrderEngine engine = EngineFactory.getEngine(OrderEngine.class);
		// 2 = reject the order
		engine.updateOrderStatus(orderItem.id, orderItem.order_sn, OrderEngine.ACTION_NOHANDLE, new BaseCallBack(activity) {
			@Override
			public void onSuccess(JSONObject result) {
				adapter.removeData(orderItem);

			}
		});
	}
}
