/*
 * Holds the column names of the current-user table; User adds username, password and issaved to
 * the _ID and _COUNT that BaseColumns supplies.
 */
package com.example.zdxy.db;

import android.provider.BaseColumns;

/**
 * 当前用户信息表
 */
public final class DBUser {
	
	public DBUser() {
	}

	public static final class User implements BaseColumns {
		public User() {
		}
		public final static String USERNAME = "username";
		public final static String PASSWORD = "password";
		public final static String ISSAVED = "issaved";

	}

}
