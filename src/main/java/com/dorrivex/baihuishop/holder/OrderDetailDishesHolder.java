/*
 * Fills one dish row of an order detail from a goods item: its name, its quantity shown as x
 * followed by the count, and its total price text, using the item_order_dishes layout.
 */
package com.dorrivex.baihuishop.holder;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.dao.OrderDetail;

public class OrderDetailDishesHolder extends BaseHolder<OrderDetail.Goods> {

	@ViewInject(R.id.order_dishes_name)
	private TextView order_dishes_name;
	@ViewInject(R.id.order_dishes_count)
	private TextView order_dishes_count;
	@ViewInject(R.id.order_dishes_price)
	private TextView order_dishes_price;

	@Override
	protected void refresh(OrderDetail.Goods data) {

		order_dishes_name.setText(data.name);
		// A num of 3 displays as x3.
		order_dishes_count.setText("x" + data.num);
		order_dishes_price.setText(data.total);

	}

	@Override
	public int getContentView() {
		return R.layout.item_order_dishes;
	}

}
