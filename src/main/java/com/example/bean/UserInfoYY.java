package com.example.bean;

/**
 * The logged-in user: the login or register reply's data, with the phone and password kept beside it.
 */
public class UserInfoYY {
	/**
	 * Unlike the reply beans, every field here has a setter, so the phone and password can be
	 * added after the reply is parsed.
	 */
	private int uid;
	private String uName;
	private String phone;
	private String password;
	private String token;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getuName() {
		return uName;
	}

	public void setuName(String uName) {
		this.uName = uName;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}
}
