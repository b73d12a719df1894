package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

/**
 * Order list row; status fields use 0/1 codes except relpay_status, which also has 2.
 */
public class OrderItem extends BaseDao{
	public String id;
	public String order_sn;
	public int pay_status;//支付状态:0.未支付 1.已支付
	public int ship_status;//确定送货状态:0.未确认 1.已确认
	public int finish_status;//完成状态:0.未完成 1.已完成
	public int cancle_status;//取消状态:0.未取消 1.已取消
	public int eva_status;//评价状态:0.未评价 1.已评价
	public int relpay_status;//申请退款状态:0.未申请 1.正在退款 2.退款已到帐号
	public String remark;
	public String ship_id;
	public String ship_phone;
	public String address;
	public String amount;
	public String service;
	public String choosetime;
	public int call_status;//呼叫配送0未呼叫 1已呼叫
	public int send_status;//配送状态:0.未配送 1.正在配送
	public int accept_status;//接单状态:0.未接单 1.已接单
	public Goods goods;
	/**
	 * One Goods object per row, unlike the list in OrderDetail.
	 */
	public class Goods{
		public String name;
		public String img;
		public String prince;// 单价
		public String num;// 数量
		public String total;// 总金额
	}
	public OrderItem() {
		super();
		// Created here so goods is never null on a newly constructed item.
		goods=new Goods();
	}
	
}
