/*
 * Reads an activity's manifest meta-data through PackageManager, asking for GET_META_DATA so that
 * the returned ActivityInfo carries it.
 */
package com.example.zdxy.util;

import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

public class Utils {

	/**
	 * The meta-data an activity declares in the manifest; null when it declares none or is not
	 * found.
	 */
	public static Bundle getActivityMetaDataBundle(PackageManager packageManager,
			ComponentName component) {
		try {
			ActivityInfo info = packageManager.getActivityInfo(component, PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			// A name that is not found is logged and gives null, so callers must handle null.
			Log.e("Utils", e.getMessage(), e);
			return null;
		}
	}
}
