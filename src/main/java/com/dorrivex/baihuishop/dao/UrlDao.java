/*
 * Wraps a single url string.
 */
package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

public class UrlDao extends BaseDao {
    public String url;
}
