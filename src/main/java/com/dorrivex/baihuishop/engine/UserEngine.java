/*
 * Sends account requests: login, login and payment passwords, verification codes, avatar, balance
 * and the shop's members. Each method fills a JSONObject and passes it with the callback to
 * HttpHelper.post. The methods that read GlobalParams.currUser need it set first, while login,
 * findBackPassword and getVerify take everything from their arguments. In the first seven methods
 * a JSONException stops the request; in the last three the post sits outside the try, so it is
 * sent even if a put failed, carrying only the fields added before the failure.
 */
package com.dorrivex.baihuishop.engine;

import com.dorrivex.baihuishop.base.BaseCallBack;
import com.dorrivex.baihuishop.base.BaseEngine;
import com.dorrivex.baihuishop.dao.UserDao;
import com.dorrivex.baihuishop.dao.VipItem;
import com.dorrivex.baihuishop.helper.HttpHelper;
import com.dorrivex.baihuishop.other.ArrayCallBack;
import com.dorrivex.baihuishop.other.ObjectCallBack;
import com.dorrivex.baihuishop.utils.GlobalParams;

import org.json.JSONException;
import org.json.JSONObject;

public class UserEngine extends BaseEngine {

    /**
     * 修改密码
     */
    public void updatePwd(String newPwd, String oldPwd, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            // The new and old passwords are sent as the given strings, with no checks here.
            jsonObject.put("newPassword", newPwd);
            jsonObject.put("oldPassword", oldPwd);
            HttpHelper.post("/appuser/updatePassword/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 找回密码
     */
    public void findBackPassword(String phone, String verify, String pwd, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            jsonObject.put("verify", verify);
            // No currUser is read: phone and verify identify the account, so this can run while
            // logged out.
            jsonObject.put("password", pwd);
            HttpHelper.post("/appuser/findBackPassword/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取验证码
     */
    public void getVerify(String phone, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("phone", phone);
            // Sends only the phone; BankEngine.getVerify also sends a card and posts to a
            // different endpoint.
            HttpHelper.post("/common/getVerify", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 找回支付密码
     */
    public void findPaypassword(String phone, String verify, String paypassword, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            jsonObject.put("phone", phone);
            jsonObject.put("verify", verify);
            // Unlike setPayPassword, the new payment password goes under "paypassword" here.
            jsonObject.put("paypassword", paypassword);
            HttpHelper.post("/userinfo/findPaypassword/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改支付密码
     */
    public void updatePaypassword(String newPwd, String oldPwd, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            jsonObject.put("newPassword", newPwd);
            jsonObject.put("oldPassword", oldPwd);
            // Uses the same keys as updatePwd; only the endpoint decides that the payment
            // password, not the login password, is changed.
            HttpHelper.post("/userinfo/updatePaypassword/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置支付密码
     */
    public void setPayPassword(String phone, String paypassword, BaseCallBack callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            jsonObject.put("phone", phone);
            // The payment password is sent under "password", not "paypassword", together with the
            // caller's phone and the current user id.
            jsonObject.put("password", paypassword);
            HttpHelper.post("/userinfo/payPassword/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取会员
     */
    public void getShopsUser(ArrayCallBack<VipItem> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            jsonObject.put("shopid", GlobalParams.currUser.shopid);
            HttpHelper.post("/shops/getShopsUser/", jsonObject, callBack);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * 登录
     */
    public void login(String name, String password, ObjectCallBack<UserDao> callBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Reads no currUser, so it works before any user is stored; the UserDao result comes
            // back through the callback.
            jsonObject.put("name", name);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Outside the try, so the request still goes out if a put above threw, holding only the
        // fields added before it.
        HttpHelper.post("/shops/userLogin/", jsonObject, callBack);
    }

    /**
     * 更换用户头像
     */
    public void updateHeadPicture(String imgpath, BaseCallBack baseCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
            jsonObject.put("picture", imgpath);
            // The suffix is fixed to "jpg" whatever imgpath holds, and the path string is sent as
            // is.
            jsonObject.put("suffix", "jpg");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpHelper.post("/appuser/saveHeadPicture/", jsonObject, baseCallBack);
    }

    /**
     * 获取用户余额
     */
    public void userBalance(BaseCallBack baseCallBack) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", GlobalParams.currUser.id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent even if the put above failed, in which case the body has no id.
        HttpHelper.post("/userinfo/userBalance/", jsonObject, baseCallBack);
    }


}
