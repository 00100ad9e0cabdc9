/*
 * Pairs a passage title with its sentences, each a PraLine with its own id and title.
 */
package com.example.bean;

import java.util.List;

/**
 * A passage of sentences.
 */
public class PraSen {
	private String title;
	private List<PraLine> lines;

	public String getTitle() {
		return title;
	}

	public List<PraLine> getLines() {
		return lines;
	}
}
