/*
 * Pairs a content string with its selected flag; the only constructor requires both, so there is
 * no default selection.
 */
package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

public class SelectItem extends BaseDao {
    public boolean isSelected;
    public String content;

    public SelectItem(String content, boolean isSelected) {
        this.content = content;
        this.isSelected = isSelected;
    }
}
