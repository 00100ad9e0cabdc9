package com.example.bean;

/**
 * uploadFile's data: where the uploaded file is served.
 */
public class UserImage {
	/**
	 * The only field, with no setter, so it is read-only outside the class.
	 */
	private String fileUrl;

	public String getFileUrl() {
		return fileUrl;
	}
}
