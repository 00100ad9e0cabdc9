/*
 * One word entry with id, title, sound_mark, an int collect and a list of PraWord_att
 * translations. Unlike PracticeWordBase, which wraps a list of these, it does not extend Basebean.
 */
package com.example.bean;

import java.util.List;

public class PraWord{
	/**
	 * 词汇内容
	 */
	private int id;

	private String title;

	private String sound_mark;
	
	private int collect;
	
	/**
	 * Null until set, so code iterating getTranslation must handle null.
	 */
	private List<PraWord_att> translation;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSound_mark() {
		return sound_mark;
	}

	public void setSound_mark(String sound_mark) {
		this.sound_mark = sound_mark;
	}

	public List<PraWord_att> getTranslation() {
		return translation;
	}

	public void setTranslation(List<PraWord_att> translation) {
		this.translation = translation;
	}

	public int getCollect() {
		return collect;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

}
