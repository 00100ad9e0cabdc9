/*
 * Extends Basebean with a data list of Tea_Handout entries, as read by TeaHandoutAdapter.
 */
package com.example.bean;

import java.util.List;

public class Tea_HandoutBase extends Basebean{
	/**
	 * 听课讲义列表
	 */
	private List<Tea_Handout> data;

	public List<Tea_Handout> getData() {
		return data;
	}

	public void setData(List<Tea_Handout> data) {
		this.data = data;
	}
}
