package com.example.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that added themselves, so that exitAll can finish them all.
 */
public class ActivityManager {

	private static ActivityManager instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void add(Activity activity) {
		activities.add(activity);
	}

	public void exitAll() {
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
	}
}
