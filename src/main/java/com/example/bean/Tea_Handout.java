package com.example.bean;

/**
 * A teacher's handout; file is its URL.
 */
public class Tea_Handout {
	private int id;
	private String title;
	/**
	 * TeaHandoutAdapter passes this URL as the "file" extra.
	 */
	private String file;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getFile() {
		return file;
	}
}
