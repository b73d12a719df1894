/*
 * Shows an image from a URI in a view through one xUtils BitmapUtils, created on first use and
 * reused.
 */
package com.dorrivex.baihuishop.utils;

import android.view.View;

import com.lidroid.xutils.BitmapUtils;

public class BitmapHelper {

	private static BitmapUtils bitmapUtils;

	public static void display(View v, String uri) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(UIUtils.getContext());
		}
		
		bitmapUtils.display(v, uri);
	}

}
