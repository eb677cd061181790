/*
 * Names the favorite table and its columns, which DatabaseUtil uses to insert, delete by fid and
 * read favourites. The declaration order differs from the positions queryDBFav reads, so that read
 * depends on the table's creation order.
 */
package com.calravo.huanletao.db;

public class FavColumns {
    /***
     * 表名
     */
    public static final String TABLE_NAME = "favorite";

    /***
     * 表字段
     */

    public static final String ID = "_id";
    public static final String CONTENT_FID = "fid";
    public static final String CONTENT_FITEM_URL = "fitemurl";
    public static final String CONTENT_FITEM_ITEMTYPE = "itemtype";
    public static final String CONTENT_FITEM_IMG_URL = "fitemimgurl";
    public static final String CONTENT_FITEM_TITLE = "fitemtitle";
    public static final String CONTENT_FITEM_DESC = "fitemdesc";
    public static final String CONTENT_FITEM_PRICE = "fitemprice";
    public static final String CONTENT_FITEM_OFFPRICE = "fitemoffprice";
    public static final String CONTENT_FITEM_WANTED = "wanted";
    public static final String CONTENT_FITEMTAOURL = "fitemtaourl";
}
