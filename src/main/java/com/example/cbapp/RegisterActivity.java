/*
 * Checks the phone, SMS code and two password fields, then gives SmsCode.check a Runnable that
 * opens PersonActivity with the phone, password and code as extras. The get-code button hands the
 * phone and itself to SmsCode.send.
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
 * Registering, first step: the phone, its SMS code and the password; PersonActivity then takes
 * the profile and registers.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mBack;
	private EditText mPhone, mCode, mPass, mPasses;
	private Button mGetCode, mNext;

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.register;
	}

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.back_register);
		mPhone = (EditText) findViewById(R.id.register_phone);
		mCode = (EditText) findViewById(R.id.edit_code);
		mGetCode = (Button) findViewById(R.id.btn_getcode);
		mPass = (EditText) findViewById(R.id.register_upass);
		mPasses = (EditText) findViewById(R.id.register_upasses);
		mNext = (Button) findViewById(R.id.register_next);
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
		// The fields are read before the switch and made final so the Runnable can capture them. A
		// back tap reads them too but uses none of them.
		final String phone = mPhone.getText().toString();
		final String code = mCode.getText().toString();
		final String pass = mPass.getText().toString();
		switch (v.getId()) {
		case R.id.back_register:
			finish();
			break;
		case R.id.btn_getcode:
			SmsCode.send(this, phone, mGetCode);
			break;
		case R.id.register_next:
			// Checks run in order and only the first failure is shown. For example, an empty code
			// with a four-character password shows only the code toast.
			if (phone.length() == 0) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			} else if (code.length() == 0) {
				Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
			} else if (pass.length() < 6) {
				Toast.makeText(this, "密码至少为六位数", Toast.LENGTH_SHORT).show();
			} else if (!pass.equals(mPasses.getText().toString())) {
				Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				SmsCode.check(this, phone, code, new Runnable() {

					@Override
					public void run() {
						Intent intent = new Intent(RegisterActivity.this, PersonActivity.class);
						intent.putExtra("phone", phone);
						intent.putExtra("password", pass);
						intent.putExtra("smsCode", code);
						// finish is not called, so back from PersonActivity lands here with the
						// fields still filled.
						startActivity(intent);
					}
				});
			}
			break;
		}
	}
}
