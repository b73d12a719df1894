/*
 * Plain holder of one record with string amounts and accounts, int status and type codes, and a
 * long time.
 */
package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

public class SaveCueItem extends BaseDao {
	public String user;
	public String pay;
	public String value;
	public String order;
	public String commission;
	public int status;
	public int type;
	public String account;
	public String card;
	public long time;
}
