package com.example.bean;

/**
 * Extends BasebeanYY with rAddCode, rAddMsg, a UserImage payload under data, resTime, ResSign and
 * reqSeq, each with a plain getter and setter.
 */
public class UserImageYY extends BasebeanYY{

	private int rAddCode;
	private String rAddMsg;
	private UserImage data;
	/**
	 * A long, so it holds values beyond int range; 0 until set.
	 */
	private long resTime;
	/**
	 * Capitalised field name; the setter can assign it without this because the parameter is
	 * resSign.
	 */
	private String ResSign;
	private int reqSeq;
	
	public int getrAddCode() {
		return rAddCode;
	}
	public void setrAddCode(int rAddCode) {
		this.rAddCode = rAddCode;
	}
	public String getrAddMsg() {
		return rAddMsg;
	}
	public void setrAddMsg(String rAddMsg) {
		this.rAddMsg = rAddMsg;
	}
	public UserImage getData() {
		return data;
	}
	public void setData(UserImage data) {
		this.data = data;
	}
	public long getResTime() {
		return resTime;
	}
	public void setResTime(long resTime) {
		this.resTime = resTime;
	}
	public String getResSign() {
		return ResSign;
	}
	public void setResSign(String resSign) {
		ResSign = resSign;
	}
	public int getReqSeq() {
		return reqSeq;
	}
	public void setReqSeq(int reqSeq) {
		this.reqSeq = reqSeq;
	}
	
}
