/*
 * Holds the id and title of one question-bank paper.
 */
package com.example.bean;

/**
 * A question-bank paper.
 */
public class TiKu {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
