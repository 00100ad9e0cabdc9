package com.example.bean;

/**
 * A translation exercise's detail: its passage (HTML), its translation and this user's collect
 * flag.
 */
public class PraTranDetail extends Basebean {
	private String title;
	/**
	 * content is loaded as HTML into a WebView, and translation is set as plain text.
	 */
	private String content;
	private String translation;
	private int collect;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getTranslation() {
		return translation;
	}

	public int getCollect() {
		return collect;
	}
}
