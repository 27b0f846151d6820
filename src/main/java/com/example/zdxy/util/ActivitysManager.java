/*
 * Keeps one shared list of open activities that callers add to and remove from, and finishes every
 * listed activity on request.
 */
package com.example.zdxy.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities that are open, so that the application can finish them all on exit.
 */
public class ActivitysManager {

	private static ActivitysManager instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivitysManager getInstance() {
		if (instance == null) {
			instance = new ActivitysManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Adding the same activity twice keeps a single entry.
		if (!activities.contains(activity)) {
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAll() {
		// Loops over a copy so that the list can change during the finish calls without breaking
		// the loop; activities that are already finishing are skipped.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activities.clear();
	}
}
