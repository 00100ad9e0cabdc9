/*
 * Holds the id and title of one collected sentence.
 */
package com.example.bean;

/**
 * A collected sentence.
 */
public class Collect_Sen {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
