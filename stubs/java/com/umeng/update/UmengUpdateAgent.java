/*
 * Stand-in for the Umeng update agent (com.umeng.update), which no registry serves: there is no
 * update server, so every check finds no newer version and shows nothing.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	/**
	 * Empty here, while Umeng's update asks its server and may offer an update.
	 */
	public static void update(Context context) {
	}

	public static void forceUpdate(Context context) {
	}
}
