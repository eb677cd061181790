/*
 * Category codes 0 to 6, plus a static, process-wide selected type that starts as ALL.
 */
package com.calravo.huanletao.util;

public class Constant {
	public static final int ALL=0;
	public static final int YIFU=1;
	public static final int BAOBAO=2;
	public static final int XIEZI=3;
	public static final int PEISHI=4;
	public static final int MEIZHUANG=5;
	public static final int JIAJU=6;
	
	public static int type=ALL;
	
	public boolean PURCHASE_FROM_MAIN=true;
	
}
