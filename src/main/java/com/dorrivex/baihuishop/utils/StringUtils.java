/*
 * Static string checks and formatting: a blank test, phone and ID-number patterns, styling of HTML
 * string resources, and formatting of Unix-second timestamps.
 */
package com.dorrivex.baihuishop.utils;

import android.text.Html;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StringUtils {
	/**
	 * null、空串或只有空白时为true
	 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/**
	 * 手机号码：1开头的11位数字
	 */
	public static boolean isPhone(String s) {
		// matches needs the whole string to fit, so "13800000000" passes while a twelfth digit or
		// surrounding spaces fail.
		return s != null && s.matches("1\\d{10}");
	}

	/**
	 * 身份证号码：15位数字，或17位数字加数字/X
	 */
	public static boolean isIdCard(String s) {
		return s != null && s.matches("\\d{15}|\\d{17}[\\dXx]");
	}

	/**
	 * 把html格式的字符串资源转成带样式的文字
	 */
	public static CharSequence getHtmlStyleString(int resId) {
		return Html.fromHtml(UIUtils.getString(resId));
	}

	/**
	 * 时间戳（秒）转成 年-月-日 时:分
	 */
	public static String TimeStamp2Date(long time) {
		// Seconds are scaled to milliseconds and formatted in the device time zone: 86400 gives
		// 1970-01-02 08:00 in a UTC+8 zone. A new formatter per call means calls share no state.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time * 1000));
	}

	/**
	 * 时间戳（秒）转成 年-月-日
	 */
	public static String TimeStamp2ShortDate(long time) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time * 1000));
	}
}
