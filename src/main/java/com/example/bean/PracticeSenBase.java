/*
 * Extends Basebean with a data list of PraSen entries, null until set.
 */
package com.example.bean;

import java.util.List;

public class PracticeSenBase extends Basebean{
	/**
	 * 句型列表
	 */
	private List<PraSen> data;

	public List<PraSen> getData() {
		return data;
	}

	public void setData(List<PraSen> data) {
		this.data = data;
	}
}
