/*
 * Opens the private preferences file named zdxy for the given context when it is constructed.
 */
package com.example.zdxy.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own preferences file.
 */
public class SharedPreferencesUtil {

	private final SharedPreferences preferences;

	public SharedPreferencesUtil(Context context) {
		preferences = context.getSharedPreferences("zdxy", Context.MODE_PRIVATE);
	}
}
