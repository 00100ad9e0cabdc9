/*
 * Lets a logged-in user change the password; the back image just finishes the activity. onClick on
 * the complete button first validates the three fields locally, then checks the typed old password
 * against the copy read by SharedPreferencesUtil. Only after both checks pass does it ask OptData
 * to send the change. The request body is built in callData and the reply handled in showData,
 * both given to readData with User_GetCodeBaseYY.class as the result type.
 */
package com.example.cbapp;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.bean.UserInfoYY;
import com.example.bean.User_GetCodeBaseYY;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.http.Urls;
import com.example.util.ActivityManager;
import com.example.util.SharedPreferencesUtil;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class Setting_PassChangeActivity extends BaseActivity implements
		View.OnClickListener {
	private Button mComplete;
	private EditText mOld;
	private EditText mNew;
	private EditText mConfirm;
	private ImageView mBack;

	@Override
	protected void initView() {
		mBack = (ImageView) findViewById(R.id.back_setpass);
		mComplete = (Button) findViewById(R.id.btn_com);
		mOld = (EditText) findViewById(R.id.edit_yuan);
		mNew = (EditText) findViewById(R.id.edit_new);
		mConfirm = (EditText) findViewById(R.id.edit_com);

	}

	@Override
	protected int getLayoutId() {
		ActivityManager.getInstance().add(this);
		return R.layout.mine_passchange;
	}

	@Override
	protected void setListener() {
		mComplete.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_setpass:
			finish();
			break;
		case R.id.btn_com:
			// 校验原密码、新密码长度及两次新密码是否一致
			if (mOld.length() == 0) {
				Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
			} else if (mNew.length() < 6) {
				Toast.makeText(this, "密码至少为六位数", Toast.LENGTH_SHORT).show();
			} else if (!mConfirm.getText().toString()
					.equals(mNew.getText().toString())) {
				Toast.makeText(this, "密码不一致", Toast.LENGTH_SHORT).show();
			} else {
				final UserInfoYY userInfo = SharedPreferencesUtil
						.readUserInfo(context);
				// 判断输入原密码是否和用户原密码对应
				if (userInfo.getPassword().equals(
						Urls.getSha1(mOld.getText().toString()))) {
					// new一个OPtData.java访问网络
					new OptData<User_GetCodeBaseYY>(this)
							.readData(
									new QueryData<User_GetCodeBaseYY>() {
										// 访问网络并得到返回的String类型数据
										@Override
										public String callData() {
											// The confirm field is hashed here; the earlier check
											// proved it equals the new field, so either field
											// gives the same value.
											String pass = Urls.getSha1(mConfirm
													.getText().toString());
											HttpNetRequest httpNetRequest = new HttpNetRequest();
											JSONObject obj = new JSONObject();
											try {
												obj.put("platform", "and");
												obj.put("appid", "YOUR_APP_ID");
												obj.put("phone",
														userInfo.getPhone());
												obj.put("sha1NewPwd", pass);
												// The old password sent is the saved value itself,
												// not a fresh hash of the input; the two matched in
												// the check above.
												obj.put("sha1OldPwd",
														userInfo.getPassword());
											} catch (JSONException e) {
												// A JSONException is only printed, and the request
												// still goes out with whichever fields were put
												// before it.
												e.printStackTrace();
											}
											String str = "";
											try {
												str = httpNetRequest
														.JsonPost(
																"https://service.example/app/v1/changePassword",
																Urls.putjson(obj));
												System.out
														.println("修改密码回来时的数据"
																+ str);
											} catch (NoSuchAlgorithmException e) {
												e.printStackTrace();
												// After either encoding exception, callData returns
												// the literal string "false" instead of a server
												// reply.
												str = "false";
											} catch (UnsupportedEncodingException e) {
												e.printStackTrace();
												str = "false";
											}
											return str;
										}

										// 用自己的方法去处理返回的数据
										@Override
										public void showData(
												User_GetCodeBaseYY t) {
											// A null result shows nothing. If isok, an implicit
											// intent with action com.example.set is started and
											// this activity is not finished; otherwise a failure
											// toast appears.
											if (t != null) {
												if (t.isok()) {
													Intent intent = new Intent();
													intent.setAction("com.example.set");
													startActivity(intent);
												} else {
													Toast.makeText(
															Setting_PassChangeActivity.this,
															"失败", 0).show();
												}
											}

										}
									}, User_GetCodeBaseYY.class);
				} else {
					Toast.makeText(this, "原密码不正确", Toast.LENGTH_SHORT).show();
				}

			}

			break;
		default:
			break;
		}
	}
}
