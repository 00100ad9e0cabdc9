package com.example.bean;

/**
 * A sentence of a passage.
 */
public class PraLine {
	/**
	 * GridAdapter sends this id as the detail screen's "id" extra.
	 */
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
