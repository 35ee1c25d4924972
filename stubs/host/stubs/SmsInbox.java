/*
 * Stand-in for the phone's SMS inbox (content provider of authority "sms"). It keeps the
 * messages in an in-memory SQLite table with the columns the app reads (date, body, address,
 * read, type); an insert notifies observers of content://sms/, as the phone does when a
 * message arrives.
 */
package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SmsInbox extends ContentProvider {

	public static final Uri INBOX = Uri.parse("content://sms/");
	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY AUTOINCREMENT, date INTEGER,"
				+ " body TEXT, address TEXT, read INTEGER DEFAULT 0, type INTEGER DEFAULT 1)");
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		return db.query("sms", projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (!values.containsKey("date")) {
			values.put("date", System.currentTimeMillis());
		}
		long id = db.insert("sms", null, values);
		getContext().getContentResolver().notifyChange(INBOX, null);
		return Uri.withAppendedPath(INBOX, String.valueOf(id));
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return db.update("sms", values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return db.delete("sms", selection, selectionArgs);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android-dir/mms-sms";
	}

	/** A message from {@code address} arrives now, unread. */
	public static ContentValues message(String address, String body) {
		ContentValues values = new ContentValues();
		values.put("address", address);
		values.put("body", body);
		return values;
	}
}
