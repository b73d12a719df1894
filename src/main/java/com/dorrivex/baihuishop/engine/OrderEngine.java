/*
 * Posts order requests for the current shop: listing orders, loading one order, changing its
 * status, a shop-wide orders setting and calling an errand rider. Each method builds a JSONObject
 * and passes it with the callback to HttpHelper.post; on JSONException the trace is printed and
 * nothing is sent. The "id" key carries different values across methods: the user id, a
 * caller-given id, or the shop id.
 */
package com.dorrivex.baihuishop.engine;

import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseEngine;
import com.dorrivex.baihuishop.dao.OrderDetail;
import com.dorrivex.baihuishop.dao.OrderItem;
import com.dorrivex.baihuishop.helper.HttpHelper;
import com.dorrivex.baihuishop.other.ArrayCallBack;
import com.dorrivex.baihuishop.other.ObjectCallBack;
import com.dorrivex.baihuishop.utils.GlobalParams;
import com.dorrivex.baihuishop.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderEngine extends BaseEngine {
    /**
     * Codes passed as action_code to updateOrderStatus, which sends them as the JSON "status"
     * number; since they are plain ints, any int is accepted there.
     */
    public static final int ACTION_HANDLE = 1;
    public static final int ACTION_NOHANDLE = 2;
    public static final int ACTION_UNORDER = 3;
    public static final int ACTION_SENDORDER = 4;
    public static final int ACTION_FINSHORDER = 5;

    /**
     * 获取订单列表
     */
    public void getOrderList(String status, ArrayCallBack<OrderItem> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            jsonObject.put("shopid", GlobalParams.currUser.shopid);
            // When StringUtils.isEmpty reports status empty, the key is left out rather than sent
            // blank, so the body holds only id and shopid.
            if (!StringUtils.isEmpty(status)) {
                jsonObject.put("status", status);
            }
            HttpHelper.post("/shops/getMyOrders/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取订单信息
     */
    public void getOrder(String id, String order_sn, ObjectCallBack<OrderDetail> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both id and order_sn come from the caller and no currUser is read, so this does not
            // depend on a logged-in user.
            jsonObject.put("id", id);
            jsonObject.put("order_sn", order_sn);
            HttpHelper.post("/shops/getOrderInfo/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新订单状态
     */
    public void updateOrderStatus(String id, String order_sn, int action_code, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            jsonObject.put("order_sn", order_sn);
            jsonObject.put("status", action_code);
            HttpHelper.post("/shops/setOrderStatus/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 非营业时间设置
     */
    public void setAllOrders(BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Unlike getOrderList, the shop id goes under "id" here; callErrand below does the
            // same.
            jsonObject.put("id", GlobalParams.currUser.shopid);
            HttpHelper.post("/shops/setAllOrders/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 呼叫跑腿骑手
     */
    public void callErrand(String order_sn, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.shopid);
            jsonObject.put("order_sn", order_sn);
            HttpHelper.post("/shops/callErrand/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
