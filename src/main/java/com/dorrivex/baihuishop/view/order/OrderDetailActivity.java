/*
 * Shows one order's details. The order id and sn arrive as intent extras, and two holders supply
 * the title and content views placed in their frames. A single getOrder request then fills both
 * holders from the same OrderDetail. handleOrder sends the handle action for an order and hides
 * the accept button once the request succeeds.
 */
package com.dorrivex.baihuishop.view.order;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.base.TitleBaseActivity;
import com.dorrivex.baihuishop.dao.OrderDetail;
import com.dorrivex.baihuishop.engine.OrderEngine;
import com.dorrivex.baihuishop.holder.OrderDetailContentHolder;
import com.dorrivex.baihuishop.holder.OrderDetailTitleHolder;
import com.dorrivex.baihuishop.other.ObjectCallBack;

import org.json.JSONObject;

/**
 * 订单详情页面
 * 
 *
 */
public class OrderDetailActivity extends TitleBaseActivity {

	/**
	 * Keys for the intent extras a caller puts in the Bundle; id and sn together identify the
	 * order for both getOrder and updateOrderStatus.
	 */
	public static final String PARAMS_ORDER_ID = "params_order_id";
	public static final String PARAMS_ORDER_SN = "params_order_sn";
	public static final String PARAMS_ORDER_SHOW_BTN = "params_order_show_btn";
	
	@ViewInject(R.id.order_detail_title_fl)
	private FrameLayout order_detail_title_fl;
	@ViewInject(R.id.order_detail_content_fl)
	private FrameLayout order_detail_content_fl;
	@ViewInject(R.id.order_accept_btn)
	private Button order_accept_btn;

	@Override
	protected void initialize() {
		super.initialize();
		
		final OrderDetailTitleHolder titleHolder = new OrderDetailTitleHolder(this);
		// The holders are attached before the request starts, so their views sit in the layout
		// unfilled until onSuccess passes them the data.
		order_detail_title_fl.addView(titleHolder.getRootView());
		
		final OrderDetailContentHolder contentHolder = new OrderDetailContentHolder();
		order_detail_content_fl.addView(contentHolder.getRootView());
		
		final String id = getIntent().getStringExtra(PARAMS_ORDER_ID);
		final String sn = getIntent().getStringExtra(PARAMS_ORDER_SN);
		getIntent().getBooleanExtra(PARAMS_ORDER_SHOW_BTN, false);
		order_accept_btn.setVisibility(View.GONE);
		
		
		OrderEngine engine = EngineFactory.getEngine(OrderEngine.class);
		engine.getOrder(id, sn, new ObjectCallBack<OrderDetail>(this) {

			@Override
			public void onSuccess(OrderDetail data) {
				titleHolder.setData(data);
				contentHolder.setData(data);
			}
		});
	}

	@Override
	protected int getContentView() {
		return R.layout.activity_order_detail;
	}

	public void handleOrder(String id,String sn) {
		OrderEngine engine = EngineFactory.getEngine(OrderEngine.class);
		engine.updateOrderStatus(id, sn, OrderEngine.ACTION_HANDLE, new BaseCallBack(this) {
			@Override
			public void onSuccess(JSONObject result) {
				// INVISIBLE keeps the button's space in the layout, unlike the GONE used in
				// initialize.
				order_accept_btn.setVisibility(View.INVISIBLE);
			}
		});
	}
	
}
