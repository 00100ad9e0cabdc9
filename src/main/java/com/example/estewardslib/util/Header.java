package com.example.estewardslib.util;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

/**
 * The title bar of a screen: the activity it belongs to and, for initTitle, the activities
 * opened before it.
 */
public class Header {

	private Context context;
	private Activity activity;
	private ArrayList<Activity> activities;

	public Header(Context context, Activity activity) {
		this.context = context;
		this.activity = activity;
	}

	public Header(Context context, Activity activity, ArrayList<Activity> activities) {
		this(context, activity);
		this.activities = activities;
	}
}
