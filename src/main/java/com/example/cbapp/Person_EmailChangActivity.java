/*
 * Lets the signed-in user submit a new email address. initView loads the stored user record and
 * the views, and onClick checks the field before handing a request callback to OptData. The
 * callback's callData posts uid, token and the new email as JSON. Its showData returns the address
 * to the starting activity and closes this screen only when the reply reports success.
 */
package com.example.cbapp;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.bean.UserInfoYY;
import com.example.bean.User_GetUserBaseYY;
import com.example.estewardslib.base.BaseActivity;
import com.example.estewardslib.util.HttpNetRequest;
import com.example.estewardslib.util.OptData;
import com.example.estewardslib.util.QueryData;
import com.example.http.Urls;
import com.example.util.ActivityManager;
import com.example.util.SharedPreferencesUtil;
import com.example.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class Person_EmailChangActivity extends BaseActivity implements View.OnClickListener{
	private ImageView mBack;
	private Button mBtn;
	private EditText mEmail;
	/**
	 * Read once in initView; callData takes the uid and token from it.
	 */
	private UserInfoYY userInfoYY;

	@Override
	protected void initView() {
		userInfoYY=SharedPreferencesUtil.readUserInfo(context);
		mBack=(ImageView)findViewById(R.id.back_email);
		mEmail=(EditText)findViewById(R.id.edit_email2);
		mBtn=(Button)findViewById(R.id.btn_email);
	}

	@Override
	protected int getLayoutId() {
		// Registers this activity with the ActivityManager singleton whenever the base class asks
		// for the layout.
		ActivityManager.getInstance().add(this);
		return R.layout.mine_email;
	}

	@Override
	protected void setListener() {
		mBtn.setOnClickListener(this);
		mBack.setOnClickListener(this);
	}

	@Override
	protected void initData() {
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_email:
			finish();
			break;
		case R.id.btn_email:
			// length() counts every character, so only an empty field stops here; text of spaces
			// goes on to StringUtil.isEmail.
			if(mEmail.length()==0){
				Toast.makeText(Person_EmailChangActivity.this, "邮箱不能为空", Toast.LENGTH_SHORT).show();
			}else if(!StringUtil.isEmail(mEmail.getText().toString())){
				Toast.makeText(Person_EmailChangActivity.this, "邮箱格式不正确", Toast.LENGTH_SHORT).show();
			}else {
				// A new OptData per click; readData receives the callback and the
				// User_GetUserBaseYY class, the type that showData is handed.
				OptData<User_GetUserBaseYY> optData = new OptData<User_GetUserBaseYY>(
						Person_EmailChangActivity.this);
				optData.readData(new QueryData<User_GetUserBaseYY>() {
					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						JSONObject obj = new JSONObject();
						// A JSONException is only printed, so the request still goes out with the
						// keys put before it.
						try {
							obj.put("platform", "and");
							obj.put("appid", "YOUR_APP_ID");
							obj.put("uid", userInfoYY.getUid());
							obj.put("email", mEmail.getText().toString());
							obj.put("token", userInfoYY.getToken());
						} catch (JSONException e) {
							e.printStackTrace();
						} 
						// Either checked exception from building or posting the body turns the
						// response text into "false" instead of propagating.
						String string = null;
						
						try {
							//信息验证成功 传递数据  
							string = httpNetRequest.JsonPost(
									"https://api.example/app/v1/updateUserInfo", Urls.putjson(obj));
							System.out.println("更新用户信息回来时的数据"+string);
						} catch (NoSuchAlgorithmException e) {
							e.printStackTrace();
							string = "false";
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
							string = "false";
						}
						return string;
					}
					@Override
					public void showData(
							User_GetUserBaseYY user_GetUserBaseYY) {
						// A null reply does nothing and a reply whose isok() is false only shows a
						// toast; in both cases the screen stays open for another try.
						if(user_GetUserBaseYY!=null){
							if(user_GetUserBaseYY.isok()){
								Intent intent=new Intent();
								intent.putExtra("mail", mEmail.getText().toString());
								// Result code 26 with the address under "mail", re-read from the
								// field at this moment.
								setResult(26, intent);
								Person_EmailChangActivity.this.finish();
							}else{
								Toast.makeText(Person_EmailChangActivity.this, "失败", Toast.LENGTH_SHORT).show();
							}
						}
					}
				}, User_GetUserBaseYY.class);
			}
			
			break;
		}
	}
	protected void onResume() {
		super.onResume();
		// onPageStart and onPageEnd must use the same page name for Umeng to pair them.
		MobclickAgent.onPageStart("Person_EmailChangActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Person_EmailChangActivity"); // 统计页面
		MobclickAgent.onPause(this);
	}
}
