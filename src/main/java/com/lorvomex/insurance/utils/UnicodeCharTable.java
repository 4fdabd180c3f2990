/*
 * Holds a fixed, shared array of 33 one-character strings.
 */
package com.lorvomex.insurance.utils;

public class UnicodeCharTable {
	// 车牌省份简称
	public static final String[] charTable = new String[]{
			"京", "沪", "津", "渝", "黑", "吉", "辽", "蒙", "冀", "新",
			"甘", "青", "陕", "宁", "豫", "鲁", "晋", "皖", "鄂",
			"湘", "苏", "川", "贵", "桂", "藏", "浙", "赣", "粤",
			"云", "闽", "台", "琼", "港"
	};


}
