/*
 * Opens the app's SQLite file at version 1 with no schema of its own, and tells callers whether a
 * named table exists so they can create it first.
 */
package com.example.bailing.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地数据库；各表由使用者（Accounts、Alarms、RecordAccount）按需创建
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "bailing.db";

	public DatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory) {
		super(context, DB_NAME, factory, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 判断表是否存在
	 */
	public boolean tabIsExist(String tabName) {
		// The name is bound as a parameter in a query on sqlite_master. count(*) always yields one
		// row, which counts as true when above 0. Opening the readable database creates the file
		// if needed.
		Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
				new String[] { tabName });
		try {
			return cursor.moveToFirst() && cursor.getInt(0) > 0;
		} finally {
			cursor.close();
		}
	}
}
