/*
 * Extends Basebean with a data list of PraTran entries, null until set.
 */
package com.example.bean;

import java.util.List;

public class PracticeTranBase extends Basebean{
	private List<PraTran> data;

	public List<PraTran> getData() {
		return data;
	}

	public void setData(List<PraTran> data) {
		this.data = data;
	}
}
