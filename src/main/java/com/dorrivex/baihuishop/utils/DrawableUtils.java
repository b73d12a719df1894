/*
 * Builds view backgrounds in code: a solid shape with rounded corners and a fill colour, and a
 * drawable that switches appearance while pressed.
 */
package com.dorrivex.baihuishop.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableUtils {
	/**
	 * 创建指定形状、圆角和颜色的背景
	 */
	public static GradientDrawable getGradientDrawable(int shape,int CornerRadius,int argb) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setShape(shape);
		gradientDrawable.setCornerRadius(CornerRadius);
		gradientDrawable.setColor(argb);
		return gradientDrawable;
	}

	/**
	 * 按下时显示selectdrawable，否则显示drawable
	 */
	public static StateListDrawable getStateListDrawable(Drawable drawable, Drawable selectdrawable) {
		StateListDrawable stateListDrawable = new StateListDrawable();
		// A StateListDrawable uses the first entry that matches, so the empty state set must come
		// after the pressed entry; placed first, it would match every state.
		stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, selectdrawable);
		stateListDrawable.addState(new int[] {}, drawable);
		return stateListDrawable;
	}
	
}
