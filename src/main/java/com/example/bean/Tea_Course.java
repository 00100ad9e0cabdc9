package com.example.bean;

/**
 * A teacher's course; content is HTML.
 */
public class Tea_Course {
	private int id;
	private String title;
	/**
	 * TeaCourseAdapter passes this HTML whole in the "content" extra.
	 */
	private String content;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
