/*
 * Lets the signed-in user submit a new nickname. It follows the same path as the email screen:
 * views and the stored user record are loaded in initView, and a non-empty field is posted by an
 * OptData callback as JSON with uid, token and nickName. The callback returns the name with result
 * code 14 and closes the screen only when the reply's isok() is true.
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
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public class Person_NichenChangActivity extends BaseActivity implements View.OnClickListener{
	private EditText mNichen;
	private Button mBtn;
	/**
	 * Loaded in initView; the uid and token sent with each request come from here.
	 */
	private UserInfoYY userInfoYY;
	private ImageView mBack;
	
	@Override
	protected void initView() {
		userInfoYY=SharedPreferencesUtil.readUserInfo(context);
		mNichen=(EditText)findViewById(R.id.edit_nichen2);
		mBtn=(Button)findViewById(R.id.btn_nichen);
		mBack=(ImageView)findViewById(R.id.back_nichen);
	}

	@Override
	protected int getLayoutId() {
		// Adds this activity to the ActivityManager singleton as a side effect of supplying the
		// layout.
		ActivityManager.getInstance().add(this);
		return R.layout.mine_nichen;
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
		case R.id.back_nichen:
			finish();
			break;
		case R.id.btn_nichen:
			// The only check: any non-empty text, even spaces alone, is sent unchanged as the new
			// name.
			if(mNichen.length()==0){
				Toast.makeText(Person_NichenChangActivity.this, "昵称不能为空", Toast.LENGTH_SHORT).show();
			}else{
				OptData<User_GetUserBaseYY> optData = new OptData<User_GetUserBaseYY>(
						Person_NichenChangActivity.this);
				optData.readData(new QueryData<User_GetUserBaseYY>() {
					@Override
					public String callData() {
						HttpNetRequest httpNetRequest = new HttpNetRequest();
						JSONObject obj = new JSONObject();
						// On a JSONException the request is still sent, carrying just the keys put
						// before the failure.
						try {
							obj.put("platform", "and");
							obj.put("appid", "YOUR_APP_ID");
							obj.put("uid", userInfoYY.getUid());
							obj.put("nickName", mNichen.getText().toString());
							obj.put("token", userInfoYY.getToken());
						} catch (JSONException e) {
							e.printStackTrace();
						} 
						
						// Becomes "false" if building or posting the body throws either checked
						// exception; otherwise it holds what JsonPost returned.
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
						// With a null reply nothing happens, and a failed reply only shows a
						// toast, so the user stays on this screen.
						if(user_GetUserBaseYY!=null){
							if(user_GetUserBaseYY.isok()){
								Intent intent =new Intent();
								// The caller reads the new name under "name" with result code 14.
								intent.putExtra("name", mNichen.getText().toString());
								setResult(14, intent );
								Person_NichenChangActivity.this.finish();
							}else{
								Toast.makeText(Person_NichenChangActivity.this, "失败", Toast.LENGTH_SHORT).show();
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
		// The page name here must match the one given to onPageEnd in onPause.
		MobclickAgent.onPageStart("Person_NichenChangActivity"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("Person_NichenChangActivity"); // 统计页面
		MobclickAgent.onPause(this);
	}
}
