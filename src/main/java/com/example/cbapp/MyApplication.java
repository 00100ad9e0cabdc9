package com.example.cbapp;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Initialises Universal Image Loader, which the image views of the app use.
 */
public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		// Universal Image Loader throws if it is used before init, so it is set up once here,
		// before any activity starts.
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}
}
