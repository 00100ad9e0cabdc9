package com.example.bean;

/**
 * A question of a paper's section.
 */
public class TiKu_Content {
	/**
	 * id and position are Strings, unlike TiKu's int id.
	 */
	private String id;
	private String position;
	private String answer;

	public String getId() {
		return id;
	}

	public String getPosition() {
		return position;
	}

	public String getAnswer() {
		return answer;
	}
}
