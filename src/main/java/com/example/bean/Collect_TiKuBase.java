package com.example.bean;

import java.util.List;

/**
 * Extends Basebean with a data list of Collect_TiKu entries, null until set.
 */
public class Collect_TiKuBase extends Basebean{
	private List<Collect_TiKu> data;

	public List<Collect_TiKu> getData() {
		return data;
	}

	public void setData(List<Collect_TiKu> data) {
		this.data = data;
	}
	
}
