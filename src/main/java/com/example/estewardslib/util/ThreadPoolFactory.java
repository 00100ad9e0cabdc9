package com.example.estewardslib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one worker pool that requests run on.
 */
public class ThreadPoolFactory {

	private static ThreadPoolFactory instance;
	private ExecutorService pool = Executors.newFixedThreadPool(4);

	public static synchronized ThreadPoolFactory getInstance() {
		if (instance == null) {
			instance = new ThreadPoolFactory();
		}
		return instance;
	}

	public void execute(Runnable r) {
		pool.execute(r);
	}
}
