package com.example.estewardslib.util;

/**
 * One request of OptData: callData runs on a worker thread and returns the reply's text,
 * showData gets that text as a bean on the main thread.
 */
public interface QueryData<T> {

	String callData();

	void showData(T t);
}
