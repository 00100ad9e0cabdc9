/*
 * Extends Basebean with a data list of Collect_Sen entries, which stays null until set.
 */
package com.example.bean;

import java.util.List;

public class Collect_SenBase extends Basebean{
	/**
	 * 收藏句型
	 */
	private List<Collect_Sen> data;

	public List<Collect_Sen> getData() {
		return data;
	}

	public void setData(List<Collect_Sen> data) {
		this.data = data;
	}
	
}
