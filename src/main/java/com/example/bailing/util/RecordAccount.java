/*
 * Stores account/password pairs in a SQLite table named RecordAccount and reads them back. The
 * three-argument constructor creates the table if it is absent and keeps the pair for insert(),
 * which writes it as one row. GetRecordAccounts returns one AccountItem per distinct account name.
 * Each operation opens its own DatabaseHelper and closes the database and the helper in finally.
 */
package com.example.bailing.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.example.bailing.bean.AccountItem;

import java.util.ArrayList;
import java.util.List;

public class RecordAccount {
	static final String TableName = "RecordAccount";
	/**
	 * The first column shares the table's name, and this array's order fixes cursor indexes 0 and
	 * 1 in GetRecordAccount.
	 */
	static final String[] TableColumn = new String[] { TableName, "Password" };

	private Context contexts;
	private String RecordAccount;
	private String Password;
	public RecordAccount(Context context)
	{
		contexts = context;
	}
	public RecordAccount(Context context,String _RecordAccount,String _Password)
	{
		contexts = context;
		RecordAccount = _RecordAccount;
		Password = _Password;
		// With a null context, table creation is skipped. Any SQLException in the try block is
		// swallowed, so the constructor returns either way.
		if (contexts != null) {
			SQLiteDatabase db = null;
			DatabaseHelper hp = null;
			try {
				hp = new DatabaseHelper(contexts,null);
				db = hp.getWritableDatabase();
				// IF NOT EXISTS makes building many instances harmless. The autoincrement Id is
				// not listed in TableColumn, so it is never read back.
				String sql = "CREATE TABLE IF NOT EXISTS RecordAccount (Id INTEGER PRIMARY KEY AUTOINCREMENT,"+ TableColumn[0] +" VARCHAR,"+ TableColumn[1] +" VARCHAR)";
				db.execSQL(sql);
			} catch (SQLException e) {

			} finally {
				if (db != null) {
					db.close();
				}
				if (hp != null) {
					hp.close();
				}
			}
		}

	}
	public RecordAccount()
	{
	}
	
	/**
	 * insert() needs contexts, RecordAccount and Password, which only the three-argument
	 * constructor sets together. Failures are printed rather than thrown.
	 */
	public void insert() {
		SQLiteDatabase db = null;
		DatabaseHelper hp = null;
		try {
			System.out.println("插入了..."+RecordAccount);
			ContentValues cv = new ContentValues();
			cv.put(TableColumn[0], RecordAccount);
			cv.put(TableColumn[1], Password);
			hp = new DatabaseHelper(contexts,null);
			db = hp.getWritableDatabase();
			db.insert(TableName, null, cv);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (hp != null) {
				hp.close();
			}
		}
	}
	
	
	/**
	 * Returns null for a null context, and an empty list when the table is missing or has no rows.
	 * For rows (a,1), (a,2) and (b,3), the distinct query grouped on the account column yields two
	 * items, a and b. SQLite picks which password comes back for a.
	 */
	private List<AccountItem> GetRecordAccount(Context context2) {
		List<AccountItem> list = null;
		if (context2 != null) {
			list = new ArrayList<AccountItem>();
			SQLiteDatabase db = null;
			DatabaseHelper dh = null;
			try {
				dh = new DatabaseHelper(context2,null);
				db = dh.getWritableDatabase();
				// 判断是否存在
				if (dh.tabIsExist(TableName)) {
					Cursor cursor = db.query(true, TableName, TableColumn, null,
							null, TableColumn[0], null, null, null);
					// cursor.getCount()获取集合的长度int
					if (cursor.getCount() > 0) {
						// 移动到下一位 boolean next
						while (cursor.moveToNext()) {
							System.out.println(".用户名..："+cursor.getString(0));
							AccountItem or = new AccountItem(cursor.getString(0),cursor.getString(1));
							list.add(or);
						}
					}
					cursor.close();

				}

			} catch (SQLException e) {

			} finally {
				if (db != null) {
					db.close();
				}
				if (dh != null) {
					dh.close();
				}
			}

		}
		return list;
	}
	
	
	
	/**
	 * Uses the context stored by whichever constructor built this object.
	 */
	public List<AccountItem> GetRecordAccounts() {
		return GetRecordAccount(contexts);
	}
}
