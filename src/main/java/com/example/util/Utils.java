package com.example.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Utils {

	/** Writes the bitmap as PNG to folder/name.png; returns its path, or null when it fails. */
	public static String savePhoto(Bitmap bitmap, String folder, String name) {
		File file = savePhoto2(bitmap, folder, name);
		return file == null ? null : file.getAbsolutePath();
	}

	/** Writes the bitmap as PNG to folder/name.png; returns the file, or null when it fails. */
	public static File savePhoto2(Bitmap bitmap, String folder, String name) {
		File dir = new File(folder);
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
