/*
 * Plain holder of one bank card record; every field is a public String.
 */
package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

public class BankCardItem extends BaseDao{
    public String id;
    public String name;
    public String idCard;
    public String cardtype;
    public String phone;
    public String card;
    public String bankname;
    public String bankphone;
    public String verify;
}
