/*
 * Keeps phone numbers in an SQLite table named Alarms, through DatabaseHelper. Only the
 * two-argument constructor creates the table, and insert() stores the number held by the object.
 * GetHostTel reports whether an incoming number ends with any stored number, and DelPhone removes
 * exact matches. Each call opens its own helper and database and closes both in finally.
 */
package com.example.bailing.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * 功能 ：保存短信告警用户信息
 * 
 */
public class Alarms {

	private String hostTel;
	static final String TableName = "Alarms";
	/**
	 * This single column is read back as cursor index 0.
	 */
	static final String[] TableColumn = { "hostTel" };

	private Context context;

	public Alarms(Context context) {
		this.context = context;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param hostTel
	 *            接收短信号码
	 */
	public Alarms(Context context, String hostTel) {
		this.context = context;
		this.hostTel = hostTel;
		// The table is created only when a context is given; an SQLException during creation is
		// swallowed.
		if (this.context != null) {
			DatabaseHelper dbHelper = null;
			SQLiteDatabase db = null;
			try {
				dbHelper = new DatabaseHelper(this.context, null);
				db = dbHelper.getWritableDatabase();
				// 如果数据库表不存在则新建表
				String sql = "CREATE TABLE IF NOT EXISTS Alarms (" + "Id"
						+ " INTEGER PRIMARY KEY AUTOINCREMENT," + "hostTel"
						+ " VARCHAR" + ")";
				db.execSQL(sql);
			} catch (SQLException e1) {
			} finally {
				if (db != null) {
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
	}

	public Alarms() {
	}

	/**
	 * No duplicate check is made, and a missing table makes SQLiteDatabase.insert return -1 rather
	 * than throw.
	 */
	public void insert() {
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		try {
			ContentValues values = new ContentValues();

			System.out.println("插入了吗" + hostTel);
			values.put(TableColumn[0], hostTel);
			dbHelper = new DatabaseHelper(context, null);
			db = dbHelper.getWritableDatabase();
			db.insert(TableName, null, values);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (dbHelper != null) {
				dbHelper.close();
			}
		}
	}

	/**
	 * 功能:判断号码是否以已保存的告警手机号结尾
	 * 
	 * @param tels
	 *            接收短信的号码
	 * @return 是否匹配已保存的手机号
	 */
	private boolean GetHostTels(Context context, String tels) {
		boolean hostTel = false;
		if (context != null) {
			DatabaseHelper dbHelper = null;
			SQLiteDatabase db = null;
			try {
				dbHelper = new DatabaseHelper(context, null);
				db = dbHelper.getWritableDatabase();

				if (dbHelper.tabIsExist(TableName)) {
					Cursor cursor = db.query(TableName, TableColumn, null,
							null, null, null, "id desc");
					int RowCount = cursor.getCount();
					if (RowCount > 0) {
						while (cursor.moveToNext()) {
							// 联系人手机
							if (tels.endsWith(cursor.getString(0))) {
								hostTel = true;
							}
						}
					}
					cursor.close();
				}
			} catch (SQLException e) {
			} finally {
				if (db != null) {
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
		return hostTel;
	}

	/**
	 * 功能:判断短信号码是否为已保存的告警号码
	 * 
	 * @return
	 */
	public boolean GetHostTel(String tels) {
		return GetHostTels(context, tels);
	}

	/**
	 * 功能:删除短信接收手机号码
	 * 
	 * @param context
	 * @param delTels
	 *            手机号码
	 * @return
	 */
	public boolean DelPhone(Context context, String delTels) {
		// Replaces the context kept by this object, so later calls also use the new context.
		this.context = context;
		return DelPhones(TableName, delTels);
	}

	/**
	 * 功能:删除短信接收手机号码
	 * 
	 * @param TableName
	 *            表名称
	 * @param delTels
	 *            手机号码
	 * @return
	 */
	public boolean DelPhones(String TableName, String delTels) {
		boolean result = false;
		if (context != null) {
			DatabaseHelper dbHelper = null;
			SQLiteDatabase db = null;
			try {
				dbHelper = new DatabaseHelper(context, null);
				// The result is true whenever the table exists, even if no row equals delTels
				// exactly; an SQLException or a null context gives false.
				if (dbHelper.tabIsExist(TableName)) {
					// 可以对数据做是删除操作
					db = dbHelper.getWritableDatabase();
					db.delete(TableName, "hostTel=?", new String[] { delTels });
					result = true;
				}
			} catch (SQLException e) {
				result = false;
			} finally {
				if (db != null) {
					db.close();
				}
				if (dbHelper != null) {
					dbHelper.close();
				}
			}
		}
		return result;
	}
}
