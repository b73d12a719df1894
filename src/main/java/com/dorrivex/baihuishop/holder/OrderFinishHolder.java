/*
 * Renders a row in the list of finished or closed orders: goods name and image, remark, and two
 * times. A tap on the row opens the order detail screen. The status button's style and label come
 * from two flags on the item, checked in order: accept_status first, then cancle_status.
 */
package com.dorrivex.baihuishop.holder;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.dao.OrderItem;
import com.dorrivex.baihuishop.helper.ImageLoaderHelper;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.view.order.OrderDetailActivity;

public class OrderFinishHolder extends BaseHolder<OrderItem> {

	@ViewInject(R.id.order_time_send)
	private TextView order_time_send;
	@ViewInject(R.id.order_time_finish)
	private TextView order_time_finish;
	@ViewInject(R.id.order_name)
	private TextView order_name;
	@ViewInject(R.id.order_img)
	private NetworkImageView order_img;
	@ViewInject(R.id.order_remark)
	private TextView order_remark;
	@ViewInject(R.id.order_isfinish_btn)
	private Button order_isfinish_btn;

	@Override
	protected void refresh(OrderItem data) {
		
		// The final copy lets the click listener capture the item. Each refresh replaces the
		// listener, so a reused row opens the order it now shows.
		final OrderItem order = data;
		
		rootView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Bundle bundle = new Bundle();
				// Only id and order_sn are passed. The params_order_show_btn extra that the
				// pending-order rows set is left out here.
				bundle.putString("params_order_id", order.id);
				bundle.putString("params_order_sn", order.order_sn);
				UIUtils.startActivity(OrderDetailActivity.class, bundle);
			}
		});

		order_name.setText(data.goods.name);

		order_remark.setText(data.remark);

		order_time_send.setText(data.choosetime);

		order_time_finish.setText(data.service);

		// accept_status 2 takes priority: an item with accept_status 2 and cancle_status 1 still
		// gets the orange not label. Any other accept_status shows the gray cancel label when
		// cancle_status is 1, and the red finish label otherwise.
		if (data.accept_status == 2) {
			order_isfinish_btn.setBackgroundResource(R.drawable.rounded_stroke_orange);
			order_isfinish_btn.setTextColor(UIUtils.getColor(R.color.color_background_orange));
			order_isfinish_btn.setText(R.string.not);
		} else {
			if (data.cancle_status == 1) {
				order_isfinish_btn.setBackgroundResource(R.drawable.rounded_stroke_galy);
				order_isfinish_btn.setTextColor(UIUtils.getColor(R.color.color_font_gray));
				order_isfinish_btn.setText(R.string.cancal);
			} else {
				order_isfinish_btn.setBackgroundResource(R.drawable.rounded_stroke_red);
				order_isfinish_btn.setTextColor(UIUtils.getColor(R.color.color_font_immediately));
				order_isfinish_btn.setText(R.string.finish);
			}
		}

		order_img.setImageUrl(data.goods.img, ImageLoaderHelper.getInstance());

	}

	@Override
	public int getContentView() {
		return R.layout.item_order_finish;
	}

}
