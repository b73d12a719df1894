/*
 * Holds a user and shop profile. paypassword is an int flag, while balance, box_fee and errand are
 * kept as strings rather than numbers.
 */
package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

public class UserDao extends BaseDao {
    public String id;
    public String name;
    public String header_img;
    public String phone;
    public int paypassword;// 0.没有设置支付密码 1.已设置支付密码
    public String balance;//余额
    public String password;//密码
    public String shopid;//店id
    public String shopname;//店名
    public String shopaddress;//地址
    public String box_fee;//打包费
    public String errand;//跑腿费
}
