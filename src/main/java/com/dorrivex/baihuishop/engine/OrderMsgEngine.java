/*
 * Fetches and updates the shop's messages: the list, the per-type counts, marking one as read and
 * deleting one, each posted through HttpHelper.post with results on the callback.
 */
package com.dorrivex.baihuishop.engine;

import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseEngine;
import com.dorrivex.baihuishop.dao.OrderMsgItem;
import com.dorrivex.baihuishop.helper.HttpHelper;
import com.dorrivex.baihuishop.other.ArrayCallBack;
import com.dorrivex.baihuishop.utils.GlobalParams;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderMsgEngine extends BaseEngine {
    /**
     * 获取系统消息
     */
    public void getMsg(ArrayCallBack<OrderMsgItem> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            HttpHelper.post("/shops/getShopsNews/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得各类消息数
     */
    public void getMsgsTotal(BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same body as getMsg, differing only in endpoint; the callback is a plain
            // BaseCallBack, so the counts are not parsed into typed items here.
            jsonObject.put("id", GlobalParams.currUser.id);
            HttpHelper.post("/shops/getShopsNewsTotal/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 阅读新消息
     */
    public void setNewsStatus(String id, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The message id goes under "id", and the endpoint is under /userinfo/, while the
            // other calls in this class use /shops/.
            jsonObject.put("id", id);
            HttpHelper.post("/userinfo/setNewsStatus/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除消息
     */
    public void deleteMsg(String id, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Delete sends the caller's id under "news_id" instead of "id", a different key from
            // setNewsStatus.
            jsonObject.put("news_id", id);
            HttpHelper.post("/shops/deleteNews/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
