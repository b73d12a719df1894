/*
 * Renders one current-order row and runs its actions. refresh writes the order's text fields and
 * image, then derives the labels and enabled states of the errand and send buttons from the
 * order's status flags. Each action button first asks for confirmation through PromptDialog, and
 * only the positive button calls OrderEngine. On success, cancelling or finishing removes the
 * order from the adapter. Sending or calling an errand sets the matching flag on the same
 * OrderItem and calls notifyDataSetChanged, so the next refresh shows that button disabled.
 * Tapping the order number or the arrow opens the detail screen.
 */
package com.dorrivex.baihuishop.holder;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.dorrivex.baihuishop.R;
import com.dorrivex.baihuishop.base.BaseActivity;
import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseHolder;
import com.dorrivex.baihuishop.base.BaseListAdapter;
import com.dorrivex.baihuishop.base.EngineFactory;
import com.dorrivex.baihuishop.dao.OrderItem;
import com.dorrivex.baihuishop.dialog.PromptDialog;
import com.dorrivex.baihuishop.dialog.ToastDialog;
import com.dorrivex.baihuishop.engine.OrderEngine;
import com.dorrivex.baihuishop.helper.ImageLoaderHelper;
import com.dorrivex.baihuishop.utils.UIUtils;
import com.dorrivex.baihuishop.view.order.OrderDetailActivity;

import org.json.JSONObject;

/**
 * 当前订单
 */
public class OrderCurrHolder extends BaseHolder<OrderItem> implements View.OnClickListener {
    @ViewInject(R.id.order_id)
    private TextView order_id;
    @ViewInject(R.id.order_name)
    private TextView order_name;
    @ViewInject(R.id.order_remark)
    private TextView order_remark;
    @ViewInject(R.id.order_img)
    private NetworkImageView order_img;
    @ViewInject(R.id.order_send_btn)
    private TextView order_send_btn;
    @ViewInject(R.id.order_legwork_btn)
    private Button order_legwork_btn;
    @ViewInject(R.id.order_un_btn)
    private Button order_un_btn;
    @ViewInject(R.id.order_finish_btn)
    private TextView order_finish_btn;
    @ViewInject(R.id.order_time_send)
    private TextView order_time_send;
    @ViewInject(R.id.order_time_finish)
    private TextView order_time_finish;
    @ViewInject(R.id.order_btn_next)
    private ImageView order_btn_next;

    public OrderCurrHolder(BaseActivity activity) {
        super(activity);
    }

    /**
     * Also takes the list adapter; the success callbacks below remove or redraw rows through
     * adapter, so rows whose buttons are used need it.
     */
    public OrderCurrHolder(BaseActivity activity, BaseListAdapter adapter) {
        super(activity, adapter);
    }

    @Override
    public int getContentView() {
        return R.layout.item_order_curr;
    }

    @Override
    protected void refresh(OrderItem data) {
        // goods must be non-null, since its name and img are read here.
        order_id.setText(data.order_sn);
        order_name.setText(data.goods.name);
        order_remark.setText(data.remark);
        order_time_send.setText(data.choosetime);
        order_time_finish.setText(data.service);

        order_img.setImageUrl(data.goods.img, ImageLoaderHelper.getInstance());

        // Listeners are set on every bind and the handler reads the holder's current data, so a
        // reused row opens the order it shows now.
        order_id.setOnClickListener(this);
        order_btn_next.setOnClickListener(this);
        // 订单跑腿状态
        if (data.relpay_status == 1) {// 已付跑腿费,不可重复付款
            // The chain is checked in order: a paid fee wins over shipped, and shipped over
            // called. For example, relpay_status 0, ship_status 1 and call_status 1 show
            // order_ships. The button stays enabled only when none of the three is 1.
            order_legwork_btn.setText(R.string.order_relpay);
            order_legwork_btn.setEnabled(false);
        } else if (data.ship_status == 1) {// 已发货,不可叫跑腿
            order_legwork_btn.setText(R.string.order_ships);
            order_legwork_btn.setEnabled(false);
        } else if (data.call_status == 1) {// 已叫跑腿
            order_legwork_btn.setText(R.string.order_call);
            order_legwork_btn.setEnabled(false);
        } else {// 未叫跑腿
            order_legwork_btn.setText(R.string.dialog_legwork_title);
            order_legwork_btn.setEnabled(true);
        }
        // 订单发货状态
        switch (data.send_status) {
            // A send_status other than 0, 1 or 2 matches no case and leaves the button's text and
            // enabled state as the previous bind left them.
            case 0:// 未发货
                order_send_btn.setText(R.string.order_send);
                order_send_btn.setEnabled(true);
                break;
            case 1:// 已送出
                order_send_btn.setText(R.string.order_send_is);
                order_send_btn.setEnabled(false);
                break;
            case 2:// 已送达
                order_send_btn.setText(R.string.order_send_finish);
                order_send_btn.setEnabled(false);
                break;
        }
    }

    @OnClick(R.id.order_legwork_btn)
    public void getLegWork(View view) {
        // The listener reads data when the positive button is pressed, so it acts on the order
        // bound at that moment.
        PromptDialog.show(activity, R.string.dialog_legwork_title, R.string.dialog_legwork_msg,
                new PromptDialog.OnClickListener() {
                    @Override
                    public void onClick(PromptDialog dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            callErrand(data);
                        }
                    }
                });
    }

    @OnClick(R.id.order_un_btn)
    public void unOrder(View view) {
        PromptDialog.show(activity, R.string.dialog_un_title, R.string.dialog_un_msg,
                new PromptDialog.OnClickListener() {
                    @Override
                    public void onClick(PromptDialog dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            // Resolves to unOrder(OrderItem), not this handler, because data is an
                            // OrderItem; sendOrder and finishOrder resolve the same way.
                            unOrder(data);
                        }
                    }
                });
    }

    @OnClick(R.id.order_send_btn)
    public void sendOrder(View view) {
        PromptDialog.show(activity, R.string.dialog_send_title, R.string.dialog_send_msg,
                new PromptDialog.OnClickListener() {
                    @Override
                    public void onClick(PromptDialog dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            sendOrder(data);
                        }
                    }
                });
    }

    @OnClick(R.id.order_finish_btn)
    public void finishOrder(View view) {
        // refresh never changes this button's label or state; its click comes only from this
        // annotation.
        PromptDialog.show(activity, R.string.dialog_finish_title, R.string.dialog_finish_msg,
                new PromptDialog.OnClickListener() {
                    @Override
                    public void onClick(PromptDialog dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            finishOrder(data);
                        }
                    }
                });
    }

    /**
     * 取消订单
     */
    public void unOrder(final OrderItem orderItem) {
        // Both id and order_sn go to the server; nothing changes locally before onSuccess runs.
        OrderEngine engine = EngineFactory.getEngine(OrderEngine.class);
        engine.updateOrderStatus(orderItem.id, orderItem.order_sn, OrderEngine.ACTION_UNORDER, new BaseCallBack(activity) {
            @Override
            public void onSuccess(JSONObject response) {
                ToastDialog.showSuccess(getActivity(), R.string.dialog_success_unorder);
                // The row is dropped from the adapter's list rather than reloaded from the server.
                OrderCurrHolder.this.adapter.removeData(orderItem);
            }
        });
    }

    /**
     * 送货
     */
    public void sendOrder(final OrderItem orderItem) {
        OrderEngine engine = EngineFactory.getEngine(OrderEngine.class);
        // Status code 4 marks the order as sent. The flag is set locally so every rebind shows it.
        engine.updateOrderStatus(orderItem.id, orderItem.order_sn, OrderEngine.ACTION_SENDORDER, new BaseCallBack(activity) {
            @Override
            public void onSuccess(JSONObject response) {
                ToastDialog.showSuccess(getActivity(), R.string.dialog_success_send);
                // 1 is the value refresh maps to the disabled order_send_is label.
                orderItem.send_status = 1;
                OrderCurrHolder.this.adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 完成
     */
    public void finishOrder(final OrderItem orderItem) {
        OrderEngine engine = EngineFactory.getEngine(OrderEngine.class);
        engine.updateOrderStatus(orderItem.id, orderItem.order_sn, OrderEngine.ACTION_FINSHORDER, new BaseCallBack(activity) {
            @Override
            public void onSuccess(JSONObject response) {
                ToastDialog.showSuccess(getActivity(), R.string.dialog_success_order);
                OrderCurrHolder.this.adapter.removeData(orderItem);
            }
        });
    }

    /**
     * 叫跑腿
     */
    public void callErrand(final OrderItem orderItem) {
        OrderEngine engine = EngineFactory.getEngine(OrderEngine.class);
        // Only the order number is sent here, unlike the status updates, which also send id.
        engine.callErrand(orderItem.order_sn, new BaseCallBack(activity) {
            @Override
            public void onSuccess(JSONObject response) {
                ToastDialog.showSuccess(getActivity(), R.string.dialog_success_callerrand);
                // call_status 1 makes refresh show order_call and disable the button, unless
                // relpay_status or ship_status already decides it.
                orderItem.call_status = 1;
                OrderCurrHolder.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // order_id and order_btn_next both open the detail screen; any other id is ignored.
        switch (v.getId()) {
            case R.id.order_id:
                openDetail(data);
                break;
            case R.id.order_btn_next:
                openDetail(data);
                break;
        }
    }

    /**
     * The order's id and number travel in a Bundle under the keys params_order_id and
     * params_order_sn.
     */
    private void openDetail(OrderItem data) {
        Bundle bundle = new Bundle();
        bundle.putString("params_order_id", data.id);
        bundle.putString("params_order_sn", data.order_sn);
        UIUtils.startActivity(OrderDetailActivity.class, bundle);
    }
}
