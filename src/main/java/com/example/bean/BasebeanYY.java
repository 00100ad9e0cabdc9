package com.example.bean;

/**
 * The account API's reply: rCode 0 is ok, else rMsg says why.
 */
public class BasebeanYY {
	/**
	 * An unset rCode stays 0, which isok() counts as success.
	 */
	private int rCode;
	private String rMsg;

	public String getrMsg() {
		return rMsg;
	}

	public boolean isok() {
		return rCode == 0;
	}
}
