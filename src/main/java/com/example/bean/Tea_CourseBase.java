/*
 * Extends Basebean with a data list of Tea_Course entries, null until set.
 */
package com.example.bean;

import java.util.List;

public class Tea_CourseBase extends Basebean {
	/**
	 * 课程表
	 */
	private List<Tea_Course> data;

	public List<Tea_Course> getData() {
		return data;
	}

	public void setData(List<Tea_Course> data) {
		this.data = data;
	}
}
