/*
 * Shows the login form and, when stored user info already has a phone, opens the main screen
 * straight away. A login tap checks that both fields are filled. It then hands OptData a QueryData
 * whose callData posts a JSON body carrying the hashed password and returns the raw reply. Its
 * showData receives the parsed UserBaseYY and, on success, saves the user and opens the main
 * screen. The register and forget links only start other actions by name. Back needs two presses
 * within two seconds to close every activity registered with ActivityManager.
 */
package com.example.cbapp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.bean.UserBaseYY;
import com.example.bean.UserInfoYY;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.http.Urls;
import com.example.util.ActivityManager;
import com.example.util.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText mPhone, mPass;
	private Button mLogin, mRegister;
	private TextView mForget;
	/**
	 * Time in milliseconds of the last back press that showed the hint; starting at 0 makes the
	 * first press always show it.
	 */
	private long exitTime = 0;
	private String mUserPhone, mUserPass;
	/**
	 * Hashed password written by callData and read by showData, so showData relies on callData
	 * having run first for the same login tap.
	 */
	private String pass;
	private UserInfoYY user;

	@Override
	protected void initView() {
		// Sets the "welcome" flag to true every time this screen is built; commit writes it
		// synchronously before the stored user is read below.
		SharedPreferences shPreferences = getSharedPreferences("welcome",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shPreferences.edit();
		editor.putBoolean("flag", true);
		editor.commit();

		// The phone in the stored user info alone decides whether the main screen is opened on
		// entry.
		user = SharedPreferencesUtil.readUserInfo(context);
		String  uphone = user.getPhone();
		
		// A stored phone means the user is already logged in
		if (uphone != null) {
			// The action string must match an intent filter declared for the main screen.
			Intent intent = new Intent();
			intent.setAction("com.example.main");
			startActivity(intent);
		}

		mPhone = (EditText) findViewById(R.id.phone);
		mPass = (EditText) findViewById(R.id.upass);

		mLogin = (Button) findViewById(R.id.btn_login);
		mRegister = (Button) findViewById(R.id.btn_register);
		mForget = (TextView) findViewById(R.id.tv_forget);

	}

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.login;
	}

	@Override
	protected void setListener() {
		mLogin.setOnClickListener(this);
		mRegister.setOnClickListener(this);
		mForget.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		// These copies are taken on every click, but the login request reads the EditText fields
		// again when callData runs.
		mUserPhone = mPhone.getText().toString();
		mUserPass = mPass.getText().toString();
		switch (v.getId()) {
		case R.id.btn_login:
			// Only zero length is rejected, so a phone of a single space passes this check.
			if (mPhone.length() == 0) {
				Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			if (mPass.length() == 0) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			new OptData<UserBaseYY>(this).readData(new QueryData<UserBaseYY>() {

				@Override
				public String callData() {
					// Storing the hash in the field lets showData save exactly what was sent,
					// never the plain password.
					pass = Urls.getSha1(mPass.getText().toString());
					HttpNetRequest httpNetRequest = new HttpNetRequest();
					JSONObject obj = new JSONObject();
					// A failed put is only printed, and the request is still sent with the keys
					// added before the failure.
					try {
						
						obj.put("platform", "and");
						obj.put("appid", "YOUR_APP_ID");
						obj.put("phone", mPhone.getText().toString());
						obj.put("sha1Pwd",pass);
						obj.put("deviceId", "andId");
						obj.put("deviceInfo", "and");
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					String	s;
					try {
						 // The reply string goes back unparsed; OptData was given UserBaseYY.class
						 // for turning it into the object passed to showData.
						 s = httpNetRequest
								.JsonPost("https://login.example/app/v1/login",
										Urls.putjson(obj));
						 System.out.println("登录回来时的数据"+s);
					} catch (NoSuchAlgorithmException e) {
						// Either checked exception turns into the literal "false", which is
						// returned like any other reply.
						s = "false";
						e.printStackTrace();
					} catch (UnsupportedEncodingException e) {
						s = "false";
						e.printStackTrace();
					}
					return s;
				}

				@Override
				public void showData(UserBaseYY t) {
					// A null result shows nothing; a result that is not ok shows the server's
					// message.
					if (t != null) {
						if (t.isok()) {

							UserInfoYY userInfo = t.getData();
							// The phone saved comes from the input field, not from the server
							// data.
							userInfo.setPassword(pass);
							userInfo.setPhone(mPhone.getText().toString());
							SharedPreferencesUtil.saveUserInfo(userInfo,
									context);
							Intent intent = new Intent();
							intent.setAction("com.example.main");
							startActivity(intent);
						} else {
							Toast.makeText(LoginActivity.this, t.getrMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			}, UserBaseYY.class);

			break;
		case R.id.btn_register:
			Intent intent1 = new Intent();
			intent1.setAction("com.example.register");
			startActivity(intent1);
			break;

		case R.id.tv_forget:
			Intent intent2 = new Intent();
			intent2.setAction("com.example.forget");
			startActivity(intent2);
			break;

		}
	}

	@Override
	public void onBackPressed() {
		// Example: first press at t ms gives t - 0 > 2000, so the hint shows and exitTime becomes
		// t; a press at t+1500 exits all, one at t+2500 shows the hint again.
		if (System.currentTimeMillis() - exitTime > 2000) {
			Toast.makeText(this, "再按一次退出", 1000).show();
			exitTime = System.currentTimeMillis();
		} else {
			ActivityManager.getInstance().exitAll();
		}
	}

	protected void onResume() {
		super.onResume();
		// Page start and end are paired in onResume and onPause under the same page name.
		MobclickAgent.onPageStart("LoginActivity");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LoginActivity");
		MobclickAgent.onPause(this);
	}
}
