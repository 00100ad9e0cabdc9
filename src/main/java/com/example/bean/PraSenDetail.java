/*
 * Holds the details of one sentence on top of Basebean: an int id, the paper, sentence, analyze
 * and translation strings, and an int collect.
 */
package com.example.bean;

public class PraSenDetail extends Basebean{
	/**
	 * 句型详情
	 */
	private String paper;

	private int id;

	private String sentence;

	private String analyze;

	private String translation;

	/**
	 * An int, so it reads 0 whenever it was never set; the code here gives its values no meaning.
	 */
	private int collect;
	
	public String getPaper() {
		return paper;
	}

	public void setPaper(String paper) {
		this.paper = paper;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSentence() {
		return sentence;
	}

	public void setSentence(String sentence) {
		this.sentence = sentence;
	}


	public String getAnalyze() {
		return analyze;
	}

	public void setAnalyze(String analyze) {
		this.analyze = analyze;
	}


	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public int getCollect() {
		return collect;
	}

	public void setCollect(int collect) {
		this.collect = collect;
	}

	
}
