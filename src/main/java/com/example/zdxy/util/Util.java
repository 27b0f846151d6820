/*
 * Answers two network questions from the active network that ConnectivityManager reports. With no
 * manager or no active network, both methods return false.
 */
package com.example.zdxy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Util {

	private static NetworkInfo activeNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/** Whether a network is there to use. */
	public static boolean isNetworkActivity(Context context) {
		NetworkInfo info = activeNetwork(context);
		// isAvailable can be true while the connection is still being set up; isConnected below
		// needs the connection to be up.
		return info != null && info.isAvailable();
	}

	/** Whether a network is connected now. */
	public static boolean isConnected(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}
}
