/*
 * Plain holder of one message: author, content, int read_status and long time.
 */
package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

public class OrderMsgItem extends BaseDao{
	public String id;
	public String author;
	public String content;
	public int read_status;
	public long time;
}
