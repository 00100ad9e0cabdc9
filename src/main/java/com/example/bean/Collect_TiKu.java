package com.example.bean;

/**
 * A collected question; type is "math" for a math question.
 */
public class Collect_TiKu {
	/**
	 * The id is a String, unlike Collect_Sen's int id.
	 */
	private String id;
	private String title;
	private String type;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}
}
