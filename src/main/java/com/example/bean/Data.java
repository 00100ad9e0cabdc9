/*
 * Holds one int, expriceTime, which is 0 until set.
 */
package com.example.bean;

public class Data {
	private int expriceTime;
	
	public int getExpriceTime() {
		return expriceTime;
	}

	public void setExpriceTime(int expriceTime) {
		this.expriceTime = expriceTime;
	}
}
