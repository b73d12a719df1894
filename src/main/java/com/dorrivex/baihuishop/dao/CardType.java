/*
 * Plain holder of a card's type, bank name and class strings.
 */
package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

public class CardType extends BaseDao {
    public String cardType;
    public String bankName;
    public String cardClass;
}
