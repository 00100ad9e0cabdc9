package com.example.bean;

/**
 * getUserInfo's data: sex 1 is male, 2 female; faceUrl is "/images/no_face.gif" when there is none.
 */
public class UserYY {
	private String nickName;
	private int sex;
	private String email;
	/**
	 * Compare with "/images/no_face.gif" to detect a missing face. That value is a path, not a
	 * full URL.
	 */
	private String faceUrl;

	public String getNickName() {
		return nickName;
	}

	public int getSex() {
		return sex;
	}

	public String getEmail() {
		return email;
	}

	public String getFaceUrl() {
		return faceUrl;
	}
}
