/*
 * Extends BasebeanYY with rAddCode, rAddMsg, a UserInfoYY payload under data, resTime, ResSign and
 * reqSeq, each with a plain getter and setter.
 */
package com.example.bean;

public class UserBaseYY extends BasebeanYY{

	private int rAddCode;
	private String rAddMsg;
	private UserInfoYY data;
	/**
	 * A long, so it holds values beyond int range; 0 until set.
	 */
	private long resTime;
	/**
	 * The field name starts with a capital letter, so its setter assigns ResSign without this and
	 * its getter is getResSign.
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
	public UserInfoYY getData() {
		return data;
	}
	public void setData(UserInfoYY data) {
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
