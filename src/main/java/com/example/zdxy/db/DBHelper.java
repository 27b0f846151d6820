/*
 * Stores and lists remembered logins in a SQLite database opened through SQLiteOpenHelper.
 * insertOrUpdate writes one row per account name, and queryAllUserName reads the names back for
 * the login screen.
 */
package com.example.zdxy.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The logins the login screen remembers: a row per account name, with its password when
 * "remember" was ticked (issaved 1) and an empty one otherwise (issaved 0).
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "zdxy_user.db";
	private static final String TABLE = "user";

	public DBHelper(Context context) {
		// Schema version 1; raising this number runs onUpgrade on existing installs.
		super(context, DB_NAME, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// USERNAME is UNIQUE, so a second row for the same name is refused; insertOrUpdate relies
		// on trying an update first.
		db.execSQL("CREATE TABLE " + TABLE + " (" + DBUser.User._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + DBUser.User.USERNAME
				+ " TEXT UNIQUE NOT NULL, " + DBUser.User.PASSWORD + " TEXT, "
				+ DBUser.User.ISSAVED + " INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// A version change drops every remembered login instead of migrating it.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/** Saves the account, replacing the row it had. */
	public void insertOrUpdate(String userName, String password, int isSaved) {
		ContentValues values = new ContentValues();
		values.put(DBUser.User.USERNAME, userName);
		values.put(DBUser.User.PASSWORD, password);
		values.put(DBUser.User.ISSAVED, isSaved);
		SQLiteDatabase db = getWritableDatabase();
		// Updates the row matched by name, and inserts a new row only when no row matched (0).
		// Example: saving a known name with isSaved 0 replaces its password in place and keeps its
		// _ID.
		if (db.update(TABLE, values, DBUser.User.USERNAME + "=?", new String[] { userName }) == 0) {
			db.insert(TABLE, null, values);
		}
	}

	/** The remembered account names, the newest first. */
	public String[] queryAllUserName() {
		List<String> names = new ArrayList<String>();
		Cursor cursor = getReadableDatabase().query(TABLE, new String[] { DBUser.User.USERNAME },
				null, null, null, null, DBUser.User._ID + " DESC");
		try {
			while (cursor.moveToNext()) {
				names.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return names.toArray(new String[names.size()]);
	}
}
