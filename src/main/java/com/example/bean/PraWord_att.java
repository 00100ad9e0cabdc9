package com.example.bean;

/**
 * One translation of a word: its part of speech and meaning.
 */
public class PraWord_att {
	/**
	 * There are no setters, so the fields are read-only outside the class.
	 */
	private String type;
	private String translate;

	public String getType() {
		return type;
	}

	public String getTranslate() {
		return translate;
	}
}
