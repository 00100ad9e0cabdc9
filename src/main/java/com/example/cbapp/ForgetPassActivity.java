/*
 * Collects a phone number and the SMS code sent to it, and passes both to ForgetPass2Activity
 * through the Runnable given to SmsCode.check. The get-code button hands the phone and the button
 * itself to SmsCode.send.
 */
package com.example.cbapp;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.estewardslib.base.BaseActivity;
import com.example.util.ActivityManager;
import com.example.util.SmsCode;

/**
 * Forgotten password, first step: the phone and its SMS code; ForgetPass2Activity then sets the
 * new password.
 */
public class ForgetPassActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBack;
	private EditText mPhone, mCode;
	private Button mGetCode, mNext;

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.forgetpass;
	}

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.back_forget);
		mPhone = (EditText) findViewById(R.id.forget_phone);
		mCode = (EditText) findViewById(R.id.forget_code);
		mGetCode = (Button) findViewById(R.id.forget_getcode);
		mNext = (Button) findViewById(R.id.forget_next);
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
		mGetCode.setOnClickListener(this);
		mNext.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// Both fields are read on every tap, before the switch. They are final so the Runnable
		// below can capture them.
		final String phone = mPhone.getText().toString();
		final String code = mCode.getText().toString();
		switch (v.getId()) {
		case R.id.back_forget:
			finish();
			break;
		case R.id.forget_getcode:
			SmsCode.send(this, phone, mGetCode);
			break;
		case R.id.forget_next:
			// Only emptiness is checked here; any further check of the code is up to
			// SmsCode.check, which receives the Runnable that moves on.
			if (phone.length() == 0) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			} else if (code.length() == 0) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				SmsCode.check(this, phone, code, new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent(ForgetPassActivity.this, ForgetPass2Activity.class);
						intent.putExtra("phone", phone);
						intent.putExtra("smsCode", code);
						startActivity(intent);
						// This screen finishes after starting the second step, so back from there
						// does not return here, unlike RegisterActivity, which stays open.
						finish();
					}
				});
			}
			break;
		}
	}
}
