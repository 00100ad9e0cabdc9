package com.example.bean;

/**
 * Response wrapper of the account API's replies that carry no data of use.
 */
public class User_GetCodeBaseYY extends BasebeanYY {
	/**
	 * Only rCode and rMsg matter; data is kept but nothing reads it for a result.
	 */
	private String data;

	public String getData() {
		return data;
	}
}
