package com.example.bean;

import java.util.List;

/**
 * Response wrapper whose data field holds the teacher list.
 */
public class TeacherBase extends Basebean {
	/**
	 * Stays null until filled, so check isok() before reading the list.
	 */
	private List<Teacher> data;

	public List<Teacher> getData() {
		return data;
	}
}
