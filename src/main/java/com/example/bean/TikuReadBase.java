package com.example.bean;

/**
 * A question's detail; pre and next are the neighbours' ids in its section, null at either end.
 */
public class TikuReadBase extends Basebean {
	/**
	 * id is an int, while pre and next are Strings that hold the neighbours' ids.
	 */
	private int id;
	private String paper;
	private String answer;
	private String type;
	private String point;
	private String analyze;
	/**
	 * Null at an end of the section, so test it before opening a neighbour.
	 */
	private String pre;
	private String next;
	private int collect;

	public int getId() {
		return id;
	}

	public String getPaper() {
		return paper;
	}

	public String getAnswer() {
		return answer;
	}

	public String getType() {
		return type;
	}

	public String getPoint() {
		return point;
	}

	public String getAnalyze() {
		return analyze;
	}

	public String getPre() {
		return pre;
	}

	public String getNext() {
		return next;
	}

	public int getCollect() {
		return collect;
	}
}
