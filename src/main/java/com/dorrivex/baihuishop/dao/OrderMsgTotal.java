/*
 * Wraps a single total value, held as a String.
 */
package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

public class OrderMsgTotal extends BaseDao{
    public String total;
}
