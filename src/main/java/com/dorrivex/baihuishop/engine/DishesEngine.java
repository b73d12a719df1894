/*
 * Sends goods-management requests for the shop: toggling one item's sale status, a shop-wide goods
 * setting, and fetching the item list, each posted through HttpHelper.post with results delivered
 * to the callback.
 */
package com.dorrivex.baihuishop.engine;

import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseEngine;
import com.dorrivex.baihuishop.dao.DishesItem;
import com.dorrivex.baihuishop.helper.HttpHelper;
import com.dorrivex.baihuishop.other.ArrayCallBack;
import com.dorrivex.baihuishop.utils.GlobalParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DishesEngine extends BaseEngine {

    /**
     * 上下架菜品
     */
    public void updateDishesStatus(String goodsId, String status, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Keyed by the goods id passed in, not the user id; status is sent as the given
            // string.
            jsonObject.put("id", goodsId);
            jsonObject.put("status", status);
            HttpHelper.post("/shops/setSellStatus/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 非配送时间设置
     */
    public void setAllGoods(String type, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The type argument goes out under the key "id", not "type".
            jsonObject.put("id", type);
            HttpHelper.post("/shops/setAllGoods/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取全部菜品信息
     */
    public void getAllGoods(ArrayCallBack<DishesItem> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            // Both the user id and the shop id are sent; currUser must be set, or this throws
            // NullPointerException.
            jsonObject.put("shopid", GlobalParams.currUser.shopid);
            HttpHelper.post("/shops/getMyProduct/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
