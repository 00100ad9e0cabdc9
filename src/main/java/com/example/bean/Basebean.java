package com.example.bean;

/**
 * The learning API's reply: code 0 is ok.
 */
public class Basebean {
	/**
	 * An unset code stays 0, which isok() counts as success.
	 */
	private int code;

	public boolean isok() {
		return code == 0;
	}
}
