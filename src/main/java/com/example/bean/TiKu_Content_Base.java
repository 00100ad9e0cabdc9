/*
 * Extends Basebean with a data list of TiKu_Content entries, null until set.
 */
package com.example.bean;

import java.util.List;

public class TiKu_Content_Base extends Basebean{
	/**
	 * 所有练习试题
	 */
	private List<TiKu_Content> data;

	public List<TiKu_Content> getData() {
		return data;
	}

	public void setData(List<TiKu_Content> data) {
		this.data = data;
	}
	
}
