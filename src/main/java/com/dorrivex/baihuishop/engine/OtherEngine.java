/*
 * Fetches public pages for the shop app, the about-us page and the shop agreement, each parsed
 * into a UrlDao through the callback; neither reads the logged-in user, so both can run before
 * login.
 */
package com.dorrivex.baihuishop.engine;

import com.dorrivex.baihuishop.base.BaseEngine;
import com.dorrivex.baihuishop.dao.UrlDao;
import com.dorrivex.baihuishop.helper.HttpHelper;
import com.dorrivex.baihuishop.other.ObjectCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherEngine extends BaseEngine {

    /**
     * 关于我们
     */
    public void getAboutUs(ObjectCallBack<UrlDao> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A fixed status of 1 is the only field; getUserDeal sends the same body to a
            // different endpoint.
            jsonObject.put("status", 1);
            HttpHelper.post("/public/aboutUs/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取协议
     */
    public void getUserDeal(ObjectCallBack<UrlDao> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("status", 1);
            HttpHelper.post("/public/shopDeal/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
