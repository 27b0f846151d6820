/*
 * Stand-in for the Umeng update agent (com.umeng.update), which no registry serves: there is no
 * update server, so every check finds no newer version and shows nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	private static boolean updateOnlyWifi = true;
	private static int checks;

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void update(Context context) {
		checks++;
	}

	public static void forceUpdate(Context context) {
		checks++;
	}
}
