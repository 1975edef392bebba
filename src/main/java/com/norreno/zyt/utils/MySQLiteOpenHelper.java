/*
 * Owns the schedule1.db database at version 1, which holds one schedule table. select returns
 * every row with the newest id first, and insert adds one row. Both methods open the database
 * through the helper on each call.
 */
package com.norreno.zyt.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 日程库（ScheduleActivity1 用）：一张表 schedule，列 _id、Image_id（分类图标的 drawable id）、content、date。
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	private static final String TABLE = "schedule";

	public MySQLiteOpenHelper(Context context) {
		super(context, "schedule1.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT keeps ids growing, and select relies on that when it orders by _id DESC to
		// put new entries first.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, Image_id INTEGER, content TEXT, date TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 全部日程，新的在前 */
	public Cursor select() {
		// The caller owns the returned Cursor and has to close it.
		return getReadableDatabase().query(TABLE, null, null, null, null, null, "_id DESC");
	}

	public void insert(String content, String date, int imageId) {
		ContentValues values = new ContentValues();
		values.put("Image_id", imageId);
		values.put("content", content);
		values.put("date", date);
		// The date is stored as text exactly as given, so it plays no part in the ordering.
		getWritableDatabase().insert(TABLE, null, values);
	}
}
