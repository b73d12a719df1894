/*
 * Record of one photo folder: its name, path, a count and its image paths.
 */
package com.dorrivex.baihuishop.other.getlocalphoto;

import java.util.ArrayList;

/**
 * 自定义装文件夹的实体类
 */
public class ImageFolder {
	public String name;
	public String path;
	public int chridcount;
	public ArrayList<String> chridspath = new ArrayList<String>();

}
