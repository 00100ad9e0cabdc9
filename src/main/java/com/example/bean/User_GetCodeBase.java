/*
 * Extends Basebean with a single string data field, null until set.
 */
package com.example.bean;

public class User_GetCodeBase extends Basebean{
	/**
	 * Has package access, so other classes in com.example.bean can read it without the getter.
	 */
	String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
