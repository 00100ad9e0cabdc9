package com.example.estewardslib.util;

import android.content.Context;
import android.widget.Toast;

public class ShowUtil {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
