/*
 * Drives a countdown on a button, disabling it while ticking and restoring its label and enabled
 * state when finished.
 */
package com.example.util;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 倒计时
 */
public class MyCountTimer extends CountDownTimer {

	private Button tv;

	/**
	 *
	 * @param millisInFuture    倒计时时间 毫秒
	 * @param countDownInterval 间隔时间 毫秒
	 */
	public MyCountTimer(long millisInFuture, long countDownInterval,
						Button tv) {
		super(millisInFuture, countDownInterval);
		this.tv = tv;
	}

	@Override
	public void onFinish() {
		tv.setText("获取验证码");
		tv.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
			// Integer division drops the fraction, so 59400 ms left shows 59.
			tv.setText((millisUntilFinished / 1000)+" 重新获取");
			tv.setEnabled(false);
	}

}
