/*
 * Numeric ids for two product items, kept as mutable static ints.
 */
package com.ft.android.sdk.statistic;

public class ConstantStatistics {

	public static int DIAMOND_1 = 1000001;	//流水商品一
	public static int DIAMOND_2 = 1000002;	//流水商品二
	
	
}
