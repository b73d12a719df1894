/*
 * Plain holder of one entry: id, name, header image and a long time.
 */
package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

public class VipItem extends BaseDao {
	public String id;
	public String name;
	public String header_img;
	public long time;
}
