/*
 * Stores account name and password pairs in an SQLite table named Account, opened through
 * DatabaseHelper. Only the three-argument constructor creates that table. insert() writes the pair
 * held by the object, GetAccount lists the stored names, IsAccount checks a name and password
 * pair, and DelAccount removes rows by name. Each operation opens its own helper and database and
 * closes both in finally.
 */
package com.example.bailing.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：缓存帐号信息
 * 
 */
public class Accounts {

	/**
	 * Set only by the three-argument constructor and written by insert(); null otherwise.
	 */
	private String Account;
	private String Password;
	private Context contexts;
	static final String TableName = "Account";
	/**
	 * The order matters: cursors read the account from index 0 and the password from index 1.
	 */
	static final String[] TableColumn = { "Account", "Password" };

	/**
	 * Does not create the table, so reads and deletes here rely on it already existing.
	 */
	public Accounts(Context context) {
		contexts = context;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param Account
	 *            帐号
	 * @param password
	 *            密码
	 */
	public Accounts(Context context, String Account, String password) {
		contexts = context;
		this.Account = Account;
		this.Password = password;
		// With a null context nothing is created, and a failure to create the table is silently
		// ignored.
		if (contexts != null) {
			DatabaseHelper dbHelper = null;
			SQLiteDatabase db = null;
			try {
				dbHelper = new DatabaseHelper(contexts, null);
				db = dbHelper.getWritableDatabase();
				// 如果数据库表不存在则新建表
				String sql = "CREATE TABLE IF NOT EXISTS Account (" + "Id"
						+ " INTEGER PRIMARY KEY AUTOINCREMENT," + "Account"
						+ " VARCHAR," + "Password" + " VARCHAR" + ")";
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

	/**
	 * With no context, GetAccount returns null, IsAccount returns false and DelAccount returns
	 * true, all without touching the database.
	 */
	public Accounts() {
	}

	/**
	 * There is no duplicate check, so calling this twice stores the same pair twice. If the table
	 * is missing, SQLiteDatabase.insert logs the error and returns -1 instead of throwing.
	 */
	public void insert() {
		DatabaseHelper dbHelper = null;
		SQLiteDatabase db = null;
		try {
			ContentValues values = new ContentValues();
			values.put(TableColumn[0], Account);
			values.put(TableColumn[1], Password);
			dbHelper = new DatabaseHelper(contexts, null);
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
	 * 功能:获取已保存的帐号列表
	 * 
	 * @return 帐号列表
	 */
	private List<String> GetAccounts(Context context) {
		// Stays null only when the context is null; a missing table or an SQLException gives an
		// empty or partly filled list.
		List<String> Account = null;
		if (context != null) {
			Account = new ArrayList<String>();
			DatabaseHelper dbHelper = null;
			SQLiteDatabase db = null;
			try {
				dbHelper = new DatabaseHelper(context, null);
				db = dbHelper.getWritableDatabase();
				// Checking that the table exists first avoids querying a table that has not been
				// created yet.
				if (dbHelper.tabIsExist(TableName)) {
					Cursor cursor = db.query(TableName, TableColumn, null,
							null, null, null, null);
					int RowCount = cursor.getCount();
					if (RowCount > 0) {
						while (cursor.moveToNext()) {
							// 账户名称
							Account.add(cursor.getString(0));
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
		return Account;
	}

	public List<String> GetAccount() {
		return GetAccounts(contexts);
	}
	public boolean IsAccount(String Acc,String Pass) {
		return IsAccounts(contexts, Acc,Pass);
	}
	public boolean DelAccount(String Acc) {
		return DelAccounts(contexts,Acc);
	}
	
	
	private boolean DelAccounts(Context context,String Acc) {
		// Starts out true, and only an SQLException turns it false, so it is also true when no row
		// matched.
		boolean result =true;
		if (context != null) {
			DatabaseHelper dbHelper = null;
			SQLiteDatabase db = null;
			  
			try {
				dbHelper = new DatabaseHelper(context, null);

				System.out.println("删除...."+Acc);
					db = dbHelper.getWritableDatabase();
					// Removes every row whose account equals Acc exactly, including duplicates.
					db.delete(TableName, "Account=?",
							new String[] {Acc});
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
	
	private boolean IsAccounts(Context context,String Acc,String Pass) {
		  boolean result =false;
			if (context != null) {
				DatabaseHelper dbHelper = null;
				SQLiteDatabase db = null;
				try {
					dbHelper = new DatabaseHelper(context, null);
					db = dbHelper.getWritableDatabase();
					if (dbHelper.tabIsExist(TableName)) {
						Cursor cursor = db.query(TableName, TableColumn,null,
								null, null, null, null);
						int	RowCount = cursor.getCount();
						if(RowCount>0){
							while (cursor.moveToNext()) {
								System.out.println("账户.."+Acc);
								// The loop keeps scanning after a match; the result is true if any
								// row matches both the account and the password.
								if(Acc.equals(cursor.getString(0))&&Pass.equals(cursor.getString(1))){
									result = true;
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
		return result;
	}
}
