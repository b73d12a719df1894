/*
 * Plain holder of one dish listing; comment is a float, sell_status an int, the rest strings.
 */
package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

public class DishesItem extends BaseDao {
    public String id;
    public String goods_name;
    public String sell_number;
    public String goodsimage;
    public float comment;
    public int sell_status;
    public String goods_number;
}
