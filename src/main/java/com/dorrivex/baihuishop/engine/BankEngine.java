/*
 * Builds JSON request bodies for bank-card and withdrawal calls and hands each one, with the
 * caller's callback, to HttpHelper.post, so results arrive only through that callback. Most
 * methods read GlobalParams.currUser, which must be set first: only JSONException is caught, so a
 * null user throws NullPointerException to the caller. If building a body throws JSONException,
 * the trace is printed and no request is sent, so the callback is never reached from here.
 */
package com.dorrivex.baihuishop.engine;

import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseEngine;
import com.dorrivex.baihuishop.dao.BankCardItem;
import com.dorrivex.baihuishop.dao.CardType;
import com.dorrivex.baihuishop.dao.SaveCueItem;
import com.dorrivex.baihuishop.helper.HttpHelper;
import com.dorrivex.baihuishop.other.ArrayCallBack;
import com.dorrivex.baihuishop.other.ObjectCallBack;
import com.dorrivex.baihuishop.utils.GlobalParams;

import org.json.JSONException;
import org.json.JSONObject;

public class BankEngine extends BaseEngine {
    /**
     * An int, matching getBankList's int type parameter, which sends it as a JSON number.
     */
    public static final int TYPE_BANK = 1;

    /**
     * A String rather than an int so it fits getDealRecord's String type parameter; SAVE_TYPE_PAY
     * below is the same.
     */
    public static final String SAVE_TYPE_CUE = "1";

    public static final String SAVE_TYPE_PAY = "5";

    /**
     * 获取交易记录
     */
    public void getDealRecord(String type, ArrayCallBack<SaveCueItem> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            // Sent as a JSON string because the parameter is a String, unlike the numeric type in
            // getBankList.
            jsonObject.put("type", type);
            HttpHelper.post("/userinfo/getDealRecord/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 增加银行卡
     */
    public void addBank(BankCardItem item, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            // The logged-in user's phone goes under "phone" and the card's own phone under
            // "bankphone", so the two can differ; the item fields are sent as given, with no
            // checks here.
            jsonObject.put("phone", GlobalParams.currUser.phone);
            jsonObject.put("bankphone", item.bankphone);
            jsonObject.put("card", item.card);
            jsonObject.put("idCard", item.idCard);
            jsonObject.put("name", item.name);
            jsonObject.put("bankname", item.bankname);
            jsonObject.put("cardtype", item.cardtype);
            jsonObject.put("verify", item.verify);
            HttpHelper.post("/userinfo/saveBankCard/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取银行卡列表
     */
    public void getBankList(int type, ArrayCallBack<BankCardItem> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            jsonObject.put("phone", GlobalParams.currUser.phone);
            jsonObject.put("type", type);
            HttpHelper.post("/userinfo/getBankCard/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提现
     */
    public void getMoney(String card, String value, String paypassword, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            jsonObject.put("card", card);
            jsonObject.put("value", value);
            jsonObject.put("paypassword", paypassword);
            // The type is fixed at 2, so callers cannot choose it; card, value and paypassword are
            // sent as the given strings, with no parsing here.
            jsonObject.put("type", 2);
            HttpHelper.post("/shops/getMoney/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 银行卡类型
     */
    public void getBankCardType(String num, ObjectCallBack<CardType> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Reads no currUser and sends only the card number, so this works before any user is
            // stored.
            jsonObject.put("card", num);
            HttpHelper.post("/userinfo/getBankCardType/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */
    public void getVerify(String phone, String card, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The phone is taken from the argument, not from currUser, and is sent with the card
            // to the bank-specific verify endpoint.
            jsonObject.put("phone", phone);
            jsonObject.put("card", card);
            HttpHelper.post("/common/getBankVerify/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
