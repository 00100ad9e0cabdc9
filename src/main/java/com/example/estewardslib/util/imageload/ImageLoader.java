package com.example.estewardslib.util.imageload;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Shows an image from a URL in an ImageView, handing on to Universal Image Loader; a URL it
 * cannot load (such as a relative path) leaves the view as it is.
 */
public class ImageLoader {

	private static ImageLoader instance;

	public static synchronized ImageLoader getInstance(Context context) {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** isCache: keep the image in memory and on disk. */
	public void DisplayImage(String url, ImageView imageView, boolean isCache) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(isCache).cacheOnDisk(isCache).build();
		com.nostra13.universalimageloader.core.ImageLoader.getInstance()
				.displayImage(url, imageView, options);
	}
}
