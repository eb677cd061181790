/*
 * Holds the name of the content table and its column names. DatabaseUtil uses them as keys when
 * inserting rows and as filters for its date and item type queries. The order from _id through
 * itemtaourl matches cursor positions 0 to 13, which queryDB reads.
 */
package com.calravo.huanletao.db;

/***
 * 数据库中表名，字段名设定
 * 
 */
public class ContentColumms {

	/***
	 * 表名
	 */
	public static final String TABLE_NAME = "content";

	/***
	 * 表字段
	 */

	public static final String ID = "_id";
	public static final String CONTENT_ID = "pid";
	public static final String CONTENT_DATE = "date";
	public static final String CONTENT_PTYPE = "ptype";
	public static final String CONTENT_ITEMURL = "itemurl";
	public static final String CONTENT_ITEMIMG = "itemimg";
	public static final String CONTENT_ITEMTITLE = "itemtitle";
	public static final String CONTENT_ITEMDESC = "itemdesc";
	public static final String CONTENT_ITEMPRICE = "itemprice";
	public static final String CONTENT_ITEMOFFPRICE = "itemoffprice";
	public static final String CONTENT_ITEMTYPE = "itemtype";
	public static final String CONTENT_ITEMTYPENAME = "itemtypename";
	public static final String CONTENT_WANTED = "wanted";
	public static final String ITEMTAOURL = "itemtaourl";

}
