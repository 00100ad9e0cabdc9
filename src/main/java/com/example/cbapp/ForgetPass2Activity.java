/*
 * Checks the two password fields locally. It then sends the phone and SMS code carried over from
 * ForgetPassActivity, with the SHA-1 of the new password, to the lost-password endpoint. callData
 * returns the reply text, and showData receives it parsed as a Basebean. Only a reply whose isok
 * holds closes the screen.
 */
package com.example.cbapp;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.bean.Basebean;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.http.Urls;
import com.example.util.ActivityManager;
import com.example.util.HttpNetRequest;
import com.example.util.SharedPreferencesUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Forgotten password, second step: sets the new password of the phone whose SMS code was
 * checked, then returns to the login screen.
 */
public class ForgetPass2Activity extends BaseActivity implements View.OnClickListener {

	private ImageView mBack;
	private EditText mPass, mConPass;
	private Button mConfirm;

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.forgetpass2;
	}

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.back_forget2);
		mPass = (EditText) findViewById(R.id.forget_pass);
		mConPass = (EditText) findViewById(R.id.forget_conpass);
		mConfirm = (Button) findViewById(R.id.forget_con);
	}

	@Override
	protected void setListener() {
		mBack.setOnClickListener(this);
		mConfirm.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_forget2:
			finish();
			break;
		case R.id.forget_con:
			// Length is checked first, so a short password is refused even when both fields match;
			// six characters is the minimum.
			if (mPass.length() < 6) {
				Toast.makeText(this, "密码至少为六位数", Toast.LENGTH_SHORT).show();
			} else if (!mPass.getText().toString().equals(mConPass.getText().toString())) {
				Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				new OptData<Basebean>(this).readData(new QueryData<Basebean>() {

					@Override
					public String callData() {
						Map<String, Object> map = new HashMap<String, Object>();
						// The phone and code are the extras ForgetPassActivity put in after
						// SmsCode.check was given them.
						map.put("phone", getIntent().getStringExtra("phone"));
						map.put("smsCode", getIntent().getStringExtra("smsCode"));
						// The password itself is not sent, only its hash from Urls.getSha1.
						map.put("sha1Pwd", Urls.getSha1(mPass.getText().toString()));
						return new HttpNetRequest().connects(Urls.url_lostPassword, map,
								SharedPreferencesUtil.readUserInfo(context).getUid() + "");
					}

					@Override
					public void showData(Basebean t) {
						// A null reply shows nothing. A reply with a non-zero code shows a generic
						// failure toast and keeps the screen open.
						if (t != null) {
							if (t.isok()) {
								Toast.makeText(ForgetPass2Activity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
								finish();
							} else {
								Toast.makeText(ForgetPass2Activity.this, "失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, Basebean.class);
			}
			break;
		}
	}
}
