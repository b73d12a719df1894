/*
 * Fills the order detail body from an OrderDetail. The dish list goes through
 * OrderDetailDishesAdapter, followed by payment, remark, address, courier name and phone, and the
 * errand and lunch-box fees. A goods total is computed locally by adding each dish's total string.
 */
package com.dorrivex.baihuishop.holder;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.adapter.OrderDetailDishesAdapter;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.dao.OrderDetail;
import com.dorrivex.baihuishop.utils.StringUtils;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.widget.CustomListView;

/**
 * 详情内容
 */
public class OrderDetailContentHolder extends BaseHolder<OrderDetail> {
    @ViewInject(R.id.order_detail_lv)
    private CustomListView order_detail_lv;
    @ViewInject(R.id.order_pay_type)
    private TextView order_pay_type;
    @ViewInject(R.id.order_pay_price)
    private TextView order_pay_price;
    @ViewInject(R.id.order_detail_remark)
    private TextView order_detail_remark;
    @ViewInject(R.id.order_detail_address)
    private TextView order_detail_address;
    @ViewInject(R.id.order_run)
    private TextView order_run;
    @ViewInject(R.id.order_runphone)
    private TextView order_runphone;
    @ViewInject(R.id.order_legwork)
    private TextView order_legwork;
    @ViewInject(R.id.order_lunchbox)
    private TextView order_lunchbox;
    @ViewInject(R.id.order_price)
    private TextView order_price;

    @Override
    public int getContentView() {
        return R.layout.item_order_detail_content;
    }


    @Override
    protected void refresh(OrderDetail data) {
        // goods must be non-null; it feeds both this adapter and the total below.
        order_detail_lv.setAdapter(new OrderDetailDishesAdapter(data.goods));
        order_pay_type.setText(data.pay);
        order_pay_price.setText(data.paymoney);
        order_detail_remark.setText(data.remark);
        order_detail_address.setText(data.address);
        // The paid amount is shown through the order_price format resource as its final text.
        order_pay_price.setText(UIUtils.getString(R.string.order_price, data.paymoney));
        order_run.setText(data.ship_name);
        order_runphone.setText(data.ship_phone);

        // An empty fee shows as 0 instead of a blank field; box_fee below follows the same rule.
        if (StringUtils.isEmpty(data.errand)) {
            order_legwork.setText("0");
        } else {
            order_legwork.setText(data.errand);
        }
        if (StringUtils.isEmpty(data.box_fee)) {
            order_lunchbox.setText("0");
        } else {
            order_lunchbox.setText(data.box_fee);
        }
        // Each total is parsed with Float.valueOf and added to a double; a null or non-numeric
        // total throws and stops the bind.
        double totalprice = 0;
        int size = data.goods.size();
        for (int i = 0; i < size; i++) {
            // For totals 12.5 and 3.333 the sum is 15.833, shown as 15.83; an empty goods list
            // gives 0.00.
            totalprice += Float.valueOf(data.goods.get(i).total);
        }
        // The sum is rounded to two decimals, like the paid amount, and formatted with the same
        // order_price resource.
        order_price.setText(UIUtils.getString(R.string.order_price, String.format("%.2f", totalprice)));
    }
}
