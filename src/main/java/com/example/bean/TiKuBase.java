/*
 * Extends Basebean with a data list of TiKu question sets, null until set.
 */
package com.example.bean;

import java.util.List;

public class TiKuBase extends Basebean{
	/**
	 * 所有练习试题
	 */
	private List<TiKu> data;

	public List<TiKu> getData() {
		return data;
	}

	public void setData(List<TiKu> data) {
		this.data = data;
	}
	
}
