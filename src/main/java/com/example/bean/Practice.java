/*
 * Holds a paper's id and title. PraSATListAdapter shows the title and passes both fields on a tap.
 */
package com.example.bean;

/**
 * A practice paper.
 */
public class Practice {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}
}
