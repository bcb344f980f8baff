package org.cocos2dx.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the scheduled local notifications, one row a key. Each write closes the database again,
 * as the callers make a new DBUtil for each.
 */
public class DBUtil extends SQLiteOpenHelper {

	public static final String TABLE = "notification";

	public DBUtil(Context context) {
		super(context, "local_notification.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, trigger_at INTEGER, notify_each INTEGER,"
				+ " behavior INTEGER, title TEXT, text TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * A key scheduled again replaces its row.
	 */
	public void insert(int id, long triggerAtMillis, int notifyEach, int behavior, String title, String text) {
		ContentValues values = new ContentValues();
		values.put("id", id);
		values.put("trigger_at", triggerAtMillis);
		values.put("notify_each", notifyEach);
		values.put("behavior", behavior);
		values.put("title", title);
		values.put("text", text);
		getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		close();
	}

	public void delete(int id) {
		getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
		close();
	}
}
