/*
 * Extends Basebean with a data list of PraWord entries, null until set.
 */
package com.example.bean;

import java.util.List;

public class PracticeWordBase extends Basebean{
	/**
	 * 词汇列表
	 */
	private List<PraWord> data;

	public List<PraWord> getData() {
		return data;
	}

	public void setData(List<PraWord> data) {
		this.data = data;
	}
	
	
}
