/*
 * Stand-in for ShareSDK (cn.sharesdk.framework), which no registry serves: only initSDK, which
 * the app calls before sharing.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Does nothing here, while ShareSDK's initSDK sets up its sharing platforms.
	 */
	public static void initSDK(Context context) {
	}
}
