/*
 * Holds the id and title of one translation exercise.
 */
package com.example.bean;

/**
 * A translation exercise.
 */
public class PraTran {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
