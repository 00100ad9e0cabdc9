package com.example.bean;

/**
 * Response wrapper of getUserInfo and updateUserInfo.
 */
public class User_GetUserBaseYY extends BasebeanYY {
	/**
	 * Stays null until filled, so read it only when isok() is true.
	 */
	private UserYY data;

	public UserYY getData() {
		return data;
	}
}
