/*
 * Holds a menu entry's icon resource id, title and selection flag. The two-argument constructor
 * leaves isSelect false; the three-argument one takes it from the caller.
 */
package com.dorrivex.baihuishop.dao;

import com.dorrivex.baihuishop.base.BaseDao;

public class MenuItem extends BaseDao{
	public int icon;
	public String title;
	public boolean isSelect;
	public MenuItem(int icon, String title) {
		super();
		isSelect=false;
		this.icon = icon;
		this.title = title;
	}
	public MenuItem(int icon, String title,boolean isSelect) {
		super();
		this.icon = icon;
		this.title = title;
		this.isSelect=isSelect;
	}
	
}
