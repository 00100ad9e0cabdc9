package com.example.estewardslib.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

/**
 * Runs a QueryData: its callData on ThreadPoolFactory's worker, Gson maps the reply text to the
 * class by field name (null for null, empty or unparsable text), and showData gets it on the main
 * thread.
 */
public class OptData<T> {

	private static final Gson gson = new Gson();
	private Handler handler = new Handler(Looper.getMainLooper());

	/** The callers hand in their screen; nothing here needs it. */
	public OptData(Context context) {
	}

	public <E> void readData(final QueryData<E> queryData, final Class<E> clazz) {
		ThreadPoolFactory.getInstance().execute(new Runnable() {

			@Override
			public void run() {
				final E t = parse(queryData.callData(), clazz);
				handler.post(new Runnable() {

					@Override
					public void run() {
						queryData.showData(t);
					}
				});
			}
		});
	}

	public <E> void readDataf(QueryData<E> queryData, Class<E> clazz) {
		readData(queryData, clazz);
	}

	private static <E> E parse(String text, Class<E> clazz) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return gson.fromJson(text, clazz);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
