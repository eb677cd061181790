/*
 * Reads and writes the content and favorite tables through one MySQLiteOpenHelper, held by a
 * lazily built singleton. operateContentDB wipes and refills the content table as a whole. queryDB
 * reads it back and queryDBTypeNum counts it, either for rows stamped with today's day of month or
 * for one item type. Favorites are added and removed one row at a time, matched by pid, and
 * queryDBFav reads them back in full. After destory, getInstance must be called again to get an
 * instance with a new helper.
 */
package com.calravo.huanletao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.calravo.huanletao.util.Constant;
import com.calravo.huanletao.vo.Content;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/***
 * 数据库工具类，操作数据库
 * 
 */
public class DatabaseUtil {
    /**
     * Column names used in the selection for the date and item type filters of queryDB and
     * queryDBTypeNum.
     */
    String selectiondate = ContentColumms.CONTENT_DATE;
    String selectionitemtype = ContentColumms.CONTENT_ITEMTYPE;
	private static DatabaseUtil instance;
	private MySQLiteOpenHelper dbHelper;
	private static final String TAG = "DatabaseUtil";

    /**
     * Day of month (1–31), taken again at each type 0 query, which matches rows against it.
     */
    int date = new Date().getDate();

	/***
	 * 私有构造函数
	 */
	private DatabaseUtil(Context context) {
		dbHelper = new MySQLiteOpenHelper(context);
	}


	/***
	 * 获取实例
	 */
	public synchronized static DatabaseUtil getInstance(Context context) {
		// The context from the first call builds the helper; later calls get that same instance
		// and their context is ignored.
		if (instance == null) {
			instance = new DatabaseUtil(context);
		}
		return instance;
	}

	/***
	 * 数据库资源释放
	 */
	public static void destory() {
		if (instance != null) {
			instance.onDestory();
		}
	}

	/***
	 * 数据库销毁
	 */
	public void onDestory() {
		// Clearing instance means the next getInstance builds a new helper. Any reference kept
		// from before now has a null dbHelper and throws on use.
		instance = null;
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}


	/***
	 * 操作数据库 先清空再插入
	 * 
	 * @param lists
	 * @return 最后一次插入的行号
	 */
	public long operateContentDB(List<Content> lists) {

		/***
		 * 删除可能留存的数据
		 */
		long uri = 0;

			// Every row is deleted before inserting, so afterwards the table holds only the given
			// list. An empty list leaves the table empty and returns 0. A null list throws at
			// iterator() after the rows are already gone.
			dbHelper.delete(ContentColumms.TABLE_NAME, null, null);
			for (Iterator iterator = lists.iterator(); iterator.hasNext();) {
				Content content = (Content) iterator.next();

				ContentValues cv = new ContentValues();
				cv.put(ContentColumms.CONTENT_ID, content.getPid());
				// A row inserted on the 5th matches ALL queries made on the 5th of any month until
				// the table is refilled, and none on other days.
				cv.put(ContentColumms.CONTENT_DATE, new Date().getDate());
				cv.put(ContentColumms.CONTENT_PTYPE, content.getPtype());
				cv.put(ContentColumms.CONTENT_ITEMURL, content.getItemurl());
				cv.put(ContentColumms.CONTENT_ITEMIMG, content.getItemimg());
				cv.put(ContentColumms.CONTENT_ITEMTITLE, content.getItemtitle());
				cv.put(ContentColumms.CONTENT_ITEMDESC, content.getItemdesc());
				cv.put(ContentColumms.CONTENT_ITEMPRICE, content.getItemprice());
				cv.put(ContentColumms.CONTENT_ITEMOFFPRICE,
						content.getItemoffprice());
				cv.put(ContentColumms.CONTENT_ITEMTYPE, content.getItemtype());
				cv.put(ContentColumms.CONTENT_ITEMTYPENAME,
						content.getItemtypename());
				// Stored without the +1 that marking a favourite adds, since every read marks again.
				cv.put(ContentColumms.CONTENT_WANTED, content.isFav() ? "" + (Integer.parseInt(content.getWanted()) - 1) : content.getWanted());
				cv.put(ContentColumms.ITEMTAOURL, content.getItemtaourl());
				// uri keeps only the last insert's result, which is what the method returns.
				uri = dbHelper.insert(ContentColumms.TABLE_NAME, null, cv);

			}

		
		return uri;
	}

    /***
     * 操作收藏夹数据库  insert方法
     */
    public long operateFavContentDB_insert(Content favContent) {

                // Only the favorite table's fields are stored; ptype, date and item type name are
                // dropped. No duplicate check is made here, so callers check pid first, as
                // BetterNetWorkTask does.
                ContentValues cv = new ContentValues();
                cv.put(FavColumns.CONTENT_FID, favContent.getPid());
                cv.put(FavColumns.CONTENT_FITEM_URL, favContent.getItemurl());
                cv.put(FavColumns.CONTENT_FITEM_IMG_URL, favContent.getItemimg());
                cv.put(FavColumns.CONTENT_FITEM_TITLE, favContent.getItemtitle());
                cv.put(FavColumns.CONTENT_FITEM_DESC, favContent.getItemdesc());
                cv.put(FavColumns.CONTENT_FITEM_PRICE, favContent.getItemprice());
                cv.put(FavColumns.CONTENT_FITEM_OFFPRICE,
                        favContent.getItemoffprice());
                cv.put(FavColumns.CONTENT_FITEM_ITEMTYPE, favContent.getItemtype());
                cv.put(FavColumns.CONTENT_FITEM_WANTED, favContent.getWanted());
                cv.put(FavColumns.CONTENT_FITEMTAOURL, favContent.getItemtaourl());
                return dbHelper.insert(FavColumns.TABLE_NAME, null, cv);
    }

    /***
     * 操作收藏夹数据库  delete方法
     */
    public int operateFavContentDB_delete(Content favContent)  {


        // Removes every favorite row whose fid equals the item's pid and returns the count from
        // the helper.
        return dbHelper.delete(FavColumns.TABLE_NAME, FavColumns.CONTENT_FID+ " = ? ", new String[] { favContent.getPid() });

    }

    /***
     * 按类型查询，类型为0时按当天日期查询
     */
    public ArrayList<Content> queryDB(int type) {


        ArrayList<Content> contentList = new ArrayList<Content>();

        Cursor cursor;
        // Constant.ALL selects by today's day of month. Any other value is matched as text against
        // itemtype, so type 3 selects rows whose itemtype is "3".
        if(type==Constant.ALL){
             date = new Date().getDate();
             cursor = dbHelper.query(ContentColumms.TABLE_NAME, null, selectiondate + " = ? ", new String[] { date+"" }, null,
                    null, null);

        }else {
             cursor = dbHelper.query(ContentColumms.TABLE_NAME, null, selectionitemtype + " = ? ", new String[] { type+"" }, null,
                    null, null);
        }


        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                Content content = new Content();

                // Reads by position and skips index 0 (_id) and 2 (date). These indices hold only
                // while the table's columns keep the ContentColumms order.
                content.setPid(cursor.getString(1));
                content.setPtype(cursor.getString(3));
                content.setItemurl(cursor.getString(4));
                content.setItemimg(cursor.getString(5));
                content.setItemtitle(cursor.getString(6));
                content.setItemdesc(cursor.getString(7));
                content.setItemprice(cursor.getString(8));
                content.setItemoffprice(cursor.getString(9));
                content.setItemtype(cursor.getString(10));
                content.setItemtypename(cursor.getString(11));
                content.setWanted(cursor.getString(12));
                content.setItemtaourl(cursor.getString(13));

                contentList.add(content);
                cursor.moveToNext();
            }

        }
        if (cursor != null) {
            cursor.close();
        }
        return contentList;
    }


    /***
     * 统计数据库条数
     */
    public int queryDBTypeNum(int type) {

        // Counts by stepping through the cursor with the same two filters as queryDB, so the
        // result equals queryDB(type).size(), and 0 when no rows match.
        int number = 0;
        Cursor cursor;
        if(type==Constant.ALL){
        date = new Date().getDate();
        cursor = dbHelper.query(ContentColumms.TABLE_NAME, null, selectiondate + " = ? ", new String[] { date+"" }, null,
                null, null);

    }else {
        cursor = dbHelper.query(ContentColumms.TABLE_NAME, null, selectionitemtype + " = ? ", new String[] { type+"" }, null,
                null, null);
    }

        if (cursor != null && cursor.getCount() > 0) {

            cursor.moveToFirst();

            while (!cursor.isAfterLast()) {

                number ++;
                cursor.moveToNext();
            }

        }
        if (cursor != null) {
            cursor.close();
        }
        return number;
    }



    /***
     * 查询收藏夹
     */
    public ArrayList<Content> queryDBFav() {


        // With no stored favourites an empty list is returned.
        ArrayList<Content> contentList = null;

        Cursor cursor = dbHelper.query(FavColumns.TABLE_NAME, null, null, null, null,
                null, null);

        Log.i(TAG,""+cursor.getCount());


        if (cursor != null) {
            contentList = new ArrayList<Content>();
            if (cursor != null && cursor.getCount() > 0) {

                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {

                    Content content = new Content();
                    // Positions 1 to 10 assume the favorite columns follow the insert order after
                    // _id: fid, url, image, title, desc, price, offprice, itemtype, wanted,
                    // taourl.
                    content.setPid(cursor.getString(1));
                    content.setItemurl(cursor.getString(2));
                    content.setItemimg(cursor.getString(3));
                    content.setItemtitle(cursor.getString(4));
                    content.setItemdesc(cursor.getString(5));
                    content.setItemprice(cursor.getString(6));
                    content.setItemoffprice(cursor.getString(7));
                    content.setItemtype(cursor.getString(8));
                    content.setWanted(cursor.getString(9));
                    content.setItemtaourl(cursor.getString(10));

                    contentList.add(content);
                    cursor.moveToNext();
                }

            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return contentList;
    }

}
