/*
 * Creates both tables in onCreate the first time the database file is opened, and wraps insert,
 * delete and query so callers never open the database themselves. Each wrapper asks
 * SQLiteOpenHelper for the database on every call, and the helper keeps it open and reuses it.
 */
package com.calravo.huanletao.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database: the content table (today's list) and the favorite table. DatabaseUtil reads
 * columns by position, so the column order below is fixed.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {
	/**
	 * onCreate runs only when this file does not exist yet; raising DB_VERSION makes
	 * SQLiteOpenHelper call onUpgrade on existing installs instead.
	 */
	private static final String DB_NAME = "huanletao.db";
	private static final int DB_VERSION = 1;

	public MySQLiteOpenHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Apart from the auto-increment key and the INTEGER date, every content column is TEXT,
		// prices included.
		db.execSQL("CREATE TABLE " + ContentColumms.TABLE_NAME + " (" + ContentColumms.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + ContentColumms.CONTENT_ID + " TEXT, "
				+ ContentColumms.CONTENT_DATE + " INTEGER, " + ContentColumms.CONTENT_PTYPE + " TEXT, "
				+ ContentColumms.CONTENT_ITEMURL + " TEXT, " + ContentColumms.CONTENT_ITEMIMG + " TEXT, "
				+ ContentColumms.CONTENT_ITEMTITLE + " TEXT, " + ContentColumms.CONTENT_ITEMDESC + " TEXT, "
				+ ContentColumms.CONTENT_ITEMPRICE + " TEXT, " + ContentColumms.CONTENT_ITEMOFFPRICE + " TEXT, "
				+ ContentColumms.CONTENT_ITEMTYPE + " TEXT, " + ContentColumms.CONTENT_ITEMTYPENAME + " TEXT, "
				+ ContentColumms.CONTENT_WANTED + " TEXT, " + ContentColumms.ITEMTAOURL + " TEXT)");
		// The favorite table holds the item fields without the date, ptype and type-name columns,
		// all as TEXT.
		db.execSQL("CREATE TABLE " + FavColumns.TABLE_NAME + " (" + FavColumns.ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + FavColumns.CONTENT_FID + " TEXT, "
				+ FavColumns.CONTENT_FITEM_URL + " TEXT, " + FavColumns.CONTENT_FITEM_IMG_URL + " TEXT, "
				+ FavColumns.CONTENT_FITEM_TITLE + " TEXT, " + FavColumns.CONTENT_FITEM_DESC + " TEXT, "
				+ FavColumns.CONTENT_FITEM_PRICE + " TEXT, " + FavColumns.CONTENT_FITEM_OFFPRICE + " TEXT, "
				+ FavColumns.CONTENT_FITEM_ITEMTYPE + " TEXT, " + FavColumns.CONTENT_FITEM_WANTED + " TEXT, "
				+ FavColumns.CONTENT_FITEMTAOURL + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		// Returns the new row id, or -1 when SQLite rejects the row.
		return getWritableDatabase().insert(table, nullColumnHack, values);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		// Returns the number of rows removed; a null whereClause removes every row.
		return getWritableDatabase().delete(table, whereClause, whereArgs);
	}

	public Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
			String groupBy, String having, String orderBy) {
		// The caller owns the returned Cursor and must close it.
		return getReadableDatabase().query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
	}
}
