package com.example.bean;

/**
 * A teacher's introduction; qrcode is an image URL.
 */
public class Tea_IntBase extends Basebean {
	/**
	 * The code field comes from Basebean, so read these fields only when isok() is true.
	 */
	private String subject;
	private String style;
	private String intro;
	private String qrcode;

	public String getSubject() {
		return subject;
	}

	public String getStyle() {
		return style;
	}

	public String getIntro() {
		return intro;
	}

	public String getQrcode() {
		return qrcode;
	}
}
