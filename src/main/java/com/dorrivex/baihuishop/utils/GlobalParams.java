/*
 * Holds public static values that any class can read and write: screen size, the current user, two
 * countdown counters with their runnables, and constant key names. Fields with no initializer stay
 * 0 or null until a caller sets them.
 */
package com.dorrivex.baihuishop.utils;

import com.dorrivex.baihuishop.dao.UserDao;

public class GlobalParams {
    public static int widthPixels;// 屏幕宽度
    public static int heightPixels;// 屏幕高度

    public static final String key_d = "0102030405060708";// 加密KEY
    public static UserDao currUser;// 当前用户信息

    public static Runnable bindTelTimeRunnable, registerTimeRunnable;
    /**
     * Both counters start at 0.
     */
    public static int bindTelCodeTime = 0;// 绑定手机计时
    public static int registerCodeTime = 0;// 注册计时

    public static String SHARESEARCH = "obspacesearch";

    public static final String USER_INFO_NAME = "user_info_name";
    public static final String USER_INFO_PHONE = "user_info_phone";
    public static final String USER_INFO_PWD = "user_info_pwd";
    public static final String USER_OPEN_MUSIC = "user_open_music";

}
