/*
 * Keeps every registered activity in one list so exit can finish them all at once; activities stay
 * listed until finishAllActivity clears the list.
 */
package com.privavo.sjsmboss.common.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AppManager {
	private static final AppManager instance = new AppManager();
	private final List<Activity> activities = new ArrayList<>();

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishAllActivity() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
