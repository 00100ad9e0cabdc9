/*
 * Holds one teacher's id, icon, name, title and subject. TeacherBase carries a list of these in
 * its data field.
 */
package com.example.bean;

/**
 * A teacher of the teacher list.
 */
public class Teacher {
	private int id;
	private String icon;
	private String name;
	private String title;
	private String subject;

	public int getId() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getSubject() {
		return subject;
	}
}
