/*
 * Holds the full detail of one order. The status flags are ints, while contact, shipping and money
 * fields are kept as strings. It also carries a list of goods lines and a list of voucher strings.
 */
package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

import java.util.List;

public class OrderDetail extends BaseDao{

    public String id;
    public String order_sn;
    public int pay_status;//支付状态:0.未支付 1.已支付
    public int finish_status;//完成状态:0.未完成 1.已完成
    public int cancle_status;//取消状态:0.未取消 1.已取消
    public int eva_status;
    public int relpay_status;
    public String remark;
    public String ship_id;
    public String ship_name;
    public String ship_phone;
    public String address;
    public String paymoney;
    public String pay;
    public String amount;
    public String errand;
    public String service;
    public String box_fee;

    public int accept_status;//接单状态:0.未接单 1.已接单
    public int send_status;//配送状态:0.未配送 1.正在配送
    public String linkman;
    public String linkphone;
    public String choosetime;
    public String money;
    public List<Goods> goods;
    public List<String> voucher;

    /**
     * Non-static inner class: creating a Goods instance needs an enclosing OrderDetail instance.
     */
    public class Goods extends BaseDao{
        public String name;
        public String img;
        public String prince;// 单价
        public String num;// 数量
        public String total;// 总金额
    }
}
